/*
 * Holds a list of notifications together with the total count from the server.
 */
package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName

data class NotificationsResponse(
    @SerializedName("data") val data: ArrayList<Notification>,
    @SerializedName("total")val total: Int
)
