/*
 * Pairs a filter category id with a value id; either may be null.
 */
package com.pririvex.library.data.model

data class CartItemParams(
    val category_id: Long?,
    val value_id: Long?
)
