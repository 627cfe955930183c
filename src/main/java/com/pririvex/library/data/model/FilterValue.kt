/*
 * Holds one filter value read by Gson, with the "filtercategoryid" key read into categoryId.
 */
package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName

/**
 * isChecked, disabled and tempIsChecked are mutable, so selection state can change after parsing.
 */
data class FilterValue(
    @SerializedName("id")
    val id:Long = 0,
    @SerializedName("position")
    val position: Int = 0,
    @SerializedName("label")
    val label : String? = null,
    val sortOrder : String? = null,
    @SerializedName("value")
    val value:String?,
    var isChecked: Boolean = false,
    var disabled: Boolean = false,
    @SerializedName("filtercategoryid")
    val categoryId:Long = 0,
    var tempIsChecked: Boolean = false
)
