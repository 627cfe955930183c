package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName

/**
 * One page of products with the filters that still match them; count is the server's total of
 * matching products, not the size of this page.
 */
data class ProductsResponse(
    @SerializedName("data")
    val products: ArrayList<Product>?,
    @SerializedName("filters")
    val filters: ArrayList<Filter>?,
    @SerializedName("total")
    val count: Int
)
