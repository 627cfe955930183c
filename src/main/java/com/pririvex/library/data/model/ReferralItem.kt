/*
 * Gson model of one referral entry: user, balance, and creation time as a raw string.
 */
package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName

data class ReferralItem(
    @SerializedName("user")
    val user: User?,

    @SerializedName("balance")
    val balance: Float,

    @SerializedName("created_at")
    val createdAt: String?
)
