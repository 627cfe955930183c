/*
 * Gson model holding one price value with its date kept as an unparsed string.
 */
package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName

data class SdekPrice(
    @SerializedName("price") internal val price: Float,
    @SerializedName("date") internal val date: String,
)
