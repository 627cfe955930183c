/*
 * Gson wrapper mapping "data" to one Place, or null when absent.
 */
package com.pririvex.library.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PlaceResponse(
        @SerializedName("data")
        var place: Place?
)
