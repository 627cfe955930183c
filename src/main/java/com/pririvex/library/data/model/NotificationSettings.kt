/*
 * Maps push preference flags sent as integers to booleans. Only the value 1 counts as enabled, so
 * 0 or any other number reads as off.
 */
package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName

data class NotificationSettings (
    @SerializedName("push_all")private val pushAll: Int,
    @SerializedName("push_orders")private val pushOrders: Int,
    @SerializedName("push_articles")private val pushArticles: Int
) {
    val isAllEnabled get() = pushAll == 1
    val isOrdersEnabled get() = pushOrders == 1
    val isArticlesEnabled get() = pushArticles == 1
}
