/*
 * Lists product variations as checkable rows. When AppSettings.productCount is on, each row also
 * shows its stock from ProductDetailViewModel. Rows with no stock are dimmed to half opacity and
 * labelled no_items. getChecked reads the current selection from the same list.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.pririvex.library.R
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.data.model.Filter
import com.pririvex.library.presentation.view.viewmodels.ProductDetailViewModel
import com.pririvex.library.utils.formatString

internal class VariationAdapter(
    private val dataList: List<Filter>,
    listener: BaseItemClicked<Filter>,
    private val productDetailViewModel: ProductDetailViewModel
) : BaseAdapter<Filter, ViewHolderVariation>(dataList, listener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderVariation {
        return ViewHolderVariation(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_variation, parent, false)
        )
    }

    override fun setHolderData(viewHolder: ViewHolderVariation, position: Int) {
        val item = dataList[position]
        viewHolder.name.text = item.getNameValue()
        viewHolder.name.isChecked = item.isChecked

        // When the flag is off, the count text and alpha are not touched, so a recycled holder
        // keeps whatever an earlier bind set.
        if (AppSettings.productCount) {
            val count = productDetailViewModel.getStoreCount(item)
            // Zero and negative counts both count as out of stock.
            viewHolder.itemView.alpha = if (count <= 0f) 0.5f else 1f
            viewHolder.count.text = if (count <= 0f) {
                viewHolder.count.context.getString(R.string.no_items)
            } else {
                // For a count of 3 with a root product, the text is getCartCount(3, " "). If that
                // returns null, or there is no root product, formatString on 3 is used instead.
                productDetailViewModel.rootProduct?.let { p ->
                    p.getCartCount(count, " ") ?: count.formatString()
                } ?: count.formatString()
            }
        }
    }

    /**
     * Returns the first checked item, or null when nothing is checked or the list is empty.
     */
    fun getChecked(): Filter? {
        return dataList.firstOrNull { it.isChecked }
    }
}
