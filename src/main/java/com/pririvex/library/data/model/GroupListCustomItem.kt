/*
 * Holds one custom list item: id, optional name, description and Picture image, keyed as in JSON.
 */
package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName

data class GroupListCustomItem(
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("image") val image: Picture?
)
