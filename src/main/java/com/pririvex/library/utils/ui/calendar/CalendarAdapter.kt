/*
 * Renders a month grid of CalendarDay cells in a RecyclerView, handing the list and click listener
 * to BaseAdapter, which calls setHolderData for each position. Each bind reads the cell's day,
 * month and year and shows an event count badge when an EventDay matches the day number. It then
 * styles the cell by three things: whether it falls in the month and year of currentDisplayed,
 * whether it is checked, and whether it has events. Cells outside that month are blanked and lose
 * their click listener.
 */
package com.pririvex.library.utils.ui.calendar

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.pririvex.library.R
import com.pririvex.library.data.model.CalendarDay
import com.pririvex.library.data.model.EventDay
import com.pririvex.library.databinding.ItemDayViewBinding
import com.pririvex.library.presentation.view.adapters.BaseAdapter
import com.pririvex.library.utils.fetchAccentColor
import com.pririvex.library.utils.isDateToday
import java.util.Calendar
import java.util.Locale

/**
 * currentDisplayed is compared only by month and year; when eventDayArrayList is null no badges
 * are shown.
 */
class CalendarAdapter(
    private val cells: ArrayList<CalendarDay>,
    private val listener: BaseAdapter.BaseItemClicked<CalendarDay>,
    private val eventDayArrayList: ArrayList<EventDay>?,
    private val currentDisplayed: Calendar
) : BaseAdapter<CalendarDay, CalendarAdapter.CalendarCellViewHolder>(cells, listener) {

    inner class CalendarCellViewHolder(private val binding: ItemDayViewBinding,
                                       private val listener: BaseAdapter.BaseItemClicked<CalendarDay>) : RecyclerView.ViewHolder(binding.root) {
        fun bind(date: CalendarDay) {
            val calendarToBeSet = Calendar.getInstance()
            calendarToBeSet.time = date.date
            val day = calendarToBeSet.get(Calendar.DAY_OF_MONTH)
            val month = calendarToBeSet.get(Calendar.MONTH)
            val year = calendarToBeSet.get(Calendar.YEAR)

            // Hiding the badge first matters because recycled holders keep the visibility left by
            // the cell they showed before.
            binding.notifications.visibility = View.GONE

            // Mark day with event
            if (eventDayArrayList != null) {
                // Matching compares only the day of month padded to two digits, so day 7 becomes
                // "07" and an EventDay "07" with count 3 shows "3"; month and year are not
                // checked, and the first match with a positive count wins.
                eventDayArrayList.find { String.format(Locale.US, "%02d", day) == it.day && it.count > 0 }?.let {
                    binding.notifications.visibility = View.VISIBLE
                    binding.notifications.text = it.count.toString()
                }
            }

            // The click always reports index 0, not the adapter position.
            binding.root.setOnClickListener(View.OnClickListener {
                listener.onBaseItemClicked(date, 0)
            })

            //Only days of the displayed month are styled; today is shown in green
            if (month == currentDisplayed.get(Calendar.MONTH) && year == currentDisplayed.get(Calendar.YEAR)) {
                //Selected date
                if (date.isChecked) {
                    binding.day.setTextColor(ContextCompat.getColor(binding.root.context, R.color.colorWhite))
                    binding.day.backgroundTintList = ColorStateList.valueOf(binding.root.context.fetchAccentColor(R.attr.colorAccent))
                } else {
                    // This check depends on the event lookup above having already set the badge
                    // visibility, so the two steps must stay in this order.
                    if (binding.notifications.visibility == View.VISIBLE) {
                        // Today's date keeps green text even on the grey event background.
                        binding.day.setTextColor(ContextCompat.getColor(binding.root.context, if (calendarToBeSet.timeInMillis.isDateToday()) R.color.colorGreen else R.color.colorBlack))
                        binding.day.backgroundTintList = ContextCompat.getColorStateList(binding.root.context, R.color.colorGrey)
                    } else {
                        binding.day.setTextColor(ContextCompat.getColor(binding.root.context, if (calendarToBeSet.timeInMillis.isDateToday()) R.color.colorGreen else R.color.colorGrey3))
                        binding.day.backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
                    }
                }
            } else {
                //Reset
                binding.day.setTextColor(Color.TRANSPARENT)
                binding.day.backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
                // Set after the listener assigned above, so days of adjacent months do not respond
                // to taps.
                binding.root.setOnClickListener(null)
                binding.notifications.visibility = View.GONE
            }

            // The number is set for every cell, but out-of-month cells keep it invisible through
            // their transparent text colour.
            binding.day.text = calendarToBeSet.get(Calendar.DAY_OF_MONTH).toString()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CalendarCellViewHolder {
        val binding = ItemDayViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CalendarCellViewHolder(binding, listener)
    }

    override fun setHolderData(viewHolder: CalendarCellViewHolder, position: Int) {
        // position indexes cells directly, so it must lie within the list's bounds.
        val cell = cells[position]
        viewHolder.bind(cell)
    }
}
