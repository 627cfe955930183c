/*
 * Describes one place by its Ref id, its Description name and its Longitude and Latitude
 * coordinates, which, unlike the strings, are non-nullable Doubles.
 */
package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName

data class NPPlace(
    @SerializedName("Ref")
    internal val id: String?,

    @SerializedName("Description")
    internal val name: String?,

    @SerializedName("Longitude")
    internal val longitude: Double,

    @SerializedName("Latitude")
    internal val latitude: Double
)
