/*
 * Holds one downloadable file's metadata as Gson reads it, and derives its full location from two
 * parts.
 */
package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName

data class ProductFile(
    @SerializedName("id") val id: Long = 0,
    @SerializedName("base") val base: String? = null,
    @SerializedName("uri") val uri: String? = null,
    @SerializedName("filename") val filename: String? = null,
    @SerializedName("size") val size: Long = 0,
    @SerializedName("mime") val mime: String? = null
) {
    /**
     * Built on every read by joining base and uri directly, with no separator between them.
     */
    val path: String?
        get() = "${base}${uri}"
}
