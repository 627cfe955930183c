/*
 * A RecyclerView scroll listener that, on each scroll, checks the linear layout's visible range
 * and calls loadMoreItems once the last item is on screen and both hooks allow it.
 */
package com.pririvex.library.utils.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks for the next page when the list is scrolled to its last item. The callers' canLoadMore()
 * returns their "more pages may follow" flag (BaseFragment.isScroll, cleared by loadMoreItems until
 * the next page arrives), so a page is requested only while it is true and isLastPage() is false.
 */
abstract class PaginationScrollListener(
    private val layoutManager: LinearLayoutManager
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val visibleItemCount = layoutManager.childCount
        val totalItemCount = layoutManager.itemCount
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

        if (canLoadMore() && !isLastPage()) {
            // Example: with 20 items, 5 on screen and the first at 15, 5 + 15 >= 20, so the next
            // page is asked for. An empty list reports -1 as the first visible item, which blocks
            // the call.
            if (visibleItemCount + firstVisibleItemPosition >= totalItemCount && firstVisibleItemPosition >= 0) {
                loadMoreItems()
            }
        }
    }

    protected abstract fun loadMoreItems()

    abstract fun isLastPage(): Boolean

    abstract fun canLoadMore(): Boolean
}
