/*
 * Binds a list of favorite collections to rows that either allow swiping with per-row remove and
 * rename actions or, in selection mode, lock swiping, hide counts and show a check on the selected
 * row. Every tap goes through one click listener that holds the adapter weakly and routes by view
 * id to the CollectionActionListener. updateSelected keeps at most one selected flag set across
 * dataList, and getSelected reads it back.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pririvex.library.R
import com.pririvex.library.data.model.FavCollection
import java.lang.ref.WeakReference

class CollectionAdapter(
    private val dataList: List<FavCollection>,
    private val isSelection: Boolean,
    private val clickListener: CollectionActionListener,
    private val withElevation: Boolean
) : BaseAdapter<FavCollection, ViewHolderCollection>(dataList) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderCollection {
        val inflater = LayoutInflater.from(parent.context)

        val layoutRes = if (withElevation) {
            R.layout.item_favorite_collection
        } else {
            R.layout.item_favorite_collection2
        }
        return ViewHolderCollection(inflater.inflate(layoutRes, parent, false))
    }

    override fun setHolderData(viewHolder: ViewHolderCollection, position: Int) {
        // Holders are reused, so the swipe state is reset on every bind; in selection mode
        // dragging is locked so rows cannot be swiped open.
        viewHolder.swipeLayout.close(false)
        viewHolder.swipeLayout.setLockDrag(isSelection)

        val item = dataList[position]

        viewHolder.collectionName.text = item.name

        viewHolder.collectionCount.visibility = if (isSelection) View.GONE else View.VISIBLE
        viewHolder.collectionCount.text = item.count.toString()
        // The check mark goes in the end slot of the relative drawables, only for a selected item
        // in selection mode; passing 0 clears a check left from a previous bind.
        viewHolder.collectionName
            .setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, 0,
                if (
                    item.selected && isSelection
                )
                    R.drawable.ic_check
                else
                    0,
                0
            )
        // One listener serves all five views and captures the item and its bind-time position; if
        // the adapter is gone, a click does nothing.
        val listener = CustomClickListener(WeakReference(this), item, position)

        viewHolder.remove.setOnClickListener(listener)
        viewHolder.rename.setOnClickListener(listener)
        viewHolder.collectionName.setOnClickListener(listener)
        viewHolder.collectionCount.setOnClickListener(listener)
        viewHolder.collectionIcon.setOnClickListener(listener)
    }

    /**
     * Clears every selected flag in dataList, sets it on item, then rebinds all rows so the check
     * marks move.
     */
    fun updateSelected(item: FavCollection) {
        val selected = dataList.filter { it.selected }
        selected.forEach { it.selected = false }
        item.selected = true
        notifyDataSetChanged()
    }

    fun getSelected() = dataList.find { it.selected }

    private class CustomClickListener(
        private val weakRef: WeakReference<CollectionAdapter>,
        private val item: FavCollection,
        private val position: Int
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            weakRef.get()?.let {
                // The remove and rename views get their own callbacks; any other view, including
                // name, count and icon, counts as a plain click.
                when (v?.id) {
                    R.id.remove -> {
                        it.clickListener.onCollectionRemoved(item, position)
                    }
                    R.id.rename -> {
                        it.clickListener.onCollectionRename(item, position)
                    }
                    else -> {
                        it.clickListener.onCollectionClicked(item)
                    }
                }
            }
        }
    }

    interface CollectionActionListener {
        fun onCollectionRemoved(item: FavCollection, position: Int)
        fun onCollectionRename(item: FavCollection, position: Int)
        fun onCollectionClicked(item: FavCollection)
    }
}
