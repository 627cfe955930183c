/*
 * Holds the views of one order detail line, meaning the item image, name, price, count and an
 * extra text. They are found once when the holder is created.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pririvex.library.R

/**
 * Every property is declared non-null, so the row layout must define all five ids or construction
 * throws.
 */
class ViewHolderOrderDetail(convertView: View) : RecyclerView.ViewHolder(convertView) {
    val image: ImageView = convertView.findViewById(R.id.image)
    val name: TextView = convertView.findViewById(R.id.name)
    val price: TextView = convertView.findViewById(R.id.price)
    val count: TextView = convertView.findViewById(R.id.count)
    val subText: TextView = convertView.findViewById(R.id.subText)
}
