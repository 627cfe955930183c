package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName

/**
 * A store the shop ships from; its id goes in the Warehouse header of every request.
 */
data class Warehouse(
    @SerializedName("id")
    val id: Long,
    @SerializedName("city_id")
    val cityId: Long = 0L,
    @SerializedName("name")
    val name: String?,
    @SerializedName("address")
    val address: String? = null,
    @SerializedName("latitude")
    val latitude: Float = 0f,
    @SerializedName("longitude")
    val longitude: Float = 0f,
    @SerializedName("distance")
    val distance: Float = 0f,
    @SerializedName("sort")
    val sort: Int = 0,
    @SerializedName("picture")
    val picture: Picture? = null
) {
    /**
     * Shows the warehouse in the category-based pickers; the parent id is always 0.
     */
    fun toCategory() = Category(id, name, 0L, picture)
}
