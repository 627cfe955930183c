package com.pririvex.library.presentation.view.fragments.checkout.sdek

/**
 * Marks a list type that has not been set.
 */
const val UNKNOWN = -1

/**
 * List types picked by the city search screen; each value must stay distinct.
 */
const val CITIES_ON_SPLASH = 0
const val CITIES_ON_FEEDBACK = 1
const val WAREHOUSES_ON_SPLASH = 2
const val WAREHOUSES_ON_FEEDBACK = 3
const val CITIES_SDEK = 4
const val CITIES_BOXBERRY = 5
const val CITIES_NP = 6
const val PLACES_NP = 7
const val GROUPS_PLACES = 8
const val GROUPS_NEWS = 9
