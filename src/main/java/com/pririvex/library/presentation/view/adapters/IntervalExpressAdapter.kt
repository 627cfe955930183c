/*
 * Renders DateItem options as checkable rows whose labels join a localized express-delivery
 * template with the formatted final price. The checked state lives in each item's isChecked flag:
 * setSelected rewrites those flags, and getItemSelected reads them back.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.pririvex.library.R
import com.pririvex.library.data.model.DateItem
import com.pririvex.library.utils.getCurrencyFormatted

class IntervalExpressAdapter(
    private val dataList: ArrayList<DateItem>,
    listener: BaseAdapter.BaseItemClicked<DateItem>
) : BaseAdapter<DateItem, ViewHolderIntervalExpress>(dataList, listener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderIntervalExpress {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_interval_express, parent, false)
        return ViewHolderIntervalExpress(view)
    }

    /**
     * Returns the first checked item, or null when no item is checked.
     */
    fun getItemSelected(): DateItem? = dataList.find { it.isChecked }

    /**
     * Clears every checked flag before setting the new one, so only the item at position stays
     * checked. An out-of-range position leaves all items unchecked. The whole list is refreshed
     * because the previously checked row's index is not kept.
     */
    fun setSelected(position: Int) {
        dataList.filter { it.isChecked }.forEach {
            it.isChecked = false
        }
        dataList.getOrNull(position)?.isChecked = true
        notifyDataSetChanged()
    }

    override fun setHolderData(viewHolder: ViewHolderIntervalExpress, position: Int) {
        val data = dataList[position]
        // The check state is read from the model on every bind, so a recycled view never keeps
        // another row's check mark.
        viewHolder.intervalExpress.isChecked = data.isChecked
        // "#0#" in the label is replaced with the express delivery time
        viewHolder.intervalExpress.text =
            "${
                viewHolder.itemView.context.getString(R.string.express_delivery).replace(
                    "#0#",
                    data.expressTime(viewHolder.itemView.context)
                )
            }${data.finallyPrice.getCurrencyFormatted()}"
    }
}
