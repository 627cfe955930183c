/*
 * Draws one indicator dot per Boolean in dataList, fully opaque for true and at 0.3 alpha for
 * false.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.pririvex.library.R

class DotAdapter(
    private val dataList: ArrayList<Boolean>
) : BaseAdapter<Boolean, ViewHolderDot>(dataList) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderDot =
        ViewHolderDot(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_image_dot, parent, false)
        )

    /**
     * Makes position the only true entry and rebinds all dots; an empty list is left unchanged,
     * and position must be a valid index or the assignment throws after all entries are cleared.
     */
    fun updateSelected(position: Int) {
        if (dataList.isEmpty()) {
            return
        }
        for (i in dataList.indices) {
            dataList[i] = false
        }
        dataList[position] = true
        notifyDataSetChanged()
    }

    override fun setHolderData(viewHolder: ViewHolderDot, position: Int) {
        viewHolder.dot.alpha = if (dataList[position]) 1f else 0.3f
    }
}
