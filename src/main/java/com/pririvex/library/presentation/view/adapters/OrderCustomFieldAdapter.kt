/*
 * Lists an order's CustomField entries as title and value pairs using view binding. setHolderData
 * hands each item to the holder's bind method, which fills both text views. No click listener is
 * passed to BaseAdapter.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pririvex.library.data.model.CustomField
import com.pririvex.library.databinding.ItemOrderCustomFieldBinding

class OrderCustomFieldAdapter(private val dataList: ArrayList<CustomField>) :
    BaseAdapter<CustomField, OrderCustomFieldAdapter.ViewHolderOrderCustomField>(dataList) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderOrderCustomField {
        val binding =
            ItemOrderCustomFieldBinding.inflate(LayoutInflater.from(parent.context),
                parent, false)
        return ViewHolderOrderCustomField(binding)
    }

    override fun setHolderData(viewHolder: ViewHolderOrderCustomField, position: Int) {
        val item = dataList[position]
        viewHolder.bind(item)
    }

    /**
     * As an inner class, each holder keeps a reference to its adapter.
     */
    inner class ViewHolderOrderCustomField(private val binding: ItemOrderCustomFieldBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: CustomField) {
            binding.customTitle.text = item.fieldName
            // The displayed value comes from getValue, which receives the row's context.
            binding.customValue.text = item.getValue(binding.root.context)
        }
    }

}
