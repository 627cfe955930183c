package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName

/**
 * The delivery zone found for a point. message is set instead when no zone could be found or the
 * check failed; a zone without a warehouse cannot be delivered from.
 */
data class ZoneResult(
    @SerializedName("id")
    val id: Long? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("warehouse")
    val warehouse: Warehouse? = null,
    @SerializedName("price")
    val price: Float? = null,
    @SerializedName("min_price")
    val minPrice: Float? = null,
    @SerializedName("max_price")
    val maxPrice: Float? = null
)
