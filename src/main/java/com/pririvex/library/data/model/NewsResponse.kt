/*
 * Wraps a news list with its filters, and either may be null.
 */
package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName

data class NewsResponse(
    @SerializedName("data") val data: ArrayList<News>?,
    @SerializedName("filters") val filters: ArrayList<Filter>?
)
