package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName

/**
 * A related block of a product: either a list of products or, when products is null, links to
 * categories and products.
 */
data class ProductsRelated(
    @SerializedName("id")
    val id: Long,
    @SerializedName("group")
    val group: ProductsGroup?,
    @SerializedName("products")
    val products: ProductsRelatedResponse?,
    @SerializedName("data_result")
    private val dataResult: ArrayList<DataRelated>? = null
) {
    /**
     * Never null. When data_result is absent, each call returns a new empty list, so anything
     * added to it is not kept.
     */
    fun dataResultList(): ArrayList<DataRelated> = dataResult ?: arrayListOf()
}
