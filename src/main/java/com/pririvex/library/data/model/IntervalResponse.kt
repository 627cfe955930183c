/*
 * Wraps the Interval read from the JSON "data" key, which may be null.
 */
package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName

data class IntervalResponse(
    @SerializedName("data") val interval: Interval?
)
