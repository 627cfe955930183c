/*
 * Gson model of a notification. The title and color each fall back between two alternative JSON
 * keys. getDate prefers the epoch-seconds date and falls back to the created_at string.
 * getIconStatus packages the color and icon with a zero id.
 */
package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName
import com.pririvex.library.utils.getFormattedDate

data class Notification(
    @SerializedName("id") val id: Long,
    @SerializedName("title") private val _title: String?,
    @SerializedName("name") private val _name: String?,
    @SerializedName("text") val description: String?,
    @SerializedName("date") private val _date: Long,
    @SerializedName("typeid") val typeId: String,
    @SerializedName("type") var type: TabBarType?,
    @SerializedName("view") var view: Int,
    @SerializedName("colorhex") private val colorOld: String?,
    @SerializedName("color_hex") private val colorNew: String?,
    @SerializedName("icon") val icon: String?,

    @SerializedName("created_at") private val createdAt: String?
) {
    /**
     * _title wins over _name when both are present.
     */
    val title get() = _title ?: _name
    /**
     * The "colorhex" value is checked before "color_hex".
     */
    val color get() = colorOld ?: colorNew

    /**
     * Only a view value of 0 counts as new.
     */
    fun isNew(): Boolean {
        return view == 0
    }

    fun getDate(): String {
        // _date is in seconds; fall back to createdAt when it is not set
        return if (_date > 0) {
            // Seconds are turned into milliseconds, for example 1700000000 becomes 1700000000000.
            getFormattedDate(_date*1000, "HH:mm, dd MMMM yyyy")
        } else {
            // Reached when _date is zero or negative.
            getFormattedDate(createdAt, "HH:mm, dd MMMM yyyy")
        }
    }

    fun getIconStatus(): IconStatus {
        return IconStatus(0, null, color, icon)
    }
}
