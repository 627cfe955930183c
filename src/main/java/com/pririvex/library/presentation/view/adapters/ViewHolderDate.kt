/*
 * Holds the background, weekday and date views of one date cell. Each is found by id once per
 * holder, not on each bind.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pririvex.library.R

class ViewHolderDate(convertView: View) : RecyclerView.ViewHolder(convertView) {
    val dateBkg: View = convertView.findViewById(R.id.dateBkg)
    val dayOfWeek: TextView = convertView.findViewById(R.id.dayOfWeek)
    val date: TextView = convertView.findViewById(R.id.date)
}
