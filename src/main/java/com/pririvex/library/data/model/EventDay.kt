/*
 * Gson model of one day with its event count and optional event ids.
 */
package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName

data class EventDay(
  @SerializedName("day") val day: String?,
  @SerializedName("count") val count: Int,
  @SerializedName("ids") val ids: ArrayList<Long>? = null
)
