/*
 * Image metadata read by Gson that can also be passed through an Android Parcel. The Parcel
 * constructor must read fields in the order writeToParcel writes them.
 */
package com.pririvex.library.data.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * @property path Path to the image: [_path] if it is not blank, otherwise [base] followed by [uri].
 */
@Keep
data class Picture(
        @SerializedName("height")
        val height: Float = 0f,
        @SerializedName("width")
        val width: Float = 0f,
        @SerializedName("path")
        val _path: String?,
        @SerializedName("base")
        private val base: String? = null,
        @SerializedName("uri")
        private val uri: String? = null,
        @SerializedName("video_uri")
        val video: String? = null
): Parcelable {
    /**
     * Falls back to base joined with uri when _path is null or blank, e.g. base "img/" and uri
     * "a.png" give "img/a.png".
     */
    val path: String
        get() = if (_path.isNullOrBlank()) base + uri else _path

    /**
     * Reads height, width, _path, base and uri in write order; video keeps its default.
     */
    constructor(source: Parcel) : this(
            source.readFloat(),
            source.readFloat(),
            source.readString(),
            source.readString(),
            source.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeFloat(height)
        writeFloat(width)
        // Writes the resolved path, so the restored Picture holds that value in _path.
        writeString(path)
        writeString(base)
        writeString(uri)
    }

    override fun describeContents() = 0

    companion object {
        /**
         * Exposes CREATOR as a static field, which Parcelable looks up by name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Picture> = object : Parcelable.Creator<Picture> {
            override fun createFromParcel(source: Parcel): Picture = Picture(source)
            override fun newArray(size: Int): Array<Picture?> = arrayOfNulls(size)
        }
    }
}
