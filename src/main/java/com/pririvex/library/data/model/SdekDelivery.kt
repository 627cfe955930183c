/*
 * Gson model with price and date for two options, delivery and point, picked per call by a flag.
 */
package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName

data class SdekDelivery(
    @SerializedName("delivery")
    internal val delivery: SdekPrice?,

    @SerializedName("point")
    internal val point: SdekPrice?
) {
    /**
     * A missing option or price gives 0f.
     */
    fun getPrice(isDelivery: Boolean): Float {
        return if (isDelivery)
            delivery?.price ?: 0f
        else
            point?.price ?: 0f
    }

    /**
     * A missing option or date gives an empty string.
     */
    fun getDates(isDelivery: Boolean): String {
        return if (isDelivery)
            delivery?.date ?: ""
        else
            point?.date ?: ""
    }
}
