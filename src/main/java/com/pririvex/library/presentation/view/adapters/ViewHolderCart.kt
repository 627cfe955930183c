/*
 * Caches the views of a cart item row so that several layouts can share one holder. Views every
 * layout has are non-null, while the nullable fields cover views that only some inflated layouts
 * contain. Binding code must null-check those fields before using them.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chauthai.swipereveallayout.SwipeRevealLayout
import com.pririvex.library.R

class ViewHolderCart(convertView: View) : RecyclerView.ViewHolder(convertView) {

    /**
     * Null when the row is inflated without the SwipeRevealLayout wrapper, so swipe handling must
     * be skipped in that case.
     */
    val swipeLayout: SwipeRevealLayout? = convertView.findViewById(R.id.swipeLayout)
    val image: ImageView = convertView.findViewById(R.id.image)
    val name: TextView = convertView.findViewById(R.id.name)
    val subText: TextView = convertView.findViewById(R.id.subText)
    val price: TextView = convertView.findViewById(R.id.price)
    val oldPrice: TextView? = convertView.findViewById(R.id.oldPrice)
    val pricePerUnit: TextView? = convertView.findViewById(R.id.pricePerUnit)
    val openMore: View? = convertView.findViewById(R.id.openMore)
    val count: TextView = convertView.findViewById(R.id.count)
    val plus: View = convertView.findViewById(R.id.plus)
    val minus: View = convertView.findViewById(R.id.minus)
    val remove: View? = convertView.findViewById(R.id.remove)
    val storeCountLayout: View? = convertView.findViewById(R.id.storeCountLayout)
    val storeCount: TextView? = convertView.findViewById(R.id.storeCount)
    /**
     * Looked up by R.id.label, which differs from the field name.
     */
    val labels: LinearLayout? = convertView.findViewById(R.id.label)
    val moveTo: View? = convertView.findViewById(R.id.moveTo)
    val addTo: View? = convertView.findViewById(R.id.addToCart)
    val selection: ImageView? = convertView.findViewById(R.id.selection)

}
