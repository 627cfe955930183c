/*
 * Gson-mapped unit with id, name, optional description and a step that defaults to zero.
 */
package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName

data class Unit(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("description")
    val description: String?,
    @SerializedName("step")
    val step: Float = 0f
)
