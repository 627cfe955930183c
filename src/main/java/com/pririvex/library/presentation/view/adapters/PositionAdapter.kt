/*
 * Keeps a fixed set of answer slots as strings, where a blank string marks an empty slot, and can
 * label them from leftTitle. Answers fill the first free slot, slots can be blanked again, and
 * checkIsEmpty reports whether any slot is still free.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.pririvex.library.data.model.ElementOption
import com.pririvex.library.databinding.ItemPositionViewBinding

class PositionAdapter(
    private val dataList: MutableList<String>,
    private val leftTitle: List<ElementOption>?,
    private val isPosition: Boolean,
    private var listener: ClosePositionListener?
) : BaseAdapter<String, ViewHolderPosition>(dataList) {

    /**
     * Holders created before this call keep the listener they were given at creation, and only
     * holders created afterwards get null.
     */
    fun removeListener() { listener = null }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderPosition {
        val itemBinding = ItemPositionViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolderPosition(itemBinding, leftTitle, listener)
    }

    override fun setHolderData(viewHolder: ViewHolderPosition, position: Int) {
        viewHolder.bind(dataList[position], isPosition, position)
    }

    /**
     * If no slot is blank, nothing changes and no notify is sent.
     */
    fun replaceFirstEmpty(answer: String) {
        for (x in 0 until dataList.size) {
            if (dataList[x].isBlank()) {
                dataList[x] = answer
                notifyItemChanged(x)
                break
            }
        }
    }

    fun clearPosition(index: Int) {
        dataList[index] = ""
        notifyItemChanged(index)
    }

    fun getLeftKey(index: Int): String? = leftTitle?.getOrNull(index)?.label

    fun checkIsEmpty(): Boolean {
        return dataList.any { it.isBlank() }
    }

    interface ClosePositionListener {
        fun onCloseClicked(item: String, position: Int)
    }
}
