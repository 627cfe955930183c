package com.pririvex.library.data.model

/**
 * These negative ids mark built-in label kinds; ProductLabel.getColorLabel compares label ids
 * against them.
 */
const val BONUSES_TYPE_ID = -2L
const val DISCOUNT_TYPE_ID = -3L
const val DISCOUNT_DELIVERY_TYPE_ID = -4L
const val PROMO_CODE_TYPE_ID = -5L
const val BONUS_CABINET_TYPE_ID = -6L
