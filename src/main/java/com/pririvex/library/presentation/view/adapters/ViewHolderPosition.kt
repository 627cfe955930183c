/*
 * Binds one position row of a RecyclerView from an answer string. The row shows either its 1-based
 * number or a title taken from the leftTitle options list at the same index. A close control shown
 * only for non-blank answers reports the answer and its index to the listener.
 */
package com.pririvex.library.presentation.view.adapters

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.pririvex.library.data.model.ElementOption
import com.pririvex.library.databinding.ItemPositionViewBinding

class ViewHolderPosition(
    private val itemBinding: ItemPositionViewBinding,
    private val leftTitle: List<ElementOption>?,
    private val listener: PositionAdapter.ClosePositionListener?
) : RecyclerView.ViewHolder(itemBinding.root) {

    /**
     * The position argument is used both for the number shown and as the index into leftTitle.
     * Because a recycled holder is rebound, each call overwrites every view and replaces the click
     * listener.
     */
    fun bind(item: String, isPosition: Boolean, position: Int) {
        itemBinding.apply {
            vPosition.isVisible = isPosition
            // Shifts the zero-based index to a 1-based number, for example position 0 shows "1".
            vPosition.text = (position + 1).toString()

            vTitle.isVisible = !isPosition
            // Becomes null, leaving the text empty, when leftTitle is null or has no element at
            // this index.
            vTitle.text = leftTitle?.getOrNull(position)?.label

            // Blank means empty or whitespace only, so an answer of "  " hides both the answer and
            // the close control.
            vAnswer.isVisible = item.isNotBlank()
            vClose.isVisible = item.isNotBlank()
            vAnswer.text = item
            // The lambda captures the item and position of this bind. A null listener makes the
            // click do nothing.
            vClose.setOnClickListener {
                listener?.onCloseClicked(item, position)
            }
        }
    }

}
