/*
 * Holds one Gson-parsed item: id, color, counts, label and an optional numeric range.
 */
package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName

data class QuantityItem(
    @SerializedName("id")
    val id: Long,
    @SerializedName("color_hex")
    val color: String?,
    @SerializedName("from")
    private val from: Float?,
    @SerializedName("to")
    private val to: Float?,
    @SerializedName("none")
    val none: Int,
    @SerializedName("view_count")
    val viewCount: Int,
    @SerializedName("label")
    val label: String?
) {
    /**
     * A missing from reads as 0f.
     */
    val fromValue: Float
        get() = from ?: 0f
    /**
     * A missing to reads as Float.MAX_VALUE, leaving the range open at the top.
     */
    val toValue: Float
        get() = to ?: Float.MAX_VALUE
}
