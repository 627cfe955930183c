/*
 * Gson model with an optional id and name for a Refer target.
 */
package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName

data class ReferElement(
    @SerializedName("id")
    val id: String?,

    @SerializedName("name")
    val name: String?
)
