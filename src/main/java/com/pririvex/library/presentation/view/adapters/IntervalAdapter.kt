/*
 * Shows DateItem slots as selectable cards, each with a date line, a time or date line and an
 * optional price. setSelected keeps at most one item checked and redraws the list, and
 * getItemSelected reads that item back. setAll decides once per data set whether prices are shown,
 * and setWoInterval switches the second line from a time range to a full date. Both flags are read
 * during binding, so they need to be set before the list is drawn.
 */
package com.pririvex.library.presentation.view.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pririvex.library.R
import com.pririvex.library.data.model.DateItem
import com.pririvex.library.utils.fetchAccentColor
import com.pririvex.library.utils.getCurrencyFormatted
import com.pririvex.library.utils.getFormattedDate
import java.util.TimeZone

internal class IntervalAdapter(
    private val dataList: ArrayList<DateItem>,
    private val newMode: Boolean,
    listener: BaseAdapter.BaseItemClicked<DateItem>
) : BaseAdapter<DateItem, ViewHolderInterval>(dataList, listener) {

    /**
     * True when at least one item in the last setAll collection has a price above zero.
     */
    private var showPrice = false
    /**
     * When true, the second line shows the full date instead of the start–end time range.
     */
    private var woInterval = false
    /**
     * Start and end times are formatted in UTC, and the date lines are not.
     */
    private val timeZone = TimeZone.getTimeZone("UTC")

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderInterval {
        return ViewHolderInterval(
            LayoutInflater
                .from(parent.context)
                .inflate(
                    when (newMode) {
                        true -> R.layout.item_interval_new
                        else -> R.layout.item_interval
                    }, parent, false
                )
        )
    }

    /**
     * Returns the first checked item, or null if none is checked.
     */
    fun getItemSelected(): DateItem? {
        return dataList.find { it.isChecked }
    }

    fun setWoInterval(woInterval: Boolean) {
        this.woInterval = woInterval
    }

    /**
     * Unchecks every item, then checks the one at the position. An out-of-range position leaves
     * nothing checked.
     */
    fun setSelected(position: Int) {
        dataList.filter { it.isChecked }.forEach { it.isChecked = false }
        dataList.getOrNull(position)?.isChecked = true
        notifyDataSetChanged()
    }

    override fun setAll(collection: Collection<DateItem>) {
        // showPrice is computed before super.setAll, so binding triggered by the new data already
        // sees it.
        showPrice = collection.find { it.finallyPrice > 0F } != null
        super.setAll(collection)
    }

    override fun setHolderData(viewHolder: ViewHolderInterval, position: Int) {
        val interval = dataList[position]
        viewHolder.date?.text =
            when {
                interval.isToday() -> viewHolder.itemView.context.getString(R.string.today)
                interval.isTomorrow() -> viewHolder.itemView.context.getString(R.string.tomorrow)
                else -> getFormattedDate(interval.dateMills, "EE dd.MM")
            }

        viewHolder.interval.text =
            when (woInterval) {
                true -> {
                    getFormattedDate(interval.dateMills, "dd.MM.yyyy")
                }
                else -> {
                    val begin = getFormattedDate(interval.startMills, "HH:mm", timeZone)
                    val end = getFormattedDate(interval.endMills, "HH:mm", timeZone)
                    "$begin - $end"
                }
            }
        viewHolder.intervalBkg.setBackgroundResource(
            when (interval.isChecked) {
                true -> R.drawable.background_interval_active
                else -> R.drawable.background_interval
            }
        )

        // A checked card uses white text on the active background, and the others use the theme's
        // base text colour.
        val textColor =
            if (interval.isChecked) Color.WHITE
            else fetchAccentColor(viewHolder.interval.context, R.attr.colorTextBase)
        viewHolder.date?.setTextColor(textColor)
        viewHolder.interval.setTextColor(textColor)

        viewHolder.price.setTextColor(
            if (interval.isChecked) Color.WHITE
            else when (showPrice && interval.finallyPrice <= 0f) {
                true -> fetchAccentColor(viewHolder.interval.context, R.attr.colorAccent)
                else -> fetchAccentColor(viewHolder.interval.context, R.attr.colorTextBase)
            }
        )
        // When no slot has a price, the price view is hidden on every card.
        viewHolder.price.visibility = if (showPrice) View.VISIBLE else View.GONE
        // The localized "free" string is passed to the currency formatter together with the price.
        viewHolder.price.text = getCurrencyFormatted(
            interval.finallyPrice, false, viewHolder.itemView.context.getString(R.string.free)
        )
    }
}
