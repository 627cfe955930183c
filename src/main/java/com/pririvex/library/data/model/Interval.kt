/*
 * Groups the pickup, delivery and express interval entries read by Gson; a missing JSON key leaves
 * its field null.
 */
package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName

data class Interval(
    @SerializedName("pickup")
    val pickup: IntervalItem? = null,
    @SerializedName("delivery")
    val delivery: IntervalItem? = null,
    @SerializedName("express")
    val express: IntervalItem? = null
)
