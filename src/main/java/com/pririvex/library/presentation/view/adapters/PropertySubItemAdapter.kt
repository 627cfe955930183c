/*
 * Shows the variations of one category as chips, sorted by their position field when the adapter
 * is built. A checked item gets the active background and white text; the others get the normal
 * background and the theme's base text colour. When AppSettings.productCount is on, each chip asks
 * ProductDetailViewModel.getStoreCount for its stock and is drawn at half opacity if the count is
 * zero or less.
 */
package com.pririvex.library.presentation.view.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import com.pririvex.library.R
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.data.model.Filter
import com.pririvex.library.presentation.view.viewmodels.ProductDetailViewModel
import com.pririvex.library.utils.fetchAccentColor

internal class PropertySubItemAdapter(
    private val dataList: MutableList<Filter>,
    private val productDetailViewModel: ProductDetailViewModel,
    listener: BaseItemClicked<Filter>
) : BaseAdapter<Filter, ViewHolderPropertySubItems>(dataList, listener) {

    init {
        // In-place sort of the list passed in, which affects the caller's copy as well.
        if (dataList.size > 1) dataList.sortBy { it.position }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderPropertySubItems {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_property_sub_item, parent, false)
        return ViewHolderPropertySubItems(itemView)
    }

    override fun setHolderData(viewHolder: ViewHolderPropertySubItems, position: Int) {
        val item = dataList[position]
        viewHolder.name.text = item.getNameValue()
        viewHolder.bkg.setBackgroundResource(
            if (item.isChecked) R.drawable.background_interval_active
            else R.drawable.background_interval
        )
        // Stock is looked up only when the setting is on; otherwise the view's alpha is not
        // touched here.
        if (AppSettings.productCount) {
            val countProductAtStore = productDetailViewModel.getStoreCount(item)
            // For example, a store count of 0 gives alpha 0.5, and a count of 3 gives alpha 1.
            viewHolder.itemView.alpha = if (countProductAtStore <= 0f) 0.5f else 1f
        }
        viewHolder.name.setTextColor(
            if (item.isChecked) Color.WHITE else fetchAccentColor(viewHolder.name.context, R.attr.colorTextBase)
        )
    }

}
