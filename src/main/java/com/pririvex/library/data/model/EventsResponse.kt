/*
 * Gson wrapper for the EventDay list under the "data" key.
 */
package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName

data class EventsResponse(
  @SerializedName("data") val data: ArrayList<EventDay>?
)
