/*
 * Holds one titled page row with a nested item list and a row of dots marking the current item.
 * When built with snapping, a PagerSnapHelper makes the nested list move one item at a time. A
 * SnapOnScrollListener then reports each new snapped position back to this holder, which passes it
 * on to the dot adapter. setDotCount reads the nested list's layout manager when it runs, so dot
 * visibility depends on the manager set at that moment.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.View
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.pririvex.library.R
import com.pririvex.library.utils.ui.OnSnapPositionChangeListener
import com.pririvex.library.utils.ui.SnapOnScrollListener

class ViewHolderMainPage(convertView: View, isSnapHelper: Boolean) :
    RecyclerView.ViewHolder(convertView), OnSnapPositionChangeListener {

    val pageTitle: TextView = convertView.findViewById(R.id.pageTitle)
    val showAll: TextView = convertView.findViewById(R.id.showAll)
    val pageItems: RecyclerView = convertView.findViewById(R.id.pageItems)
    private val dots: RecyclerView = convertView.findViewById(R.id.dots)

    private var dotAdapter: DotAdapter? = null

    private var snapOnScrollListener: SnapOnScrollListener? = null

    /**
     * Without snapping, snapOnScrollListener stays null and no snap listener is ever attached in
     * setDotCount.
     */
    init {
        if (isSnapHelper) {
            val snapHelper = PagerSnapHelper()
            snapHelper.attachToRecyclerView(pageItems)
            snapOnScrollListener = SnapOnScrollListener(
                snapHelper, SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL, this
            )
        }
    }

    fun setDotCount(size: Int) {
        // Dots are only shown for paged lists with more than one item
        dots.isVisible = size > 1 && pageItems.layoutManager !is GridLayoutManager
        if (size > 0) {
            // One unselected flag per dot: for size 3 this builds [false, false, false], and the
            // dot adapter then receives position 0.
            val data: ArrayList<Boolean> = arrayListOf()
            for (i in 1..size) {
                data.add(false)
            }
            val dotAdapter = DotAdapter(data)
            this.dotAdapter = dotAdapter
            dots.adapter = dotAdapter
            // The scroll listener exists only when the holder was built with snapping.
            snapOnScrollListener?.let { pageItems.addOnScrollListener(it) }
            updateImagesCount(0)
        } else {
            // With zero items this removes every scroll listener on the nested list, not only the
            // snap listener.
            pageItems.clearOnScrollListeners()
        }
    }

    private fun updateImagesCount(position: Int) {
        dotAdapter?.updateSelected(position)
    }

    /**
     * Called through the listener interface with the index of the newly snapped item, which goes
     * to the dot adapter.
     */
    override fun onSnapPositionChange(position: Int) {
        updateImagesCount(position)
    }

}
