/*
 * Cart payload of item requests, a promo code and a bonus point count, all optional.
 */
package com.pririvex.library.data.model

data class CartRequest(
    val products: ArrayList<CartItemRequest>? = null,
    val promo_code: String? = null,
    val size_bonus_points: Int? = null,

) {
}
