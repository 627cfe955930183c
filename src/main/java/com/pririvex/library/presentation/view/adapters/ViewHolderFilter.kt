/*
 * Holds the name and count views of one filter row. Both are looked up once by their filter ids.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pririvex.library.R

class ViewHolderFilter(convertView: View) : RecyclerView.ViewHolder(convertView) {
    val name: TextView = convertView.findViewById(R.id.filterName)
    val count: TextView = convertView.findViewById(R.id.filterCount)
}
