/*
 * Lists option values and shows each one's tempIsChecked state, as a check box in multi-selection
 * mode or as a radio icon beside the name in single mode. The mode is fixed at construction, so
 * every row of one adapter takes the same branch. As a result, the GONE visibility set in single
 * mode never has to be undone on recycled holders.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.pririvex.library.R
import com.pririvex.library.data.model.ElementOption
import com.pririvex.library.utils.fetchAccentColor
import com.pririvex.library.utils.setTextViewDrawableColor

class FeedbackSelectionAdapter(private val dataList: ArrayList<ElementOption>,
                               private val isMultiSelection: Boolean,
                               listener: BaseAdapter.BaseItemClicked<ElementOption>)
    : BaseAdapter<ElementOption, ViewHolderFilterSelection>(dataList, listener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderFilterSelection {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_filter_selection, parent, false)
        return ViewHolderFilterSelection(itemView)
    }

    override fun setHolderData(viewHolder: ViewHolderFilterSelection, position: Int) {
        val element = dataList[position]

        viewHolder.name.text = element.value

        // Checked options show a check on the accent background. Unchecked ones clear the image
        // with resource 0 and use the grey background.
        if (isMultiSelection) {
            viewHolder.selection.run {
                if (element.tempIsChecked) {
                    setImageResource(R.drawable.ic_check)
                    setBackgroundResource(R.drawable.background_multi_accent)
                } else {
                    setImageResource(0)
                    setBackgroundResource(R.drawable.background_multi_grey)
                }
            }
        } else {
            // In single mode the separate indicator is hidden, and the radio drawable sits at the
            // start of the name.
            viewHolder.selection.visibility = View.GONE
            viewHolder.name.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    if (element.tempIsChecked) R.drawable.ic_radio_check else R.drawable.ic_radio_uncheck, 0, 0, 0)
            // The radio icon is tinted with the theme accent when checked and with light grey
            // otherwise.
            viewHolder.name.setTextViewDrawableColor(if (element.tempIsChecked)
                viewHolder.name.context.fetchAccentColor(R.attr.colorAccent) else
                ContextCompat.getColor(viewHolder.name.context, R.color.colorGreyLight))
        }
    }
}
