package com.pririvex.library.utils.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts spacing between items only (none before the first or after the last), along the list's
 * orientation; in a grid it also spaces the columns and the rows.
 */
class AdaptiveSpacingItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // A view being removed has no adapter position; it gets no offsets.
        if (position == RecyclerView.NO_POSITION) return
        // GridLayoutManager extends LinearLayoutManager, so the grid case must come first.
        when (val layoutManager = parent.layoutManager) {
            is GridLayoutManager -> {
                val spanCount = layoutManager.spanCount
                // The column is taken as position % spanCount, which holds only when every item
                // takes one span.
                val column = position % spanCount
                // Each column gets an equal share of the gaps; with spacing 30 and 3 columns the
                // left/right pairs are 0/20, 10/10, 20/0, so each gap is 30 and the outer edges
                // get 0.
                outRect.left = column * spacing / spanCount
                outRect.right = spacing - (column + 1) * spacing / spanCount
                // Only rows after the first get a top gap.
                if (position >= spanCount) outRect.top = spacing
            }
            is LinearLayoutManager -> {
                if (position > 0) {
                    if (layoutManager.orientation == RecyclerView.HORIZONTAL) outRect.left = spacing
                    else outRect.top = spacing
                }
            }
        }
    }
}
