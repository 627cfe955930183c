/*
 * Holds the name text and selector image of one selectable filter row. Both are resolved by id
 * once, when the holder is built.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pririvex.library.R

class ViewHolderFilterSelection(convertView: View) : RecyclerView.ViewHolder(convertView) {
    val name: TextView = convertView.findViewById(R.id.filterName)
    val selection: ImageView = convertView.findViewById(R.id.filterSelector)
}
