/*
 * A generic RecyclerView adapter base that holds a list and an optional item-click listener.
 * Subclasses supply onCreateViewHolder and setHolderData. onBindViewHolder attaches a click
 * listener to each row's itemView, which holds the adapter weakly, and then hands the row to
 * setHolderData. The mutators change the list and then notify RecyclerView, except add, which
 * leaves notification to the caller.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import java.lang.ref.WeakReference

abstract class BaseAdapter<T, VH : RecyclerView.ViewHolder>(
    dataList: List<T>,
    private val listener: BaseItemClicked<T>? = null
) : RecyclerView.Adapter<VH>() {
    /**
     * Subclasses pass their own ArrayList, so this is the same object they index in setHolderData,
     * and edits made here show up there. The list must support changes, or the mutators throw.
     */
    private val dataList: MutableList<T> = dataList as MutableList<T>

    interface BaseItemClicked<T> {
        fun onBaseItemClicked(item: T, position: Int)
        // The default body is empty, so implementers only have to provide the two-argument
        // variant.
        fun onBaseItemClicked(item: T, allItems: List<T>, position: Int) {}
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val model = dataList[position]
        // The click listener is set before the subclass binds the row, so a subclass can replace
        // it.
        holder.itemView.setOnClickListener(ItemClickListener(WeakReference(this), model, position))
        setHolderData(holder, position)
    }

    protected abstract fun setHolderData(viewHolder: VH, position: Int)

    open fun addAll(collection: Collection<T>) {
        dataList.addAll(collection)
        notifyDataSetChanged()
    }

    /**
     * This adds without any notify call, so the caller must tell RecyclerView about the change.
     */
    fun add(item: T) {
        dataList.add(item)
    }

    open fun setAll(collection: Collection<T>) {
        dataList.clear()
        dataList.addAll(collection)
        notifyDataSetChanged()
    }


    /**
     * This returns the backing list itself, so it changes whenever the adapter's data changes.
     */
    val all: List<T> get() = dataList

    fun clear() {
        dataList.clear()
        notifyDataSetChanged()
    }

     fun insert(position: Int, item: T?) {
        item?.let { itemNotNull ->
            dataList.add(position, itemNotNull)
            notifyItemInserted(if (position == 0) 0 else position - 1)
            notifyItemRangeChanged(position, dataList.size)
        }
    }

    fun removeAt(position: Int) {
        // The list is changed before the notify calls, so RecyclerView sees a size that matches
        // the notification.
        dataList.removeAt(position)
        notifyItemRemoved(position)
        notifyItemRangeChanged(position, dataList.size)
    }

    class ItemClickListener<T, VH : RecyclerView.ViewHolder>(
        private val weakRef: WeakReference<BaseAdapter<T, VH>>,
        private val item: T,
        private val position: Int
    ) : View.OnClickListener {

        // Notifies the listener through both callback variants
        override fun onClick(view: View?) {

            // Each click calls both callback variants in turn, looking up the weak reference each
            // time; if the adapter has been collected, nothing is called.
            weakRef.get()?.let { adapter ->
                adapter.listener?.onBaseItemClicked(item, position)
            }
            weakRef.get()?.let { adapter ->

                adapter.listener?.onBaseItemClicked(
                    item,
                    adapter.dataList,
                    position
                )
            }
        }
    }

    /**
     * If the list has 5 items and 3 are added, the range starting at 5 with count 3 is reported;
     * null items change nothing.
     */
    fun addItems(items: List<T>?) {
        val positionStart = dataList.size
        items?.also { dataList.addAll(it) }
        items?.also { notifyItemRangeInserted(positionStart, items.size) }
    }

    fun isEmpty(): Boolean {
        return dataList.isEmpty()
    }

    override fun getItemCount(): Int {
        return dataList.size
    }
}
