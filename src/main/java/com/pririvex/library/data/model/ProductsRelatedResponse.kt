package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName

/**
 * The products of a related block; productsTotal is the server's full count, which can exceed
 * the loaded list.
 */
data class ProductsRelatedResponse(
    @SerializedName("data")
    val products: ArrayList<Product>?,
    @SerializedName("total")
    val productsTotal: Int = 0
)
