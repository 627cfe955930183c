package com.pririvex.library.presentation.view.activities

/**
 * These request codes share one namespace across activities, so every value must stay distinct;
 * they are not in numeric order, so check the whole list before adding one.
 */
const val ON_BOARDING_CODE = 26
const val ALLOW_NOTIFICATION = 27
const val BONUS_SYSTEM_CODE = 33
const val BONUS_CARD_CODE = 34
const val PROMO_CODE_QR_CODE = 37
const val REFERRAL_CODE = 35
const val CARDS_CODE = 36
const val COMPANIES_CODE = 38
const val ADDRESS_CODE = 39
const val ACCESS_CAMERA = 19
const val ACCESS_FINE_LOCATION = 12
const val AUTH_REQUIRED_CODE = 25
const val CABINET_CODE = 8
const val CART_CODE = 17
const val CHECKOUT_CODE = 10
const val CONFIRM_ORDER_CODE = 11
const val FILES_CODE = 28
const val LOAD_PAYMENT_CODE = 15
/**
 * 152 sits outside the two-digit range of the others but must still collide with none of them.
 */
const val LOAD_PAYMENT_ORDER_CODE = 152
const val MAP_CODE = 9
const val MAP_CODE_BOXBERRY = 14
const val MAP_CODE_NP = 29
const val MAP_CODE_POCHTA = 16
const val MAP_CODE_SDEK = 13
const val MAP_SELECT_ADDRESS = 30
const val ORDERS_CODE = 32
const val ORDERS_HISTORY_CODE = 21
const val PURCHASES_CODE = 22
const val SELECT_TITLE_ADDRESS_CODE = 24
const val STORY_CODE = 20
const val UPDATE_APP_CODE = 23
const val WALLET_CODE = 31
