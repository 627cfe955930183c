/*
 * Renders a vertical run of sub-pages, each with a title and its own nested product list. Every
 * bind builds a fresh layout manager and a fresh ProductAdapter for the row's inner RecyclerView.
 * The same products listener, event string and ProductDetailViewModel are passed to each of them,
 * so every inner list reports to the same place.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.pririvex.library.R
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.data.model.Product
import com.pririvex.library.data.model.SubPage
import com.pririvex.library.presentation.view.viewmodels.ProductDetailViewModel

internal class CategoryInfinityAdapter(
    private val dataList: List<SubPage> = mutableListOf(),
    private val productsListener: BaseItemClicked<Product>,
    private val event: String,
    private val productDetailViewModel: ProductDetailViewModel,
) : BaseAdapter<SubPage, ViewHolderSubPage>(dataList) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolderSubPage(
            LayoutInflater.from(parent.context).inflate(R.layout.item_main_page, parent, false)
        )

    override fun setHolderData(viewHolder: ViewHolderSubPage, position: Int) {
        val mainPage: SubPage = dataList[position]

        viewHolder.pageTitle.text = mainPage.name
        val context = viewHolder.itemView.context
        // A productsType of 1, 2 or 8 gives a two-column grid; any other value, for example 0,
        // falls through to a single-column linear list.
        val layoutManager =
            when (AppSettings.productsType) {
                1, 2, 8 -> GridLayoutManager(context, 2)
                else -> LinearLayoutManager(context)
            }
        // With nested scrolling off, the inner list does not take part in the outer list's scroll.
        viewHolder.pageItems.isNestedScrollingEnabled = false
        viewHolder.pageItems.layoutManager = layoutManager
        // A null products list becomes an empty one, so a sub-page with no products still shows
        // its title over an empty list.
        val adapter =
            ProductAdapter(
                dataList = mainPage.products ?: mutableListOf(),
                type = AppSettings.productsType,
                event = event,
                productDetailViewModel = productDetailViewModel,
                listener = productsListener
            )
        viewHolder.pageItems.adapter = adapter
    }
}
