/*
 * Shows one row per Filter category, and each row holds a nested list of that category's
 * variations. getSubItems takes the variations from ProductDetailViewModel.allVariations whose
 * category id matches the row's category, keeping only the first with each name value.
 * setHolderData gives each row a PropertySubItemAdapter built from that list. The click listener
 * is not passed to BaseAdapter here; it goes only to the nested adapters.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.pririvex.library.R
import com.pririvex.library.data.model.Filter
import com.pririvex.library.presentation.view.viewmodels.ProductDetailViewModel

internal class PropertyHorizontalAdapter(
    private val dataList: MutableList<Filter>,
    private val listener: BaseItemClicked<Filter>,
    private val productDetailViewModel: ProductDetailViewModel
) : BaseAdapter<Filter, ViewHolderProperty>(dataList) {

    init {
        // In-place sort of the caller's list by category name, with null names first.
        if (dataList.size > 1) dataList.sortBy { it.category?.name }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderProperty {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_property_horizontal, parent, false)
        return ViewHolderProperty(itemView)
    }

    fun getSubItems(position: Int): ArrayList<Filter> {
        // A position outside the list gives an empty list rather than throwing.
        val item = dataList.getOrNull(position) ?: return arrayListOf()
        val variations = productDetailViewModel.allVariations
        val variationsValues = variations.filter { it.category?.id == item.category?.id }

        // HashSet.add returns false for a name already seen, so the filter keeps only the first
        // variation per name value; names S, M, S keep S and M.
        val seenNames = hashSetOf<String?>()
        val uniqueVariations = variationsValues.filter { filter ->
            seenNames.add(filter.getNameValue())
        }
        return uniqueVariations as ArrayList<Filter>
    }

    override fun setHolderData(viewHolder: ViewHolderProperty, position: Int) {
        val item = dataList[position]
        viewHolder.name.text = item.category?.name
        // A sub-adapter is created when the holder has none or holds another category's. Later
        // binds of the same category only refresh the one already attached.
        if ((viewHolder.items?.adapter as? PropertySubItemAdapter)?.all?.firstOrNull()?.category?.id != item.category?.id) {
            // The new sub-adapter gets the shared view model and the row-level listener.
            viewHolder.items?.adapter = PropertySubItemAdapter(
                getSubItems(position), productDetailViewModel, listener
            )
        } else viewHolder.items?.adapter?.notifyDataSetChanged()
    }
}
