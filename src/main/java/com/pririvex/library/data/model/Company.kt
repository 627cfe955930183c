/*
 * Gson-mapped company record with every field nullable; text fields default to empty strings and
 * nds defaults to null.
 */
package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName

data class Company(
    @SerializedName("id")
    val id: String? = "",
    @SerializedName("name")
    val name: String? = "",
    @SerializedName("name_short")
    val nameShort: String? = "",
    @SerializedName("inn")
    val inn: String? = "",
    @SerializedName("ogrn")
    val ogrn: String? = "",
    @SerializedName("nds")
    val nds: Int? = null,
    @SerializedName("address")
    val address: String? = "",
)
