/*
 * Lists the values of one filter, using a single row layout and marking each row by its
 * tempIsChecked flag. In multi-selection mode a separate indicator view shows a check icon on an
 * accent background or an empty grey box. In single-selection mode that view is hidden and a radio
 * icon beside the name is tinted accent or grey instead. Binding only reflects state; taps reach
 * the caller through BaseAdapter's item listener.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.pririvex.library.R
import com.pririvex.library.data.model.FilterValue
import com.pririvex.library.utils.fetchAccentColor
import com.pririvex.library.utils.setTextViewDrawableColor

internal class FilterSelectionAdapter(
    private val dataList: ArrayList<FilterValue>,
    private val isMultiSelection: Boolean,
    listener: BaseAdapter.BaseItemClicked<FilterValue>
) : BaseAdapter<FilterValue, ViewHolderFilterSelection>(dataList, listener) {

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): ViewHolderFilterSelection {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_filter_selection, parent, false
        )
        return ViewHolderFilterSelection(view)
    }

    override fun setHolderData(viewHolder: ViewHolderFilterSelection, position: Int) {
        val item = dataList[position]
        // Disabled values are dimmed to half opacity and made non-interactive.
        viewHolder.itemView.alpha = if (item.disabled) 0.5f else 1f
        viewHolder.itemView.isEnabled = !item.disabled
        viewHolder.name.text = item.value

        if (isMultiSelection) {
            with(viewHolder.selection) {
                val isItemSelected = item.tempIsChecked
                if (isItemSelected) {
                    setImageResource(R.drawable.ic_check)
                    setBackgroundResource(R.drawable.background_multi_accent)
                } else {
                    // Resource 0 clears the check icon so only the grey background shows.
                    setImageResource(0)
                    setBackgroundResource(R.drawable.background_multi_grey)
                }
            }
        } else {
            // The indicator view is hidden in single mode because the radio drawable on the name
            // takes its place.
            viewHolder.selection.visibility = View.GONE
            viewHolder.name.setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (item.tempIsChecked) R.drawable.ic_radio_check else R.drawable.ic_radio_uncheck,
                0, 0, 0
            )

            // The tint follows the same selected flag as the icon, so a checked radio is
            // accent-coloured and an unchecked one is light grey.
            viewHolder.name.setTextViewDrawableColor(if (item.tempIsChecked) {
                fetchAccentColor(viewHolder.name.context, R.attr.colorAccent)
            } else {
                ContextCompat.getColor(viewHolder.name.context, R.color.colorGreyLight)
            })
        }
    }
}
