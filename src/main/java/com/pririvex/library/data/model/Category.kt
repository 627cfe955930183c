/*
 * A category read by Gson that may hold nested categories and carries a scroll position kept on
 * the object. toCity and toWarehouse build other models from it, and both pass the resolved
 * picture.
 */
package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName

data class Category(
    @SerializedName("id")
    val id: Long,
    @SerializedName("name")
    var name: String?,
    @SerializedName("parentid")
    var parentId: Long,
    @SerializedName("picture")
    private val _picture: Picture?,
    @SerializedName("image")
    private val _image: Picture? = null,
    @SerializedName("subcategories")
    val subcategory: Boolean = false,
    @SerializedName("view_type")
    val viewType: Int = 0,
    var scrollPosition: Int = 0,
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("categories")
    val categories: ArrayList<Category>? = null,
    var parentName: String? = null


) {
    // Falls back to "image" when the server sends no "picture"
    val picture: Picture?
        get() = _picture ?: _image

    /**
     * A null name becomes "", and scrollPosition is carried into the City.
     */
    fun toCity(): City {
        return City(id.toString(), name ?: "", "", picture, scrollPosition)
    }

    /**
     * Only the id, name and picture come from the category; every other argument is a fixed zero
     * or null.
     */
    fun toWarehouse(): Warehouse {
        return Warehouse(
            id, 0L, name, null,
            0F, 0F, 0F, 0, picture
        )
    }
}
