/*
 * Binds DataRelated entries as cards inside a related-content row, each with a name, a description
 * and an optional image with rounded left corners. The click listener is passed to BaseAdapter
 * rather than being wired here.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pririvex.library.R
import com.pririvex.library.data.model.DataRelated
import com.pririvex.library.utils.loadCornersImage

class ProductsRelatedItemsAdapter(
        private val dataList: ArrayList<DataRelated> = arrayListOf(),
        private val screenWidth: Int,
        private val event: String,
        listener: BaseItemClicked<DataRelated>?)
    : BaseAdapter<DataRelated, ViewHolderProductsRelatedItem>(dataList, listener) {


    override fun setHolderData(viewHolder: ViewHolderProductsRelatedItem, position: Int) {
        val pageData = dataList[position]

        // Cards are sized from the screen width only when it is positive, e.g. 1080 gives a card
        // 324 px high and 972 px wide; with 0 or less the layout's own size is kept.
        if (screenWidth>0) {
            viewHolder.itemView.layoutParams.height = (screenWidth * 0.3).toInt()
            viewHolder.itemView.layoutParams.width = (screenWidth * 0.9).toInt()
        }

        viewHolder.title.text = pageData.item?.name
        viewHolder.text.text = pageData.description ?: ""
        // A null or blank picture path hides the image, yet loadCornersImage is still called with
        // that path.
        viewHolder.image.visibility = if(pageData.item?.picture?.path.isNullOrBlank()) View.GONE else View.VISIBLE

        // Only the top-left and bottom-left corners are rounded, using the same view_radius
        // dimension for both.
        loadCornersImage(path = pageData.item?.picture?.path, imageView = viewHolder.image,
                topLeft = viewHolder.image.context.resources.getDimensionPixelSize(R.dimen.view_radius).toFloat(),
                bottomLeft =  viewHolder.image.context.resources.getDimensionPixelSize(R.dimen.view_radius).toFloat())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderProductsRelatedItem {
        return ViewHolderProductsRelatedItem(LayoutInflater.from(parent.context).inflate(R.layout.item_product_related, parent, false))
    }
}
