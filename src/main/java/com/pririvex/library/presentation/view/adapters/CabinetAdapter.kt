/*
 * Shows cabinet tab entries as rows with a name, a count badge and an icon looked up by drawable
 * name. The click listener goes straight to BaseAdapter. updateCount changes the count on matching
 * items in the shared list and redraws those rows.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pririvex.library.R
import com.pririvex.library.data.model.TabBarItem
import com.pririvex.library.data.model.TabBarType

class CabinetAdapter(
    private val dataList: ArrayList<TabBarItem>,
    listener: BaseAdapter.BaseItemClicked<TabBarItem>
) : BaseAdapter<TabBarItem, ViewHolderCabinet>(dataList, listener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolderCabinet(
        LayoutInflater.from(parent.context).inflate(R.layout.item_cabinet, parent, false)
    )

    override fun setHolderData(viewHolder: ViewHolderCabinet, position: Int) {
        val item = dataList[position]
        viewHolder.cabinetName.text = item.name
        viewHolder.cabinetCount.text = item.count.toString()
        // The badge shows only for positive counts. For example, a count of 3 shows "3", while a
        // count of 0 hides the badge.
        viewHolder.cabinetCount.visibility = if (item.count > 0) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // The icon is found at runtime from the item's icon string used as a drawable name.
        // getIdentifier returns 0 when no drawable has that name.
        val icon = viewHolder.cabinetIcon.resources.getIdentifier(item.icon, "drawable", viewHolder.cabinetIcon.context.packageName)
        viewHolder.cabinetIcon.setImageResource(icon)
    }

    /**
     * Every item with a matching type is updated, not just the first one, and each matched row is
     * refreshed on its own.
     */
    fun updateCount(count: Int, type: TabBarType) {
        dataList.forEachIndexed { index, item ->
            if (item.type == type) {
                item.count = count
                notifyItemChanged(index)
            }
        }
    }
}
