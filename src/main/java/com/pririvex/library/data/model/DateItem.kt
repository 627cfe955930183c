/*
 * Models a dated time slot that Gson fills from JSON, with its order and cart limits, final price
 * and express flag. It turns the server's second-based start and end times into milliseconds,
 * formats the express wait time for display, and checks its date through shared date helpers.
 */
package com.pririvex.library.data.model

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.pririvex.library.R
import com.pririvex.library.utils.isDateSameDay
import com.pririvex.library.utils.isDateToday
import com.pririvex.library.utils.isDateTomorrow

data class DateItem(
    @SerializedName("id") val id: Long = 0L,
    var dateMills: Long,
    @SerializedName("time_start") private val startTime: Long = 0L,
    @SerializedName("time_end") private val endTime: Long = 0L,
    @SerializedName("minimum_order_value") val minimumOrderValue: Float? = null,
    @SerializedName("max_cart_value") val maxCartValue: Float? = null,
    @SerializedName("finally_price") val finallyPrice: Float = 0f,
    @SerializedName("free_cart_value") val freeCart: Float? = null,
    @SerializedName("in_what_time") val whatTime: Int? = null,
    @SerializedName("express") val express: Int = 0,
    var isChecked: Boolean = false
) {
    /**
     * The JSON times are in seconds, so they are scaled to milliseconds here; for example, 1700
     * becomes 1700000.
     */
    val startMills: Long get() = startTime * 1000L
    val endMills: Long get() = endTime * 1000L

    /**
     * For example, whatTime 135 gives (135 % 3600) / 60 = 2 for the hour part and 135 % 60 = 15
     * for the minutes, so the result is "2", the hour string, " 15", then the minutes string.
     */
    fun expressTime(context: Context): String {
        if (whatTime == null) return ""

        // The hour part is shown only when it is non-zero
        val hours: String = ((whatTime % 3600) / 60)
            .takeIf { it > 0 }
            ?.let {
                (it.toString() + context.getString(R.string.hour))
            }
            .orEmpty()
        val minutes: String = String.format(" %02d", (whatTime % 60))
        return hours + minutes + context.getString(R.string.minutes)

    }

    /**
     * All three date checks compare against dateMills, which is mutable and not read from JSON.
     */
    fun isToday() = isDateToday(dateMills)

    fun isTomorrow() = isDateTomorrow(dateMills)

    fun isSameDay(date: Long) = isDateSameDay(dateMills, date)

}
