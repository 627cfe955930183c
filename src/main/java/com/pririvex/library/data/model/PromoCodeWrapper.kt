/*
 * Gson wrapper for a promo_code key whose value may be null or absent.
 */
package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName

data class PromoCodeWrapper(
    @SerializedName("promo_code")
    val promoCode: PromoCode?
)
