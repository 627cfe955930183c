/*
 * Lists sort options with a category label and a name, and puts a check icon after the name of
 * each checked option. getChecked returns the first checked option in the list.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.pririvex.library.R
import com.pririvex.library.data.model.SortItem

internal class SortAdapter(
    private val dataList: ArrayList<SortItem>,
    listener: BaseItemClicked<SortItem>
) : BaseAdapter<SortItem, ViewHolderSort>(dataList, listener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderSort {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_sort, parent, false)
        return ViewHolderSort(itemView)
    }

    override fun setHolderData(viewHolder: ViewHolderSort, position: Int) {
        val item = dataList[position]
        viewHolder.categoryName.text = item.categoryName
        viewHolder.name.text = item.name
        // Relative drawables place the icon at the end in both left-to-right and right-to-left
        // layouts, and 0 clears it, so a recycled row loses an earlier check.
        viewHolder.name.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0, 0, if (item.isChecked) R.drawable.ic_check else 0, 0
        )
    }

    /**
     * Returns null when nothing is checked; when several options are checked, only the first in
     * list order is returned.
     */
    fun getChecked() = dataList.firstOrNull { it.isChecked }

}
