/*
 * Gson wrapper that takes a single address from the response's "data" field.
 */
package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName

data class AddressResponse(
    @SerializedName("data")
    val data: AddressUser
)
