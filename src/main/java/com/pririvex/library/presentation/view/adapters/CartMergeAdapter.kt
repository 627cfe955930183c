/*
 * Binds a list of products into item_cart_merge rows, each showing the product's single image with
 * rounded corners and a cart-count label. The constructor's list goes to BaseAdapter and is also
 * read by position in setHolderData, so both use the same list.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.pririvex.library.R
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.data.model.Product
import com.pririvex.library.utils.loadCornersImage

internal class CartMergeAdapter(
    private val dataList: List<Product>,
    listener: BaseItemClicked<Product>? = null,
) : BaseAdapter<Product, ViewHolderCartMerge>(dataList, listener = listener) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolderCartMerge(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_cart_merge, parent, false)
        )

    override fun setHolderData(viewHolder: ViewHolderCartMerge, position: Int) {
        val product = dataList[position]

        loadCornersImage(
            product.singleImage?.path,
            viewHolder.mergeCartImage,
            AppSettings.transformationProduct,
            viewHolder.itemView.resources.getDimensionPixelOffset(R.dimen.view_radius)
        )
        // The strict float comparison hides the label for a count of 0 or below, but the text is
        // still set either way.
        viewHolder.mergeCartCount.isVisible = product.cartCount > 0f
        viewHolder.mergeCartCount.text = product.getCartCount(separator = " ")
    }
}
