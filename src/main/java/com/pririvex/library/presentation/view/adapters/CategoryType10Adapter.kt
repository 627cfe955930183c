/*
 * Shows categories as parent rows, each with a title and a nested RecyclerView of its
 * subcategories drawn by CategoryType10ChildAdapter. The click listener is not given to the parent
 * BaseAdapter; it goes only to each child adapter. Each bind replaces the nested list's adapter
 * with a new one built from that category's children.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.pririvex.library.R
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.data.model.Category
import com.pririvex.library.utils.loadCornersImage
import com.pririvex.library.utils.ui.SquareImageView

internal class CategoryType10Adapter(
    private val dataList: ArrayList<Category>,
    private val listener: BaseItemClicked<Category>,
) : BaseAdapter<Category, CategoryType10Adapter.ViewHolderCategory10>(dataList) {
    inner class ViewHolderCategory10(convertView: View) : RecyclerView.ViewHolder(convertView) {
        val name: TextView = convertView.findViewById(R.id.category_name)
        val list: RecyclerView = convertView.findViewById(R.id.sub_categories)
    }

    /**
     * Binds subcategory tiles in item_category10 using ViewHolderCategory, with square icons and
     * view_radius rounded corners.
     */
    inner class CategoryType10ChildAdapter(
        private val dataList: ArrayList<Category>,
        listener: BaseItemClicked<Category>,
    ) : BaseAdapter<Category, ViewHolderCategory>(dataList, listener = listener) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ViewHolderCategory(
                LayoutInflater.from(parent.context).inflate(R.layout.item_category10, parent, false)
            )

        override fun setHolderData(viewHolder: ViewHolderCategory, position: Int) {
            val category: Category = dataList[position]

            viewHolder.name.text = category.name
            // The optional shadow over the icon appears only for a non-blank name, so a nameless
            // tile shows a bare picture.
            viewHolder.iconShadow?.isVisible = !category.name.isNullOrBlank()

            (viewHolder.icon as? SquareImageView)?.setSquare(true)

            loadCornersImage(
                category.picture?.path, viewHolder.icon, AppSettings.transformationCategory,
                viewHolder.icon.context.resources.getDimensionPixelOffset(R.dimen.view_radius)
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolderCategory10(
            LayoutInflater.from(parent.context).inflate(R.layout.item_category10_parent, parent, false)
        )

    override fun setHolderData(viewHolder: ViewHolderCategory10, position: Int) {
        val category: Category = dataList[position]

        viewHolder.name.text = category.name
        // A null or empty child list hides the nested RecyclerView. The null is then swapped for
        // an empty list, so the child adapter always receives a non-null list.
        viewHolder.list.isVisible = !category.categories.isNullOrEmpty()
        viewHolder.list.adapter =
            CategoryType10ChildAdapter(category.categories ?: arrayListOf(), listener)
    }
}
