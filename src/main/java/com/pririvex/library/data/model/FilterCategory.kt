/*
 * Holds one filter category read by Gson, mapping JSON keys such as "namevalue" and "type" onto
 * Kotlin properties. Only id and nameValue have no default.
 */
package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName

data class FilterCategory(
    @SerializedName("id")
    val id : Long,
    @SerializedName("position")
    val position : Int = 0,
    @SerializedName("name")
    val name : String? = null,
    @SerializedName("namevalue")
    val nameValue:String?,
    @SerializedName("type")
    val typeValue: TypeFilter? = null,
    @SerializedName("search")
    val search:Int = 0,
    @SerializedName("is_search")
    val isSearch: Int = 0,
    @SerializedName("sorting")
    val sorting:Int = 0
)
