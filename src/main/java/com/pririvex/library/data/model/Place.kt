/*
 * Place holds one location as read from JSON by Gson: its identity, address, coordinates, optional
 * image, phone and warehouse lists, and a weekly schedule stored as a status code plus from/to
 * strings for each weekday. Status 1 means open between the from and to strings and status 2 means
 * around the clock; other values go to a fallback. workingHours and setSchedule read today's
 * weekday from Calendar and turn these fields into text. workingHours returns one sentence for
 * today through the private helpers below it. setSchedule writes all seven days into a layout the
 * caller supplies and highlights today's row.
 */
package com.pririvex.library.data.model

import android.content.Context
import android.location.Location
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import com.google.gson.annotations.SerializedName
import com.pririvex.library.R
import com.pririvex.library.data.database.DataManager
import com.pririvex.library.utils.fetchAccentColor
import java.text.DateFormatSymbols
import java.util.Calendar

data class Place(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("address") val address: String,
    @SerializedName("latitude") val latitude: Double,
    @SerializedName("longitude") val longitude: Double,
    @SerializedName("images") val images: ArrayList<Picture> ?= null,
    @SerializedName("phones") var phones: ArrayList<Phone> ?= null,
    @SerializedName("warehouses") var warehouses: ArrayList<Warehouse> ?= null,
    var isChecked: Boolean = false,
    @SerializedName("price") val price: Float = 0.0f,
    @SerializedName("count") val storeCount: Float = 0.0f,
    var storeCountStr: String ?= null,
    @SerializedName("view") val view: Int = 0,
    @SerializedName("schedule_monday_status") val mondayStatus: Int = 0,
    @SerializedName("schedule_monday_from") val mondayFrom: String ?= null,
    @SerializedName("schedule_monday_to") val mondayTo: String ?= null,
    @SerializedName("schedule_tuesday_status") val tuesdayStatus: Int = 0,
    @SerializedName("schedule_tuesday_from") val tuesdayFrom: String ?= null,
    @SerializedName("schedule_tuesday_to") val tuesdayTo: String ?= null,
    @SerializedName("schedule_wednesday_status") val wednesdayStatus: Int = 0,
    @SerializedName("schedule_wednesday_from") val wednesdayFrom: String ?= null,
    @SerializedName("schedule_wednesday_to") val wednesdayTo: String ?= null,
    @SerializedName("schedule_thursday_status") val thursdayStatus: Int = 0,
    @SerializedName("schedule_thursday_from") val thursdayFrom: String ?= null,
    @SerializedName("schedule_thursday_to") val thursdayTo: String ?= null,
    @SerializedName("schedule_friday_status") val fridayStatus: Int = 0,
    @SerializedName("schedule_friday_from") val fridayFrom: String ?= null,
    @SerializedName("schedule_friday_to") val fridayTo: String ?= null,
    @SerializedName("schedule_saturday_status") val saturdayStatus: Int = 0,
    @SerializedName("schedule_saturday_from") val saturdayFrom: String ?= null,
    @SerializedName("schedule_saturday_to") val saturdayTo: String ?= null,
    @SerializedName("schedule_sunday_status") val sundayStatus: Int = 0,
    @SerializedName("schedule_sunday_from") val sundayFrom: String ?= null,
    @SerializedName("schedule_sunday_to") val sundayTo: String ?= null,
    @SerializedName("schedule") private val schedule: Int = 0
) {
    // This is true only when the raw schedule value is exactly 1. The default 0, or any other
    // value, gives false.
    val showSchedule: Boolean
        get() = schedule == 1

    // The date comes from Calendar.getInstance(), so the result follows the device's default time
    // zone and can change at midnight. For today's weekday, status 0 gives the day-off string, 1
    // is passed to openHours with that day's bounds, 2 gives the around-the-clock string, and any
    // other code returns an empty string. For example, on a Wednesday with wednesdayStatus 1,
    // wednesdayFrom "09:00" and wednesdayTo "18:00", the result is openHours(this, "09:00",
    // "18:00").
    fun workingHours(context: Context): String = with(context) {
        val day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so the final else branch is the Sunday
        // case.
        when (day) {
            Calendar.MONDAY -> when (mondayStatus) {
                0 -> dayOff(this)
                1 -> openHours(this, mondayFrom, mondayTo)
                2 -> aroundClock(this)
                else -> ""
            }
            Calendar.TUESDAY -> when (tuesdayStatus) {
                0 -> dayOff(this)
                1 -> openHours(this, tuesdayFrom, tuesdayTo)
                2 -> aroundClock(this)
                else -> ""
            }
            Calendar.WEDNESDAY -> when (wednesdayStatus) {
                0 -> dayOff(this)
                1 -> openHours(this, wednesdayFrom, wednesdayTo)
                2 -> aroundClock(this)
                else -> ""
            }
            Calendar.THURSDAY -> when (thursdayStatus) {
                0 -> dayOff(this)
                1 -> openHours(this, thursdayFrom, thursdayTo)
                2 -> aroundClock(this)
                else -> ""
            }
            Calendar.FRIDAY -> when (fridayStatus) {
                0 -> dayOff(this)
                1 -> openHours(this, fridayFrom, fridayTo)
                2 -> aroundClock(this)
                else -> ""
            }
            Calendar.SATURDAY -> when (saturdayStatus) {
                0 -> dayOff(this)
                1 -> openHours(this, saturdayFrom, saturdayTo)
                2 -> aroundClock(this)
                else -> ""
            }
            else -> when (sundayStatus) {
                0 -> dayOff(this)
                1 -> openHours(this, sundayFrom, sundayTo)
                2 -> aroundClock(this)
                else -> ""
            }
        }
    }

    // A null layout does nothing. Each child must be a LinearLayout whose child 0 is the day-label
    // TextView and child 1 the hours TextView. If a cast fails or a child is missing, that step is
    // skipped silently and no error is raised.
    fun setSchedule(mainParentView: LinearLayout ?) {
        // Day names come from DataManager.locale, but today is found with the default-locale
        // Calendar. The labels and the highlight can therefore follow different locales.
        val dateFormatSymbols = DateFormatSymbols.getInstance(DataManager.locale)
        val weekdays = dateFormatSymbols.shortWeekdays
        val day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
        // Children go Monday..Sunday; shortWeekdays is indexed by Calendar day constants (Sunday = 1)
        mainParentView?.children?.forEachIndexed { index, child ->
            var dayOfTheWeek = index + 2
            // shortWeekdays has length 8, so rows 0 to 5 map to indices 2 to 7 (Monday to
            // Saturday). Row 6 gives 8, which wraps to 1 (Sunday). Any extra row past the seventh
            // also gets index 1 and is labelled Sunday, but none of the index blocks below gives
            // it hours.
            if (dayOfTheWeek >= weekdays.size) dayOfTheWeek = 1
            (child as? LinearLayout)?.getChildAt(0)?.let {
                (it as? TextView)?.text = weekdays.getOrNull(dayOfTheWeek)
            }
            // Each row either gets the border drawable and the accent text color, when it is
            // today, or has its background cleared (resource 0) and its text set to grey. Because
            // both branches always set a value, calling this again on a reused layout clears an
            // earlier day's highlight. The hours text works the same way for every weekday: status
            // 1 shows from and to on two lines, 2 shows an infinity sign, and any other code,
            // including 0, shows a dash.
            if (index == 0) {
                (child as? LinearLayout)?.setBackgroundResource(if (day == Calendar.MONDAY) R.drawable.background_border_no_focus else 0)
                (child as? LinearLayout)?.getChildAt(1)?.let {
                    (it as? TextView)?.setTextColor(if (day == Calendar.MONDAY) fetchAccentColor(child.context, R.attr.colorTextBase) else ContextCompat.getColor(child.context, R.color.colorGrey5))
                }
                (child as? LinearLayout)?.getChildAt(1)?.let {
                    (it as? TextView)?.text = when (mondayStatus) {
                        1 -> "$mondayFrom\n$mondayTo"
                        2 -> "∞"
                        else -> "-"
                    }
                }
            }
            if (index == 1) {
                (child as? LinearLayout)?.setBackgroundResource(if (day == Calendar.TUESDAY) R.drawable.background_border_no_focus else 0)
                (child as? LinearLayout)?.getChildAt(1)?.let {
                    (it as? TextView)?.setTextColor(if (day == Calendar.TUESDAY) fetchAccentColor(child.context, R.attr.colorTextBase) else ContextCompat.getColor(child.context, R.color.colorGrey5))
                }
                (child as? LinearLayout)?.getChildAt(1)?.let {
                    (it as? TextView)?.text = when (tuesdayStatus) {
                        1 -> "$tuesdayFrom\n$tuesdayTo"
                        2 -> "∞"
                        else -> "-"
                    }
                }
            }
            if (index == 2) {
                (child as? LinearLayout)?.setBackgroundResource(if (day == Calendar.WEDNESDAY) R.drawable.background_border_no_focus else 0)
                (child as? LinearLayout)?.getChildAt(1)?.let {
                    (it as? TextView)?.setTextColor(if (day == Calendar.WEDNESDAY) fetchAccentColor(child.context, R.attr.colorTextBase) else ContextCompat.getColor(child.context, R.color.colorGrey5))
                }
                (child as? LinearLayout)?.getChildAt(1)?.let {
                    (it as? TextView)?.text = when (wednesdayStatus) {
                        1 -> "$wednesdayFrom\n$wednesdayTo"
                        2 -> "∞"
                        else -> "-"
                    }
                }
            }
            if (index == 3) {
                (child as? LinearLayout)?.setBackgroundResource(if (day == Calendar.THURSDAY) R.drawable.background_border_no_focus else 0)
                (child as? LinearLayout)?.getChildAt(1)?.let {
                    (it as? TextView)?.setTextColor(if (day == Calendar.THURSDAY) fetchAccentColor(child.context, R.attr.colorTextBase) else ContextCompat.getColor(child.context, R.color.colorGrey5))
                }
                (child as? LinearLayout)?.getChildAt(1)?.let {
                    (it as? TextView)?.text = when (thursdayStatus) {
                        1 -> "$thursdayFrom\n$thursdayTo"
                        2 -> "∞"
                        else -> "-"
                    }
                }
            }
            if (index == 4) {
                (child as? LinearLayout)?.setBackgroundResource(if (day == Calendar.FRIDAY) R.drawable.background_border_no_focus else 0)
                (child as? LinearLayout)?.getChildAt(1)?.let {
                    (it as? TextView)?.setTextColor(if (day == Calendar.FRIDAY) fetchAccentColor(child.context, R.attr.colorTextBase) else ContextCompat.getColor(child.context, R.color.colorGrey5))
                }
                (child as? LinearLayout)?.getChildAt(1)?.let {
                    (it as? TextView)?.text = when (fridayStatus) {
                        1 -> "$fridayFrom\n$fridayTo"
                        2 -> "∞"
                        else -> "-"
                    }
                }
            }
            if (index == 5) {
                (child as? LinearLayout)?.setBackgroundResource(if (day == Calendar.SATURDAY) R.drawable.background_border_no_focus else 0)
                (child as? LinearLayout)?.getChildAt(1)?.let {
                    (it as? TextView)?.setTextColor(if (day == Calendar.SATURDAY) fetchAccentColor(child.context, R.attr.colorTextBase) else ContextCompat.getColor(child.context, R.color.colorGrey5))
                }
                (child as? LinearLayout)?.getChildAt(1)?.let {
                    (it as? TextView)?.text = when (saturdayStatus) {
                        1 -> "$saturdayFrom\n$saturdayTo"
                        2 -> "∞"
                        else -> "-"
                    }
                }
            }
            // Row 6 is Sunday here, which matches the label wrap above, so the label and the hours
            // stay on the same row.
            if (index == 6) {
                (child as? LinearLayout)?.setBackgroundResource(if (day == Calendar.SUNDAY) R.drawable.background_border_no_focus else 0)
                (child as? LinearLayout)?.getChildAt(1)?.let {
                    (it as? TextView)?.setTextColor(if (day == Calendar.SUNDAY) fetchAccentColor(child.context, R.attr.colorTextBase) else ContextCompat.getColor(child.context, R.color.colorGrey5))
                }
                (child as? LinearLayout)?.getChildAt(1)?.let {
                    (it as? TextView)?.text = when (sundayStatus) {
                        1 -> "$sundayFrom\n$sundayTo"
                        2 -> "∞"
                        else -> "-"
                    }
                }
            }
        }
    }

    // The text starts with the lowercased open_from string. When both bounds are present, it
    // appends the from string, the opening time, a space, the price_till string, a space and the
    // closing time. For example, from "09:00" and till "18:00" give the lowercased open_from text,
    // then the from text, then "09:00 ", the price_till text and " 18:00". Spacing between the
    // resource strings depends on the resources themselves.
    private fun openHours(context: Context, from: String ?, till: String ?): String = with(context) {
        var hours = getString(R.string.open_from).lowercase()
        // If either bound is null or blank, only the lowercased opening text is returned, with no
        // times. return@with leaves the lambda, and because the lambda is the function's
        // expression body, that value becomes the result.
        if (from.isNullOrBlank() || till.isNullOrBlank()) return@with hours
        hours += getString(R.string.from)+from+" "+getString(R.string.price_till)+" "+till
        hours
    }

    // workingHours uses this for status 0; setSchedule does not call it and shows a dash instead.
    private fun dayOff(context: Context): String = with(context) {
        getString(R.string.day_off)
    }

    // workingHours uses this for status 2; setSchedule shows an infinity sign for the same status.
    private fun aroundClock(context: Context): String = with(context) {
        getString(R.string.around_clock)
    }

    // This is true only when the raw view value equals 1. The default 0 and any other number give
    // false.
    val isAvailable: Boolean
        get() = view == 1

    // Every read builds a new Location with only latitude and longitude set. Changing the returned
    // object never changes this Place, and reading it in a loop creates one object per call.
    val location: Location
        get() {
            val loc =  Location("")
            loc.latitude = latitude
            loc.longitude = longitude
            return loc
        }
}
