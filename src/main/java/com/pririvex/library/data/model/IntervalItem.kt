/*
 * Holds one date string and its DateItem list, read from the "date" and "items" JSON keys.
 */
package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class IntervalItem(
    @SerializedName("date")
    val date: String?,
    @SerializedName("items")
    val items: ArrayList<DateItem>? = null
)
