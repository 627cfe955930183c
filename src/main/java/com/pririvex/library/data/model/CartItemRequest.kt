/*
 * Cart line for requests: a product id, a Float quantity and optional parameters, all nullable.
 */
package com.pririvex.library.data.model

data class CartItemRequest(
    val product_id: Long? = null,
    val quantity: Float? = null,
    val params: ArrayList<CartItemParams>? = null
) {
}
