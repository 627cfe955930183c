package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName

/**
 * A named group of products or documents; the label is the block title.
 */
data class ProductsGroup(
    @SerializedName("id")
    val id: Long,
    @SerializedName("label")
    val label: String?
)
