/*
 * Wraps the list of Filter objects found under the response's "data" key.
 */
package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName

data class FiltersBranchesResponse(
    @SerializedName("data") val filters: ArrayList<Filter>
)
