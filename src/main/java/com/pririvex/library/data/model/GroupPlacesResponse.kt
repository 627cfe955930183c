/*
 * Wraps the GroupPlace list under the response's "data" key; list is reassignable.
 */
package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName

data class GroupPlacesResponse(
    @SerializedName("data") var list: ArrayList<GroupPlace>
)
