/*
 * Holds a named place group with optional images.
 */
package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName

data class GroupPlace(
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: String,
    @SerializedName("images") val images: ArrayList<Picture>? = null
) {
    /**
     * Passes 0L and the first image, or null when there are no images.
     */
    fun toCategory(): Category {
        return Category(id, name, 0L, images?.firstOrNull())
    }
}
