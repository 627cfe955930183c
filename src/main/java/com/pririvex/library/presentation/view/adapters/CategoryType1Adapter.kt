/*
 * Binds category tiles in one of two styles chosen by type. Type 6 uses item_category6 and loads
 * images with the view_radius corner radius. Any other value uses item_category1, hides the icon
 * when there is no picture path, and loads the image without a radius argument.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.pririvex.library.R
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.data.model.Category
import com.pririvex.library.utils.loadCornersImage

internal class CategoryType1Adapter(
    private val dataList: ArrayList<Category>,
    listener: BaseItemClicked<Category>,
    private val type: Int,
) : BaseAdapter<Category, ViewHolderCategory>(dataList, listener = listener) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolderCategory(
            LayoutInflater.from(parent.context)
                .inflate(
                    if (type == 6) R.layout.item_category6 else R.layout.item_category1,
                    parent,
                    false
                )
        )

    override fun setHolderData(viewHolder: ViewHolderCategory, position: Int) {
        val category: Category = dataList[position]

        viewHolder.name.text = category.name
        // iconShadow is nullable, so this does nothing when the holder has no shadow view; when
        // present, it shows only for a non-blank name.
        viewHolder.iconShadow?.isVisible = !category.name.isNullOrBlank()

        if (type == 6)
            loadCornersImage(
                category.picture?.path, viewHolder.icon, AppSettings.transformationCategory,
                viewHolder.icon.resources.getDimensionPixelOffset(R.dimen.view_radius)
            )
        else {
            // A null or blank path hides the icon on non-6 tiles; type 6 tiles keep the icon
            // visible either way.
            viewHolder.icon.isVisible = !category.picture?.path.isNullOrBlank()
            loadCornersImage(
                category.picture?.path, viewHolder.icon, AppSettings.transformationCategory
            )
        }
    }
}
