/*
 * Shows phone entries in a list, reusing the address row holder with the item_phone layout.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.pririvex.library.R
import com.pririvex.library.data.model.Phone
import java.util.ArrayList

internal class PhoneAdapter(private val dataList: ArrayList<Phone>, listener: BaseItemClicked<Phone>) :
    BaseAdapter<Phone, ViewHolderAddress>(dataList, listener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderAddress {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_phone, parent, false)
        return ViewHolderAddress(v)
    }

    override fun setHolderData(viewHolder: ViewHolderAddress, position: Int) {
        val data = dataList[position]
        // The holder's address field carries the phone's description, and its distance field
        // carries the number itself.
        viewHolder.address.text = data.description
        viewHolder.distance.text = data.phone
    }
}
