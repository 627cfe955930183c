/*
 * Holds the category name and name text views of one sort option row. Both are looked up once when
 * the holder is created.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pririvex.library.R

internal class ViewHolderSort(convertView: View) : RecyclerView.ViewHolder(convertView) {
    val categoryName: TextView = convertView.findViewById(R.id.categoryName)
    val name: TextView = convertView.findViewById(R.id.name)
}
