/*
 * Carries payment parameters read from JSON: order, gate, amount, callback and return URLs, payer
 * contact details and a token.
 */
package com.pririvex.library.data.model

import com.google.gson.JsonArray
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a key missing from the JSON stays null.
 */
data class CustomPayData(
    @SerializedName("key") val key: String?,
    @SerializedName("orderId") val orderId: String?,
    @SerializedName("gate") val gate: String?,
    @SerializedName("amount") val amount: Float?,
    @SerializedName("callbackUrl") val callbackUrl: String?,
    @SerializedName("returnUrl") val returnUrl: String?,
    @SerializedName("phone") val phone: String?,
    @SerializedName("info") val info: String?,
    @SerializedName("email") val email: String?,
    @SerializedName("token") val token: String?,
    @SerializedName("invoices") val invoices: JsonArray?,
)
