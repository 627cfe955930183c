/*
 * Shows related-content groups as rows, each with a title and a horizontal nested list.
 * setHolderData picks the nested adapter from the group's data: a product page gets a
 * ProductAdapter and a possible "show all" link, and anything else gets a
 * ProductsRelatedItemsAdapter over pageData.dataResultList(). The screen width, event name,
 * listeners and view model are passed down unchanged to those nested adapters. The title's
 * visibility is settled last, because it depends on whether the "show all" link ended up visible.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pririvex.library.R
import com.pririvex.library.data.model.DataRelated
import com.pririvex.library.data.model.Product
import com.pririvex.library.data.model.ProductsRelated
import com.pririvex.library.presentation.view.activities.BaseActivity
import com.pririvex.library.presentation.view.fragments.MenuSectionFragment
import com.pririvex.library.presentation.view.fragments.PRODUCTS_CUSTOM
import com.pririvex.library.presentation.view.viewmodels.ProductDetailViewModel

class ProductsRelatedAdapter(private val dataList: ArrayList<ProductsRelated> = arrayListOf(),
                             productsListener: BaseItemClicked<Product>?,
                             private val dataListener: BaseItemClicked<DataRelated>?,
                             private val screenWidth: Int,
                             private val event: String,
                             productDetailViewModel: ProductDetailViewModel)
    : BaseAdapter<ProductsRelated, ViewHolderProductsRelated>(dataList) {


    /**
     * Kept as fields so every bound row hands the same view model and product listener to its
     * nested ProductAdapter.
     */
    private val productsViewModel: ProductDetailViewModel = productDetailViewModel
    private val productsListener: BaseItemClicked<Product>? = productsListener


    override fun setHolderData(viewHolder: ViewHolderProductsRelated, position: Int) {
        val pageData = dataList[position]

        // A fresh horizontal layout manager is set on every bind, so a recycled row never keeps
        // the previous row's manager.
        viewHolder.pageItems.layoutManager = LinearLayoutManager(viewHolder.pageItems.context, RecyclerView.HORIZONTAL, false)
        val margin = viewHolder.pageTitle.resources.getDimensionPixelOffset(R.dimen.main_page_products_padding)
        viewHolder.pageItems.setPadding(margin, 0, margin, 0)

        viewHolder.pageTitle.text = pageData.group?.label ?: ""
        if(pageData.products != null){
            viewHolder.showAll.setOnClickListener {
                val activity = viewHolder.itemView.context as? BaseActivity
                // If the row's context is not a BaseActivity, the safe cast yields null and the
                // click does nothing; otherwise the screen is replaced by a custom product section
                // for this group.
                activity?.replaceFragment(MenuSectionFragment.getInstance(
                    title = pageData.group?.label,
                    screenType = PRODUCTS_CUSTOM,
                    showBack = true,
                    event = event,
                    ids = pageData.group?.id.toString()
                ))
            }
            // The link appears only when more than 10 products are loaded and the total is still
            // larger, e.g. 12 loaded of 30 shows it, 12 of 12 or 8 of 30 hides it; a null product
            // list counts as 0.
            val showAllButton = (pageData.products.products?.size ?: 0) > 10 && (pageData.products.products?.size ?: 0) <  pageData.products!!.productsTotal
            viewHolder.showAll.visibility = if(showAllButton) View.VISIBLE else View.GONE
            val products = pageData.products.products ?: arrayListOf()
            val adapter = ProductAdapter(dataList = products, type = 0, event = event,
                productDetailViewModel = this.productsViewModel, listener = this.productsListener, screenWidth = this.screenWidth)
            viewHolder.pageItems.adapter = adapter
        }
        else{
            // Non-product groups never offer "show all", which also makes the title rule below use
            // GONE for a blank title.
            viewHolder.showAll.visibility = View.GONE
            viewHolder.pageItems.adapter = ProductsRelatedItemsAdapter(pageData.dataResultList(), screenWidth = screenWidth, event = event,listener = dataListener)
        }
        // With the link visible a blank title becomes INVISIBLE, so it still takes up its space;
        // without the link a blank title is GONE and the row collapses.
        if(viewHolder.showAll.visibility == View.VISIBLE) {
            viewHolder.pageTitle.visibility = if(viewHolder.pageTitle.text.isNullOrBlank()) View.INVISIBLE else View.VISIBLE

        }else{
            viewHolder.pageTitle.visibility = if(viewHolder.pageTitle.text.isNullOrBlank()) View.GONE else View.VISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderProductsRelated {
        return ViewHolderProductsRelated(LayoutInflater.from(parent.context).inflate(R.layout.item_products_related, parent, false))
    }
}
