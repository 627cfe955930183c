/*
 * Binds category tiles whose layout is picked by isCategory11: item_category11 when true,
 * item_category9 otherwise. Every tile gets an icon forced square when it is a SquareImageView,
 * with rounded corners from view_radius. The optional shadow shows only for a non-blank name.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.pririvex.library.R
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.data.model.Category
import com.pririvex.library.utils.loadCornersImage
import com.pririvex.library.utils.ui.SquareImageView

/**
 * isCategory11 is read only in onCreateViewHolder, so one adapter inflates the same layout for all
 * its rows.
 */
internal class CategoryType3Adapter(
    private val dataList: ArrayList<Category>,
    val isCategory11: Boolean,
    listener: BaseItemClicked<Category>,
) : BaseAdapter<Category, ViewHolderCategory>(dataList, listener = listener) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolderCategory(
            LayoutInflater.from(parent.context)
                .inflate(
                    if (isCategory11) R.layout.item_category11 else R.layout.item_category9,
                    parent,
                    false
                )
        )

    override fun setHolderData(viewHolder: ViewHolderCategory, position: Int) {
        val category: Category = dataList[position]

        viewHolder.name.text = category.name
        viewHolder.iconShadow?.isVisible = !category.name.isNullOrBlank()

        (viewHolder.icon as? SquareImageView)?.setSquare(true)

        loadCornersImage(
            category.picture?.path, viewHolder.icon, AppSettings.transformationCategory,
            viewHolder.icon.context.resources.getDimensionPixelOffset(R.dimen.view_radius)
        )
    }
}
