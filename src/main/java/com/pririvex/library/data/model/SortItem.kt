/*
 * Parcelable sort option carrying category, display name, API key and order strings, plus a
 * mutable checked flag. writeToParcel and the Parcel constructor must keep the same field order,
 * or values land in the wrong fields.
 */
package com.pririvex.library.data.model

import android.os.Parcel
import android.os.Parcelable

class SortItem(
    val categoryName: String,
    val name: String,
    val apiKey: String,
    val apiOrder: String,
    var isChecked: Boolean = false,
): Parcelable {

    /**
     * Reads the fields in the order writeToParcel writes them; a null string becomes empty, and
     * isChecked is true only when the int is 1.
     */
    constructor(source: Parcel) : this(
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        1 == source.readInt()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(categoryName)
        writeString(name)
        writeString(apiKey)
        writeString(apiOrder)
        writeInt(if (isChecked) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SortItem> = object : Parcelable.Creator<SortItem> {
            override fun createFromParcel(source: Parcel): SortItem = SortItem(source)
            override fun newArray(size: Int): Array<SortItem?> = arrayOfNulls(size)
        }
    }
}
