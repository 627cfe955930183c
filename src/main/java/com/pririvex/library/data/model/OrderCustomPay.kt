/*
 * Gson-mapped custom payment step for an order: a flag, a target URL, a method name and a payload.
 */
package com.pririvex.library.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class OrderCustomPay (
    @SerializedName("custom")
    val custom: Boolean,
    @SerializedName("url")
    val url: String?,
    @SerializedName("method")
    val method: String?,
    @SerializedName("data")
    val data: CustomPayData?,
)
