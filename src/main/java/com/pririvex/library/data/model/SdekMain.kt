/*
 * Gson model whose JSON "geonames" array is read into the internal cities list.
 */
package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName

data class SdekMain(
    @SerializedName("geonames") internal val cities: ArrayList<SdekCity>,
)
