/*
 * Holds the views of one order row in a RecyclerView. Each view is looked up by id once, when the
 * holder is created, so binding code can set order text, status icon and visibility without
 * searching the layout again.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pririvex.library.R

/**
 * The lookups run in the constructor, so the inflated layout must contain every id used here. Each
 * property has a non-null declared type, so a missing id throws as soon as the holder is built.
 */
class ViewHolderOrder(convertView: View) : RecyclerView.ViewHolder(convertView) {
    val statusLine: View = convertView.findViewById(R.id.statusLine)
    val dateLayout: View = convertView.findViewById(R.id.dateLayout)
    val orderNumber: TextView = convertView.findViewById(R.id.orderNumber)
    val status: TextView = convertView.findViewById(R.id.status)
    val date: TextView = convertView.findViewById(R.id.date)
    val sum: TextView = convertView.findViewById(R.id.sum)
    val statusIcon: ImageView = convertView.findViewById(R.id.statusIcon)
    val sumLayout: View = convertView.findViewById(R.id.sumLayout)
    val payment: TextView = convertView.findViewById(R.id.payment)
    val showCode: TextView = convertView.findViewById(R.id.show_code)
}
