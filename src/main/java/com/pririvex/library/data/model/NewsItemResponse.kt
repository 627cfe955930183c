/*
 * Wraps a single News item read from the "data" key.
 */
package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName

data class NewsItemResponse(@SerializedName("data") val data: News)
