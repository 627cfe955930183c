/*
 * Lists float amounts as rows built with view binding, and each row shows its amount through the
 * getCurrencyFormatted extension. BaseAdapter gets the same list and listener, and setHolderData
 * hands each value to the holder's bind.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pririvex.library.databinding.ItemSumSelectBinding
import com.pririvex.library.utils.getCurrencyFormatted

internal class SumSelectAdapter(
    private val dataList: ArrayList<Float>,
    listener: BaseItemClicked<Float>
) : BaseAdapter<Float, SumSelectAdapter.ViewHolderSumSelect>(dataList, listener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderSumSelect =
        ViewHolderSumSelect(
            ItemSumSelectBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

    override fun setHolderData(viewHolder: ViewHolderSumSelect, position: Int) {
        viewHolder.bind(dataList[position])
    }

    /**
     * As an inner class, each holder keeps a reference to its adapter. Its only job is to write
     * the formatted amount into the sum view.
     */
    inner class ViewHolderSumSelect(
        private val binding: ItemSumSelectBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Float) {
            binding.sum.text = item.getCurrencyFormatted()
        }
    }
}
