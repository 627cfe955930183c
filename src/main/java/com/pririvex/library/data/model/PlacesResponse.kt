/*
 * Gson wrapper mapping the "data" array to a mutable list of places.
 */
package com.pririvex.library.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

@Keep
data class PlacesResponse(
        @SerializedName("data")
        var list: ArrayList<Place>
)
