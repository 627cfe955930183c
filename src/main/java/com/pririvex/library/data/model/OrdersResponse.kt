/*
 * Maps a list reply: orders come from "data", and a separate count comes from "total".
 */
package com.pririvex.library.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

@Keep
data class OrdersResponse(
        @SerializedName("data")
        val orders: ArrayList<Order>,
        @SerializedName("total")
        val total: Int
)
