/*
 * Lists cards in one of two modes, set once by isSelection: a removable list, or a selection list
 * with radio indicators. Each bind attaches a new click listener that holds the card and its
 * position at bind time, plus a weak reference to the adapter. Clicks go to CardsListener: the
 * remove button calls onCardRemove, and any other view calls onCardClicked.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.pririvex.library.R
import com.pririvex.library.data.model.Card
import com.pririvex.library.utils.fetchAccentColor
import com.pririvex.library.utils.setTextViewDrawableColor
import java.lang.ref.WeakReference

class CardAdapter(
        private val dataList: ArrayList<Card>,
        private val listener: CardsListener,
        private val isSelection: Boolean
) : BaseAdapter<Card, ViewHolderCard>(dataList) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolderCard(
        LayoutInflater.from(parent.context).inflate(R.layout.item_card, parent, false)
    )

    override fun setHolderData(viewHolder: ViewHolderCard, position: Int) {
        val card = dataList[position]
        // In selection mode the remove button is hidden, so only onCardClicked can fire.
        viewHolder.remove.visibility = if (isSelection) View.GONE else View.VISIBLE
        // The same listener instance serves both the card and the remove button, and onClick tells
        // them apart by view id.
        val listenerClick = CustomClickListener(WeakReference(this@CardAdapter), card, position)
        viewHolder.card.setOnClickListener(listenerClick)
        viewHolder.remove.setOnClickListener(listenerClick)
        viewHolder.icon.setImageResource(card.getIconRes())
        viewHolder.card.text = card.getName()
        if (isSelection) {
            // Radio drawables and their tint are set only in selection mode. A checked card gets
            // the theme's colorAccent, and an unchecked card gets colorGreyLight.
            viewHolder.card.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, if (card.isChecked) R.drawable.ic_radio_check else R.drawable.ic_radio_uncheck, 0)
            viewHolder.card.setTextViewDrawableColor(if (card.isChecked) fetchAccentColor(viewHolder.itemView.context, R.attr.colorAccent) else ContextCompat.getColor(viewHolder.itemView.context, R.color.colorGreyLight))
        }

    }

    private class CustomClickListener(
            private val weakRef : WeakReference<CardAdapter>,
            private val item: Card,
            private val position: Int
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            // If the adapter has already been garbage collected, the weak reference is empty and
            // the click is ignored.
            weakRef.get()?.let { adapter ->
                when (v?.id) {
                    R.id.remove -> adapter.listener.onCardRemove(item, position)
                    else -> adapter.listener.onCardClicked(item)
                }
            }
        }
    }

    interface CardsListener {
        fun onCardClicked(item: Card)
        fun onCardRemove(item: Card, position: Int)
    }
}
