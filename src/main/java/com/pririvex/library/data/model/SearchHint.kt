/*
 * Gson model for one search suggestion; its type stays null when the JSON has no type key.
 */
package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName

data class SearchHint(
    @SerializedName("id")
    val id: Long,
    @SerializedName("name")
    val name: String,
    @SerializedName("type")
    val type: TabBarType? = null
)
