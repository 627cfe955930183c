/*
 * Gson wrapper that takes a single promo code from the response's data key.
 */
package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName

data class PromoCodeResponse(
    @SerializedName("data")
    val promoCode: PromoCode
)
