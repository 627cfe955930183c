/*
 * One city entry parsed from capitalised JSON keys; the fields are visible only inside this
 * module.
 */
package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName

data class BoxberryCity(
    @SerializedName("Code") internal val id: String?,
    @SerializedName("UniqName") internal val name: String?,
    @SerializedName("Region") internal val regionName: String?,
)
