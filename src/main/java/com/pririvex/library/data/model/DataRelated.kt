/*
 * Describes related content parsed by Gson: a type, a description, a category item and products.
 */
package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName

data class DataRelated(
  @SerializedName("type") val type: DataRelatedType?,
  @SerializedName("description") val description: String?,
  @SerializedName("item") val item: Category?,
  @SerializedName("products") val products: ArrayList<Product>? = null
)
