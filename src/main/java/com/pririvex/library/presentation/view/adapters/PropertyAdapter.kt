/*
 * Shows a list of Filter entries as rows of category name and selected value, sorted by category
 * name once when the adapter is built.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.pririvex.library.R
import com.pririvex.library.data.model.Filter

internal class PropertyAdapter(
    private val dataList: MutableList<Filter>,
    listener: BaseItemClicked<Filter>
) : BaseAdapter<Filter, ViewHolderProperty>(dataList, listener) {

    init {
        // Sorts the caller's list in place, so the caller sees the new order too; entries whose
        // category or name is null come first, because sortBy puts null keys before all others.
        if (dataList.size > 1) dataList.sortBy { it.category?.name }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderProperty {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_property, parent, false)
        return ViewHolderProperty(itemView)
    }

    override fun setHolderData(viewHolder: ViewHolderProperty, position: Int) {
        val item = dataList[position]
        viewHolder.name.text = item.category?.name
        // The value view may be absent from the inflated layout, in which case the safe call skips
        // it.
        viewHolder.value?.text = item.selectedValue
    }

}
