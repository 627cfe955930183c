/*
 * Gson model of a referral summary: total sum, promo code, info block and per-user entries.
 */
package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class Referral(
    @SerializedName("sum")
    val sum: Float,

    @SerializedName("promo_code")
    val promoCode: String?,

    @SerializedName("info")
    val info: ReferralInfo?,

    @SerializedName("list")
    val list: ArrayList<ReferralItem>?
)
