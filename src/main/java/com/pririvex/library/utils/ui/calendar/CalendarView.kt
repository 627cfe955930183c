/*
 * Month-grid calendar view that inflates its layout, labels a Monday-first weekday header, and
 * fills a grid of CalendarDay cells for the month held in currentDate. updateCalendar builds the
 * cells, stores the events and installs a fresh CalendarAdapter. The next and previous buttons
 * shift currentDate by one month, then either redraw the grid directly or leave the redraw to the
 * EventHandler. Day taps come back through onBaseItemClicked, which keeps a single checked cell
 * and reports it to the handler.
 */
package com.pririvex.library.utils.ui.calendar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.children

import com.pririvex.library.data.database.DataManager
import com.pririvex.library.data.model.CalendarDay
import com.pririvex.library.data.model.EventDay
import com.pririvex.library.databinding.ViewCalendarLayoutBinding
import com.pririvex.library.presentation.view.adapters.BaseAdapter
import com.pririvex.library.utils.isDateToday

import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Six weeks of seven days, so any month fits whichever weekday it starts on.
 */
private const val DAYS_COUNT = 42

class CalendarView : LinearLayout,
    BaseAdapter.BaseItemClicked<CalendarDay> {

    /**
     * Inflated and attached to this layout during property initialization, which runs before every
     * constructor body, so initControl can already use it.
     */
    private val binding: ViewCalendarLayoutBinding =
        ViewCalendarLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    constructor(context: Context) : super(context) {
        initControl()
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initControl()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initControl()
    }

    /**
     * When null, the month buttons redraw the grid themselves using the last events passed in.
     */
    private var eventHandler: EventHandler? = null

    private var events: ArrayList<EventDay> = arrayListOf()
    private var currentDate: Calendar = Calendar.getInstance()

    private fun initControl() {
        assignClickHandlers()
        setDayOfWeek()
    }

    fun setEventHandler(eventHandler: EventHandler?) {
        this.eventHandler = eventHandler
    }

    fun updateCalendar(events: ArrayList<EventDay>) {
        val cells: ArrayList<CalendarDay> = arrayListOf()
        // Works on a copy so that stepping through the cells leaves currentDate on the displayed
        // month.
        val calendar = currentDate.clone() as Calendar
        calendar[Calendar.DAY_OF_MONTH] = 1
        // Days to step back so the grid starts on a Monday
        val monthBeginningCell = (calendar[Calendar.DAY_OF_WEEK] + 5) % 7
        // Example: a month starting on Wednesday (DAY_OF_WEEK 4) gives (4+5)%7 = 2, so the grid
        // begins two days earlier on Monday; a Sunday start (1) steps back 6.
        calendar.add(Calendar.DAY_OF_MONTH, -monthBeginningCell)
        val today = Calendar.getInstance()

        while (cells.size < DAYS_COUNT) {
            // A cell in today's month is preselected only if it is today; in any other month, the
            // first day of the displayed month is preselected instead.
            val isPreselected = if (today[Calendar.MONTH] == calendar[Calendar.MONTH] && today[Calendar.YEAR] == calendar[Calendar.YEAR]) {
                isDateToday(calendar.timeInMillis)
            } else {
                currentDate.get(Calendar.MONTH) == calendar.get(Calendar.MONTH) && currentDate[Calendar.YEAR] == calendar.get(
                    Calendar.YEAR
                ) && calendar[Calendar.DAY_OF_MONTH] == 1
            }

            cells.add(
                CalendarDay(
                    calendar.time,
                    isPreselected
                )
            )

            calendar.add(Calendar.DAY_OF_MONTH, 1)
        }

        this.events = events

        // A new adapter is built on every call, and it receives currentDate itself rather than the
        // clone.
        binding.calendarGrid.adapter = CalendarAdapter(
            cells,
            this@CalendarView,
            this@CalendarView.events,
            currentDate
        )

        val locale = Locale.getDefault()
        // Standalone month name plus year, formatted with the default locale rather than the
        // DataManager.locale used for the header.
        val sdf = SimpleDateFormat("LLLL yyyy", locale)
        binding.monthYear.text = sdf.format(currentDate.time)
    }

    /**
     * Re-sends the checked cell, with position 0, through the same path as a tap, so the handler
     * is notified again.
     */
    fun performClickSelected() {
        (binding.calendarGrid.adapter as? CalendarAdapter)?.all?.find { it.isChecked }?.let {
            onBaseItemClicked(it, 0)
        }
    }

    private fun assignClickHandlers() {
        binding.calendarNext.setOnClickListener {
            // Mutates currentDate in place, so the handler receives that same object already moved
            // by one month.
            currentDate.add(Calendar.MONTH, 1)
            when (eventHandler == null) {
                true -> {
                    updateCalendar(events)
                }
                false -> {
                    eventHandler?.onNextMonthClickListener(currentDate)
                }
            }
        }

        binding.calendarPrev.setOnClickListener {
            currentDate.add(Calendar.MONTH, -1)
            when (eventHandler == null) {
                true -> {
                    updateCalendar(events)
                }
                false -> {
                    eventHandler?.onPrevMonthClickListener(currentDate)
                }
            }
        }
    }

    override fun onBaseItemClicked(item: CalendarDay, position: Int) {
        (binding.calendarGrid.adapter as? CalendarAdapter)?.let { adapter ->
            adapter.all.filter { it.isChecked }.forEach { it.isChecked = false }
            item.isChecked = true
            adapter.notifyDataSetChanged()
        }
        // Runs even when the grid holds no CalendarAdapter.
        this.eventHandler?.onDayClickListener(item)
    }

    private fun setDayOfWeek() {
        // shortWeekdays is indexed from Sunday at 1 to Saturday at 7, with index 0 unused; header
        // children 0 to 5 take indices 2 to 7, and child 6 takes 1.
        val weekdays = DateFormatSymbols.getInstance(DataManager.locale).shortWeekdays
        // Header starts on Monday; Sunday (index 1) goes last
        binding.calendarHeader.children.forEachIndexed { index, child ->
            var sequence = if (index + 2 < weekdays.size) index + 2 else 1
            (child as? TextView)?.let { it.text = weekdays.getOrNull(sequence) }
        }
    }

    /**
     * Navigation callbacks replace the built-in redraw, so an implementer must call updateCalendar
     * to refresh the grid.
     */
    interface EventHandler {
        fun onDayClickListener(calendar: CalendarDay)
        fun onNextMonthClickListener(calendar: Calendar)
        fun onPrevMonthClickListener(calendar: Calendar)
    }
}
