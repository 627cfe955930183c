/*
 * Gson model for a named product group; showSection returns true only when products is non-null
 * and holds at least one item.
 */
package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName

data class Section(
    @SerializedName("name") val name: String?,
    @SerializedName("product") val products: ArrayList<Product>? = null,
) {
    fun showSection(): Boolean {
        return !(products == null || products.isEmpty())
    }
}
