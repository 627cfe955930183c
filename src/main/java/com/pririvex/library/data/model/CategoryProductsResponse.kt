/*
 * Keeps each entry under "data" as an unparsed Gson JsonObject tree.
 */
package com.pririvex.library.data.model

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class CategoryProductsResponse(
    @SerializedName("data")
    val data: ArrayList<JsonObject>?
) {

}
