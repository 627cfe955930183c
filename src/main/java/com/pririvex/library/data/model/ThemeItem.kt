/*
 * Gson-mapped theme entry with a display name that can be set later.
 */
package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName

data class ThemeItem(
    @SerializedName("name")
    val name: ThemeType?,
    var uiName: String? = null
)
