/*
 * Gson-mapped wrapper whose "data" JSON array becomes the list of companies.
 */
package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName

data class CompaniesResponse(
    @SerializedName("data")
    val data: ArrayList<Company>
)
