package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName

/**
 * Wraps a single product under the "data" key of the response.
 */
data class ProductResponse(@SerializedName("data") val product: Product)
