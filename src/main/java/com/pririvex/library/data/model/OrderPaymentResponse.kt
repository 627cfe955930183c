/*
 * Wraps an order payment reply whose "data" object is kept as raw, untyped JSON.
 */
package com.pririvex.library.data.model

import androidx.annotation.Keep
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

@Keep
data class OrderPaymentResponse(
        @SerializedName("data")
        val data: JsonObject
)
