/*
 * Gson wrapper that maps a reply's "data" field to one Order.
 */
package com.pririvex.library.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class OrderResponse(@SerializedName("data") val order: Order)
