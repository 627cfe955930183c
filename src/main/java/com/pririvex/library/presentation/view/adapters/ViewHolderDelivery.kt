/*
 * Holds the title and description views of one delivery row. Both are found by id once, when the
 * holder is created.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pririvex.library.R

class ViewHolderDelivery(convertView: View) : RecyclerView.ViewHolder(convertView) {
    val title: TextView = convertView.findViewById(R.id.title)
    val description: TextView = convertView.findViewById(R.id.description)
}
