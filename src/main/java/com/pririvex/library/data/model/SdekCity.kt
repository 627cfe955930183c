/*
 * Gson model of a city with region and country; all fields are nullable and visible only inside
 * the module.
 */
package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName

data class SdekCity(
    @SerializedName("id")
    internal val id: Int?,

    @SerializedName("cityName")
    internal val cityName: String?,

    @SerializedName("regionName")
    internal val regionName: String?,

    @SerializedName("countryName")
    internal val countryName: String?
)
