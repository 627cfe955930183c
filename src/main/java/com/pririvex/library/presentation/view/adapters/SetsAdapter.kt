/*
 * Shows products as set cards, using one of four layouts chosen by the type given to the
 * constructor. Each card gets the product name, its cart count, preview text and a rounded-corner
 * image. The image uses the product transformation from AppSettings and the view_radius dimension.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.pririvex.library.R
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.data.model.Product
import com.pririvex.library.utils.loadCornersImage

internal class SetsAdapter(
    private val dataList: List<Product>, listener: BaseItemClicked<Product>, private val type: Int,
) : BaseAdapter<Product, ViewHolderSets>(dataList, listener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderSets {
        // The layout depends on the adapter's type and not on viewType, so every row in one
        // adapter uses the same layout; any type other than 2, 3 or 4, such as 0 or 7, falls back
        // to item_set1.
        val layoutId = when (type) {
            2 -> R.layout.item_set2
            3 -> R.layout.item_set3
            4 -> R.layout.item_set4
            else -> R.layout.item_set1
        }
        val itemView = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        return ViewHolderSets(itemView)
    }

    override fun setHolderData(viewHolder: ViewHolderSets, position: Int) {
        val item = dataList[position]
        viewHolder.name.text = item.name
        // Count and description are nullable holders, so layouts without those views skip them.
        viewHolder.count?.text = item.getCartCount(separator = " ")
        viewHolder.description?.text = item.previewText
        // A null single image passes a null path to loadCornersImage, and the corner radius is
        // read in pixels from resources at bind time.
        loadCornersImage(
            item.singleImage?.path, viewHolder.icon, AppSettings.transformationProduct,
            viewHolder.icon.resources.getDimensionPixelOffset(R.dimen.view_radius)
        )
    }

}
