/*
 * Lists dates as rows with a weekday label and a day.month.year date, and highlights the checked
 * one. setSelected keeps a single isChecked flag across dataList, and getItemSelected returns that
 * item or null.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.pririvex.library.R
import com.pririvex.library.data.model.DateItem
import com.pririvex.library.utils.getFormattedDate

class DateAdapter(
    private val dataList: ArrayList<DateItem>,
    listener: BaseAdapter.BaseItemClicked<DateItem>
) : BaseAdapter<DateItem, ViewHolderDate>(dataList, listener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderDate {
        return ViewHolderDate(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_date, parent, false)
        )
    }

    fun getItemSelected() = dataList.find { it.isChecked }

    /**
     * Clears every checked flag first, so a position outside the list leaves nothing checked; then
     * all rows rebind.
     */
    fun setSelected(position: Int) {
        dataList.filter { it.isChecked }.forEach { it.isChecked = false }
        dataList.getOrNull(position)?.isChecked = true
        notifyDataSetChanged()
    }

    override fun setHolderData(viewHolder: ViewHolderDate, position: Int) {
        val item = dataList[position]
        // Today and tomorrow get words from string resources; other dates fall back to
        // getFormattedDate with pattern EE.
        viewHolder.dayOfWeek.text = when {
            item.isToday() -> viewHolder.dayOfWeek.context.getString(R.string.today)
            item.isTomorrow() -> viewHolder.dayOfWeek.context.getString(R.string.tomorrow)
            else -> getFormattedDate(item.dateMills, "EE")
        }
        viewHolder.date.text = getFormattedDate(item.dateMills, "dd.MM.yyyy")
        viewHolder.dateBkg.setBackgroundResource(
            if (item.isChecked) {
                R.drawable.background_date_active
            } else {
                R.drawable.background_date
            }
        )
    }
}
