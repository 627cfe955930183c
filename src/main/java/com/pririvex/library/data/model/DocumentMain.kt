/*
 * Holds a document's id with its optional product group and file list, as Gson parses them.
 */
package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName

data class DocumentMain (
    @SerializedName("id")
    val id: Long,
    @SerializedName("group")
    val group: ProductsGroup?,
    @SerializedName("files")
    val files: ArrayList<ProductFile>?,
)
