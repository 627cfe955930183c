/*
 * Shows City suggestions as item_suggest rows, with the name as title and the description as
 * subtitle. BaseAdapter holds the same list and the required click listener.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.pririvex.library.R
import com.pririvex.library.data.model.City

internal class SuggestAdapter(
    private val dataList: List<City>,
    listener: BaseItemClicked<City>
) : BaseAdapter<City, ViewHolderSuggest>(dataList, listener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderSuggest {
        return ViewHolderSuggest(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_suggest, parent, false)
        )
    }

    override fun setHolderData(viewHolder: ViewHolderSuggest, position: Int) {
        val item = dataList[position]

        viewHolder.title.text = item.name
        viewHolder.subtitle.text = item.description
    }
}
