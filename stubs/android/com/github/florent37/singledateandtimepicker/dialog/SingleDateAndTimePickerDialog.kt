// Stand-in for com.github.florent37.singledateandtimepicker.dialog.SingleDateAndTimePickerDialog
// (singledateandtimepicker), which no registry here serves. It is a stand-in, written from how
// this project calls it: its Builder collects the options, and display() shows Android's own
// DatePickerDialog at the default date and hands the picked day to the listener as a Date that
// keeps the default date's time of day. It picks a day only: the look and display* options are
// accepted and change nothing, and no time picker is shown.
package com.github.florent37.singledateandtimepicker.dialog

import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import java.util.Calendar
import java.util.Date

class SingleDateAndTimePickerDialog private constructor(private val builder: Builder) {

    fun interface Listener {
        fun onDateSelected(date: Date)
    }

    private var dialog: DatePickerDialog? = null

    val isDisplaying: Boolean
        get() = dialog?.isShowing == true

    fun display() {
        val context = builder.context ?: return
        val calendar = Calendar.getInstance().apply { time = builder.defaultDate ?: Date() }
        val picker = DatePickerDialog(
            context,
            { _, year, month, dayOfMonth ->
                calendar.set(year, month, dayOfMonth)
                builder.listener?.onDateSelected(calendar.time)
            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )
        builder.title?.let { picker.setTitle(it) }
        builder.mainColor?.let { color ->
            picker.setOnShowListener {
                picker.getButton(DialogInterface.BUTTON_POSITIVE)?.setTextColor(color)
                picker.getButton(DialogInterface.BUTTON_NEGATIVE)?.setTextColor(color)
            }
        }
        dialog = picker
        picker.show()
    }

    fun close() {
        dialog?.dismiss()
        dialog = null
    }

    class Builder(internal val context: Context?) {
        internal var title: String? = null
        internal var mainColor: Int? = null
        internal var defaultDate: Date? = null
        internal var listener: Listener? = null

        fun curved(): Builder = this

        fun title(title: String?): Builder = apply { this.title = title }

        fun mainColor(color: Int): Builder = apply { mainColor = color }

        fun defaultDate(date: Date?): Builder = apply { defaultDate = date }

        fun displayMinutes(display: Boolean): Builder = this

        fun displayHours(display: Boolean): Builder = this

        fun displayDays(display: Boolean): Builder = this

        fun displayMonth(display: Boolean): Builder = this

        fun displayYears(display: Boolean): Builder = this

        fun displayDaysOfMonth(display: Boolean): Builder = this

        fun listener(listener: Listener): Builder = apply { this.listener = listener }

        fun build(): SingleDateAndTimePickerDialog = SingleDateAndTimePickerDialog(this)
    }
}
