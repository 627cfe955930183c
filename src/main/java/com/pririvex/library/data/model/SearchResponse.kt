/*
 * Gson wrapper whose nullable data field holds the SearchItemResponse read from the "data" key.
 */
package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName

data class SearchResponse(@SerializedName("data") val data: SearchItemResponse?)
