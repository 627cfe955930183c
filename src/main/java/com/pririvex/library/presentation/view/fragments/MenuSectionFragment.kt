package com.pririvex.library.presentation.view.fragments

/**
 * Modes that select how a product list is loaded.
 */
const val PRODUCTS_REGULAR = 0
const val PRODUCTS_BY_IDS = 1
const val PRODUCTS_SEARCH = 2
const val PRODUCTS_PURCHASED = 3
const val PRODUCTS_CUSTOM = 4
const val PRODUCTS_GROUP = 5
const val PRODUCTS_BY_GROUPS_IDS = 6
