/*
 * Theme choices that Gson reads from the lowercase JSON strings light and dark.
 */
package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName

enum class ThemeType {
    @SerializedName("light")
    light,
    @SerializedName("dark")
    dark
}
