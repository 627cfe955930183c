/*
 * Wraps the list of labels that Gson reads from the response's data field.
 */
package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName

data class ProductLabelResponse(
    @SerializedName("data") val labels: ArrayList<ProductLabel>
)
