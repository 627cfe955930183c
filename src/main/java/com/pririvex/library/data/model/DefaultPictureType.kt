/*
 * Lists the picture kinds that Gson can read from JSON strings. Each constant is matched by its
 * @SerializedName value and not by its Kotlin name, so renaming a constant leaves parsing
 * unchanged, but editing an annotation value does not. Gson reads a JSON value that matches none
 * of these names as null, and DefaultPictureElement's nullable key accepts that.
 */
package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName

enum class DefaultPictureType {
    @SerializedName("geo_start") GEO_START,
    @SerializedName("push_start") PUSH_START,
    @SerializedName("catalog_empty") CATALOG_EMPTY,
    @SerializedName("news_empty") NEWS_EMPTY,
    @SerializedName("cart_empty") CART_EMPTY,
    @SerializedName("orders_empty") ORDERS_EMPTY,
    @SerializedName("addresses_empty") ADDRESSES_EMPTY,
    /**
     * The wire name here is spelled differently from the constant, so look it up by the annotation
     * value.
     */
    @SerializedName("carts_empty") CARDS_EMPTY,
    @SerializedName("coupons_empty") COUPONS_EMPTY,
    @SerializedName("legal_empty") LEGAL_EMPTY,
    @SerializedName("favorites_empty") FAVORITES_EMPTY,
    @SerializedName("notifications_empty") NOTIFICATIONS_EMPTY,
    @SerializedName("bonus_card") BONUS_CARD,
    @SerializedName("referral_program") REFERRAL_PROGRAM,
    @SerializedName("restore_password_email") RESTORE_PASSWORD_EMAIL,
    @SerializedName("restore_password_completed") RESTORE_PASSWORD_COMPLETED,
    @SerializedName("cart_merge") CART_MERGE,
    @SerializedName("search_empty") SEARCH_EMPTY,
    @SerializedName("order_completed") ORDER_COMPLETED
}
