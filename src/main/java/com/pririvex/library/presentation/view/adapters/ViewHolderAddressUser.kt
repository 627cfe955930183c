/*
 * Looks up a swipeable row's views once per holder: the SwipeRevealLayout, the two address texts,
 * and the remove, edit and item views. Every field is declared non-null, so the inflated layout
 * has to contain each of these ids.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chauthai.swipereveallayout.SwipeRevealLayout
import com.pririvex.library.R

class ViewHolderAddressUser(convertView: View) : RecyclerView.ViewHolder(convertView) {
    val swipeLayout: SwipeRevealLayout = convertView.findViewById(R.id.swipe_layout)

    val address: TextView = convertView.findViewById(R.id.address)
    val addressDetail: TextView = convertView.findViewById(R.id.address_detail)
    val remove: View = convertView.findViewById(R.id.remove)
    val edit: View = convertView.findViewById(R.id.edit)
    val item: View = convertView.findViewById(R.id.item)
}
