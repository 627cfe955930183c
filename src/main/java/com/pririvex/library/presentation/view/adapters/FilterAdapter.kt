/*
 * Shows a list of Filter items in a RecyclerView, where each filter's type picks one of four row
 * layouts: price seek bar, toggle, sort summary or regular. getItemViewType maps the TypeFilter
 * value to a view-type constant, onCreateViewHolder inflates the matching layout, and
 * setHolderData fills the row from the Filter. Seek-bar and toggle rows write the user's edits
 * straight into the Filter's temp fields and then report them through FilterListener. Those row
 * listeners reach the adapter only through a WeakReference, so a listener never keeps the adapter
 * alive. Sort and regular rows only display state, and their taps go through BaseAdapter's item
 * listener.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.rizlee.rangeseekbar.RangeSeekBar
import com.pririvex.library.R
import com.pririvex.library.data.model.Filter
import com.pririvex.library.data.model.TypeFilter
import com.pririvex.library.utils.getFloat
import java.lang.ref.WeakReference

/**
 * dataList is the same list passed to BaseAdapter, so positions used here match the positions
 * BaseAdapter binds.
 */
internal class FilterAdapter(
    private val dataList: List<Filter>,
    listener: BaseAdapter.BaseItemClicked<Filter>,
    private val filterListener: FilterListener
) : BaseAdapter<Filter, RecyclerView.ViewHolder>(dataList, listener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The else branch covers REGULAR_TYPE and any view type that getItemViewType does not
        // produce.
        val vh = when (viewType) {
            SEEK_BAR_TYPE -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_filter_seek_bar, parent, false)
                ViewHolderFilterSeekBar(view)
            }
            TOGGLE_TYPE -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_filter_toggle, parent, false)
                ViewHolderFilterToggle(view)
            }
            SORT_TYPE -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_filter_sort, parent, false)
                ViewHolderFilterSort(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_filter, parent, false)
                ViewHolderFilter(view)
            }
        }

        return vh
    }

    override fun getItemViewType(position: Int): Int {
        // Only price, toggle and sorting get special rows; every other filter type falls back to
        // the regular row.
        return when (dataList[position].getTypeValue()) {
            TypeFilter.price -> SEEK_BAR_TYPE
            TypeFilter.toggle -> TOGGLE_TYPE
            TypeFilter.sorting -> SORT_TYPE
            else -> REGULAR_TYPE
        }
    }

    override fun setHolderData(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val item = dataList[position]
        when (viewHolder) {
            is ViewHolderFilterSeekBar -> {
                // A new listener is made on every bind so that it holds this row's current item
                // and holder, replacing the one left from an earlier bind of a recycled holder.
                val listener = SeekBarListener(WeakReference(this), item, viewHolder)
                viewHolder.itemView.setOnClickListener(null)
                viewHolder.title.text = item.getName()
                // The bar spans the filter's full min–max range in steps of 1.
                viewHolder.rangeSeekBar.setRange(
                    item.minValue, item.maxValue, 1f
                )
                viewHolder.rangeSeekBar.setListenerPost(listener)
                viewHolder.from.setOnEditorActionListener(listener)
                viewHolder.till.setOnEditorActionListener(listener)

                // The temp values are shown, not the committed ones, so edits that have not been
                // applied yet survive a rebind.
                val start = item.tempMinValue
                val end = item.tempMaxValue

                viewHolder.from.setText(start.toString())
                viewHolder.till.setText(end.toString())
                viewHolder.rangeSeekBar.setCurrentValues(start, end)
            }

            is ViewHolderFilterToggle -> {
                // A disabled toggle is drawn at half opacity, shown unchecked whatever
                // toggleTempOn holds, and cannot be switched.
                viewHolder.filterDiscount.alpha = if (item.disabled) 0.5f else 1f
                viewHolder.filterDiscount.text = item.getName()
                viewHolder.filterDiscount.isChecked = item.toggleTempOn == 1 && !item.disabled
                viewHolder.filterDiscount.isEnabled = !item.disabled
                viewHolder.filterDiscount.setOnClickListener(
                    ToggleClickListener(WeakReference(this), item)
                )
            }

            is ViewHolderFilterSort -> {
                viewHolder.sortTitle.text = item.getName()
                // The first value that is checked, either committed or temporarily, gives the
                // label.
                val selected = item.values?.find { it.isChecked || it.tempIsChecked }
                // With no selected value the row shows the default sort label, and the method
                // returns early.
                val filterValue: String = selected?.value ?: run {
                    viewHolder.sortName.setText(R.string.default_sort)
                    return
                }
                viewHolder.sortName.text = filterValue
            }

            else -> {
                viewHolder.itemView.alpha = if (item.disabled) 0.5f else 1f
                viewHolder.itemView.isEnabled = !item.disabled
                viewHolder as ViewHolderFilter
                viewHolder.name.text = item.getName()
                // Label rule: with no selection the label is blank, with one it is the name of the
                // temp-checked value, and otherwise it is the number, so 3 selected values show
                // "3".
                val count = item.getSelectedCount()
                viewHolder.count.text = when (count) {
                    0 -> ""
                    1 -> item.values?.find { it.tempIsChecked }?.value ?: ""
                    else -> "$count"
                }
            }
        }

    }

    /**
     * Lookup uses equals on Filter and returns -1 when the filter is not in the list.
     */
    fun getItemPosition(filter: Filter): Int {
        return dataList.indexOf(filter)
    }

    interface FilterListener {
        fun onPriceChanged(filter: Filter)
        fun onToggleChanged(filter: Filter)
    }

    /**
     * One instance serves the seek bar and both text fields of a single price row, keeping them
     * and the Filter's temp range in step.
     */
    private class SeekBarListener(
        private val weakReference: WeakReference<FilterAdapter>,
        private val item: Filter,
        private val vh: ViewHolderFilterSeekBar
    ) : RangeSeekBar.OnRangeSeekBarPostListener, TextView.OnEditorActionListener {
        /**
         * A bar move copies the new values into both fields, puts each cursor at the end, stores
         * the range in the item and notifies the listener.
         */
        override fun onValuesChanged(minValue: Float, maxValue: Float) {
            vh.from.setText(minValue.toString())
            vh.till.setText(maxValue.toString())

            vh.from.setSelection(vh.from.text.length)
            vh.till.setSelection(vh.till.text.length)

            item.tempMinValue = minValue
            item.tempMaxValue = maxValue

            // If the adapter has already been collected, the change is still stored in the item
            // but nobody is notified.
            weakReference.get()?.filterListener?.onPriceChanged(item)
        }

        override fun onValuesChanged(minValue: Int, maxValue: Int) {}

        // Clamps the typed bounds to the filter range and to each other before applying them
        override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
            // Only the Done action applies typed values. Worked example with a range of 0–100, the
            // bar at 20–80 and the user typing 90 and 50: start is above the right value 80, so it
            // becomes 80. End 50 passes both checks, but because it is below start it is raised to
            // 80, giving 80–80.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                var start = getFloat(vh.from.text.toString())
                var end = getFloat(vh.till.text.toString())

                when {
                    start < item.minValue -> {
                        start = item.minValue
                        vh.from.setText(start.toString())
                    }
                    // Start is capped by the bar's current right value, not by the end the user
                    // just typed. The end < start check below covers that case.
                    start > vh.rangeSeekBar.currentValues.rightValue -> {
                        start = vh.rangeSeekBar.currentValues.rightValue
                        vh.from.setText(start.toString())
                    }
                }
                vh.from.setSelection(vh.from.text.length)
                when {
                    end > item.maxValue -> {
                        end = item.maxValue
                        vh.till.setText(end.toString())
                    }
                    end < vh.rangeSeekBar.currentValues.leftValue -> {
                        end = vh.rangeSeekBar.currentValues.leftValue
                        vh.till.setText(end.toString())
                    }
                }
                if (end < start) {
                    end = start
                    vh.till.setText(end.toString())
                }
                vh.till.setSelection(vh.till.text.length)

                vh.rangeSeekBar.setCurrentValues(start, end)

                item.tempMinValue = start
                item.tempMaxValue = end

                weakReference.get()?.filterListener?.onPriceChanged(item)
            }
            // Returning false lets the default IME handling of Done run as well.
            return false
        }
    }

    /**
     * Copies the switch's checked state into item.toggleTempOn as 1 or 0 and reports it.
     */
    private class ToggleClickListener(
        private val weakReference: WeakReference<FilterAdapter>,
        private val item: Filter
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            // If the view is not a SwitchCompat, or is null, the toggle is stored as 0.
            item.toggleTempOn = (view as? SwitchCompat)?.isChecked.let { if (it == true) 1 else 0 }
            weakReference.get()?.filterListener?.onToggleChanged(item)
        }
    }
}
