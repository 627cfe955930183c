package com.pririvex.library.data.model

/**
 * Marks the default delivery choice. The type codes below are sent as strings.
 */
const val DELIVERY_DEFAULT = "default"
const val DELIVERY_TYPE_PICK_UP = "2"
const val DELIVERY_TYPE_DELIVERY = "1"
