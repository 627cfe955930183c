/*
 * RecyclerView adapter that draws each AddressUser as a name chip whose background and text colour
 * follow its isChecked flag. The adapter never changes isChecked itself, so a chip changes look
 * only when it is rebound.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.pririvex.library.R
import com.pririvex.library.data.model.AddressUser
import com.pririvex.library.utils.fetchAccentColor

class AddressMapAdapter(
    private val dataList: ArrayList<AddressUser>,
    listener: BaseItemClicked<AddressUser>
) : BaseAdapter<AddressUser, ViewHolderAddressMap>(dataList, listener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderAddressMap {
        return ViewHolderAddressMap(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_address_map,
                parent,
                false
            )
        )
    }

    override fun setHolderData(viewHolder: ViewHolderAddressMap, position: Int) {
        val item = dataList[position]
        viewHolder.name.text = item.name

        // A checked item gets the accent background with colorBackground text; an unchecked one
        // gets the date background with colorTextBase text. The two states therefore swap
        // contrast.
        viewHolder.name.setBackgroundResource(
            if (item.isChecked) {
                R.drawable.background_view_accent
            } else {
                R.drawable.background_date
            }
        )
        // Colours are passed as R.attr theme attributes rather than fixed colour resources.
        viewHolder.name.setTextColor(
            viewHolder.itemView.context.fetchAccentColor(
                if (item.isChecked) {
                    R.attr.colorBackground
                } else {
                    R.attr.colorTextBase
                }
            )
        )
    }
}
