/*
 * Integer constants naming three promo kinds: money, percent and gift.
 */
@file:JvmName("PromoCodeKt")

package com.pririvex.library.data.model

const val PROMO_MONEY = 0
const val PROMO_PERCENT = 1
const val PROMO_GIFT = 2
