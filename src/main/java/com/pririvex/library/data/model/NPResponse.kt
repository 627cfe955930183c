/*
 * Carries the NPCity list read from the "Addresses" key of each NPDataResponse entry.
 */
package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class NPResponse(
    @SerializedName("Addresses")
    internal val addresses: ArrayList<NPCity>?
)
