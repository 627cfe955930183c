/*
 * Holds the name text and background view of one property sub-item. Both are looked up by id once
 * when the holder is created.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pririvex.library.R

internal class ViewHolderPropertySubItems(convertView: View) : RecyclerView.ViewHolder(convertView) {
    val name: TextView = convertView.findViewById(R.id.name)
    val bkg: View = convertView.findViewById(R.id.bkg)
}
