/*
 * Binds category tiles in item_category2, with type switching two details. Type 2 gives a two-line
 * name and a square icon, while any other value gives a three-line name and an icon not forced
 * square. Images always load with the view_radius corner radius.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.pririvex.library.R
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.data.model.Category
import com.pririvex.library.utils.loadCornersImage
import com.pririvex.library.utils.ui.SquareImageView

internal class CategoryType2Adapter(
    private val dataList: ArrayList<Category>,
    listener: BaseItemClicked<Category>,
    private val type: Int,
) : BaseAdapter<Category, ViewHolderCategory>(dataList, listener = listener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolderCategory(
            LayoutInflater.from(parent.context).inflate(R.layout.item_category2, parent, false)
        )

    override fun setHolderData(viewHolder: ViewHolderCategory, position: Int) {
        val category: Category = dataList[position]

        viewHolder.name.text = category.name
        // For type 2 a long name is cut after two lines; every other type allows three.
        viewHolder.name.maxLines = if (type == 2) 2 else 3
        (viewHolder.icon as? SquareImageView)?.setSquare(type == 2)

        // The cast on the previous line does nothing when the icon is not a SquareImageView, so
        // the square flag applies only to that view type.
        loadCornersImage(
            category.picture?.path, viewHolder.icon, AppSettings.transformationCategory,
            viewHolder.icon.context.resources.getDimensionPixelOffset(R.dimen.view_radius)
        )
    }
}
