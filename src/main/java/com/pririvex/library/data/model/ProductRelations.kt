/*
 * Gson model for one linked-product choice; its raw colour string is hidden and read only through
 * colorInt, which parses it again on every access.
 */
package com.pririvex.library.data.model

import android.graphics.Color
import com.google.gson.annotations.SerializedName

/**
 * One choice of a linked-products block on the product card (for example the same product in
 * another colour); blockLabel is the title of the whole block.
 */
data class ProductRelations(
    @SerializedName("block_label")
    val blockLabel: String? = null,
    @SerializedName("label")
    val label: String? = null,
    @SerializedName("color")
    private val color: String? = null,
    @SerializedName("product")
    val product: Product? = null
) {
    /**
     * The colour as a colour int, or null when none is set or it does not parse. A value without
     * a leading "#" gets one.
     */
    val colorInt: Int?
        get() = if (color.isNullOrBlank()) null else try {
            // A value without "#" gets one first, so "ff0000" is parsed as "#ff0000"; "#ff0000" is
            // passed through unchanged.
            Color.parseColor(if (color.startsWith("#")) color else "#$color")
        } catch (e: Exception) {
            // Color.parseColor throws IllegalArgumentException for an unknown colour string, so a
            // malformed value reads as null rather than failing.
            null
        }
}
