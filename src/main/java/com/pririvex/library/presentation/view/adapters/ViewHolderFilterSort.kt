/*
 * Holds the title and current sort name views of the sort row in a filter list, both found by id
 * once.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pririvex.library.R

class ViewHolderFilterSort(convertView: View) : RecyclerView.ViewHolder(convertView) {
    val sortTitle: TextView = convertView.findViewById(R.id.sortTitle)
    val sortName: TextView = convertView.findViewById(R.id.sortName)
}
