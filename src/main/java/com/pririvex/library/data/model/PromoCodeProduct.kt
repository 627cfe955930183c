/*
 * Gson-mapped pair of a custom list id and a product id, used in promo code product lists.
 */
package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName

data class PromoCodeProduct(
    @SerializedName("custom_list_id")
    val customListId: Long,
    @SerializedName("product_id")
    val productId: Long
)
