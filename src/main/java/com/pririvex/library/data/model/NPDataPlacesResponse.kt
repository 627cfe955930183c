/*
 * Wraps the NPPlace list read from "data"; the internal field is hidden outside the module.
 */
package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class NPDataPlacesResponse(
    @SerializedName("data")
    internal val data: ArrayList<NPPlace>?
)
