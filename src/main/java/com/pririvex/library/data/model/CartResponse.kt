/*
 * Wraps the Cart that Gson reads from the response's top-level "data" key.
 */
package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName

data class CartResponse(
    @SerializedName("data")
    val cart: Cart
) {
}
