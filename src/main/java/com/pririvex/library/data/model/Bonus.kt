/*
 * Maps one bonus accrual from JSON, keeping the linked order as a raw element.
 */
package com.pririvex.library.data.model

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class Bonus(
    @SerializedName("id") val id: String,
    @SerializedName("created_at") val createdAt: String?,
    @SerializedName("updated_at") val updatedAt: String?,
    @SerializedName("order_id") val orderId: String?,
    @SerializedName("balance") val balance: Float,
    @SerializedName("combustion_date") val expireDate: String?,
    @SerializedName("order") val order: JsonElement?,
    @SerializedName("burning") val burning: Int,
) {
    /**
     * Null when order is missing, isn't an object or lacks "summ"; a JSON-null or non-numeric
     * "summ" makes asFloat throw.
     */
    val orderSum: Float?
        get() = (order as? JsonObject)
            ?.let { it.get("summ") }
            ?.asFloat
}
