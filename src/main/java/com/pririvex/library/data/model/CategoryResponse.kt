/*
 * Wraps the single Category that Gson reads from the response's top-level "data" key.
 */
package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName

data class CategoryResponse(
    @SerializedName("data")
    val data: Category
) {
}
