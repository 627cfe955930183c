/*
 * String codes for payment method types; TypePay compares its type with CARD_ONLINE, and JvmName
 * fixes the generated Java class name.
 */
@file:JvmName("TypePayKt")

package com.pririvex.library.data.model

 const val APPLE_PAY = "apple_pay"
 const val GOOGLE_PAY = "google_pay"
 const val CARD_ONLINE = "card_online"
 const val MIR_PAY = "mirpay"
 const val SBER_PAY = "sberpay"
 const val T_PAY = "tinkoff_pay"
 const val SAMSUNG_PAY = "samsung_pay"
 const val SBP_PAY = "sbp"
 const val SBER_BNPL = "sber_bnpl"
