/*
 * Holds the background, optional date, interval and price views of one time interval cell, each
 * looked up by id once.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pririvex.library.R

class ViewHolderInterval(convertView: View) : RecyclerView.ViewHolder(convertView) {
    val intervalBkg: View = convertView.findViewById(R.id.intervalBkg)
    /**
     * Nullable because findViewById returns null when the inflated layout has no view with this
     * id, so binding code must handle layouts without a date.
     */
    val date: TextView? = convertView.findViewById(R.id.date)
    val interval: TextView = convertView.findViewById(R.id.interval)
    val price: TextView = convertView.findViewById(R.id.price)
}
