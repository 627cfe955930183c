/*
 * Gson fills the list from the "data" key, and it stays null when that key is absent.
 */
package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName

data class CategoriesResponse(
    @SerializedName("data")
    val data: ArrayList<Category>?

) {

}
