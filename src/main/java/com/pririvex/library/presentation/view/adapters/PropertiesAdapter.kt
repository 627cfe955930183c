/*
 * Lists product filters as name/value rows in alternating colors, ordered by their category's
 * sorting value. The same ordering is applied in the constructor and in setAll, so the order holds
 * after every replacement of the data.
 */
package com.pririvex.library.presentation.view.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.pririvex.library.R
import com.pririvex.library.data.database.DataManager
import com.pririvex.library.data.database.THEME_DARK
import com.pririvex.library.data.model.Filter

class PropertiesAdapter(private val dataList: ArrayList<Filter> = arrayListOf()) : BaseAdapter<Filter, ViewHolderProp>(dataList = dataList) {

    /**
     * The list passed in is sorted in place. Because sortBy is stable, entries with equal values
     * keep their order, and null sorting values come first.
     */
    init {
        if(dataList.size > 1)
            dataList.sortBy { it.category?.sorting }
    }

    /**
     * Replaces the contents of the same list instance, sorts it the same way as init, and then
     * redraws every row.
     */
    override fun setAll(collection: Collection<Filter>) {
        this.dataList.clear()
        this.dataList.addAll(collection)

        if(this.dataList.size > 1)
            this.dataList.sortBy { it.category?.sorting }

        notifyDataSetChanged()
    }

    override fun setHolderData(viewHolder: ViewHolderProp, position: Int) {
        val filter = dataList[position]
        // Even rows are transparent and odd rows get a theme-dependent shade, e.g. positions 0 and
        // 2 are clear and position 1 is tinted.
        viewHolder.itemView.setBackgroundColor(if(position % 2 == 0) Color.TRANSPARENT else ContextCompat.getColor(viewHolder.itemView.context, if(DataManager.theme == THEME_DARK) R.color.colorBlackSemitransparent else R.color.colorGrey30))
        viewHolder.name.text = filter.category?.name
        // The property names are joined with the default ", " separator; if nameProps is null, the
        // text is set to null.
        viewHolder.count.text = filter.nameProps?.joinToString()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderProp {
        return ViewHolderProp(LayoutInflater.from(parent.context).inflate(R.layout.item_properties, parent, false))
    }
}
