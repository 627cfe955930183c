/*
 * Gson wrapper that maps the top-level data object to a Referral.
 */
package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName

data class ReferralResponse(
    @SerializedName("data")
    val referral: Referral
)
