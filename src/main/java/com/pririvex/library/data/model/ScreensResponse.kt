/*
 * Gson wrapper that keeps the data array as an untyped JsonArray.
 */
package com.pririvex.library.data.model

import com.google.gson.JsonArray
import com.google.gson.annotations.SerializedName

data class ScreensResponse(
    @SerializedName("data")
    var list: JsonArray
)
