/*
 * Binds delivery options to rows showing a title and a description, with a different background
 * when an option's isChecked is true. Nothing in this adapter changes isChecked, so the highlight
 * only reflects flags already set in dataList when rows are bound.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.pririvex.library.R
import com.pririvex.library.data.model.Delivery

class DeliveryAdapter(
    private val dataList: ArrayList<Delivery>,
    listener: BaseAdapter.BaseItemClicked<Delivery>
) : BaseAdapter<Delivery, ViewHolderDelivery>(dataList, listener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderDelivery =
        ViewHolderDelivery(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_delivery, parent, false)
        )

    override fun setHolderData(viewHolder: ViewHolderDelivery, position: Int) {
        val item = dataList[position]
        viewHolder.title.text = item.title
        viewHolder.description.text = item.description
        // The background is set in both cases on every bind, so recycled rows drop a stale
        // highlight.
        viewHolder.itemView.setBackgroundResource(
            if (item.isChecked) {
                R.drawable.background_white_delivery_selected
            } else {
                R.drawable.background_white_delivery
            }
        )
    }
}
