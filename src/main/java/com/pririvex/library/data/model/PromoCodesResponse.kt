/*
 * Gson wrapper that reads a list of promo codes from the data key.
 */
package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName

data class PromoCodesResponse(
    @SerializedName("data")
    val promoCodes: ArrayList<PromoCode>
)
