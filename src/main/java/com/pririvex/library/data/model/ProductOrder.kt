/*
 * Holds one ordered product line as Gson reads it. It keeps params and props as raw JSON arrays,
 * and getProductProps turns props into display text. Each prop becomes a single-value Filter, and
 * the value names are then joined.
 */
package com.pririvex.library.data.model

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class ProductOrder(
    @SerializedName("id") val id: String?,
    @SerializedName("price") val price: Float,
    @SerializedName("count") val count: Float,
    @SerializedName("priceold") val priceOld: Float,
    @SerializedName("cashback") val cashback: Int,
    @SerializedName("product") val product: Product? = null,
    @SerializedName("params") val params: JsonArray? = null,
    @SerializedName("props") val props: JsonArray? = null,
    @SerializedName("producttype") val productType: String? = null,
    @SerializedName("label") val label: String? = null
) {

    // Joins the values of all props that have both a category id and a value id.
    fun getProductProps(): String? {
        val filters = ArrayList<Filter>()
        props?.forEach {
            val category = it as? JsonObject
            // A missing category id or value id defaults to 0, and the check below then drops that
            // prop.
            val categoryId = category?.get("category")?.asJsonObject?.get("id")?.asLong ?: 0L
            val categoryName = category?.get("category")?.asJsonObject?.get("name")?.asString
            val valueId = category?.get("value")?.asJsonObject?.get("id")?.asLong ?: 0L
            val valueName = category?.get("value")?.asJsonObject?.get("value")?.asString
            val filterValue = FilterValue(id = valueId, value = valueName, categoryId = categoryId)
            if(valueId > 0 && categoryId > 0) {
               // Each kept prop becomes its own Filter whose id is the value id. Only the first
               // entry in its values list is read when joining.
               filters.add(Filter(
                   id = valueId,
                   position = 0,
                   _name = categoryName,
                   values = arrayListOf(filterValue),
                   category = FilterCategory(id = categoryId, name = categoryName, nameValue = null)
               ))
            }
        }
        // Returns null when props is null, empty, or has no prop with both ids.
        return if(filters.isNotEmpty())
            // Uses the default ", " separator. For example, props with the values XL and Red give
            // "XL, Red". A value without a name is written as the text "null".
            filters.joinToString(
                transform = {
                    it.values?.firstOrNull()?.value.toString()
                }
            ) else null
    }

}
