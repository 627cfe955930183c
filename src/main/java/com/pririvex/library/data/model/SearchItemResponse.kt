/*
 * Gson model grouping a list of SearchHint entries with a type label kept as a plain string.
 */
package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName

data class SearchItemResponse(
    @SerializedName("list")
    val list: ArrayList<SearchHint>,
    @SerializedName("type")
    val type: String
)
