/*
 * Holds the name, count, description and icon views of one set row. Each is looked up by id once
 * when the holder is created.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pririvex.library.R

internal class ViewHolderSets(convertView: View) : RecyclerView.ViewHolder(convertView) {
    val name: TextView = convertView.findViewById(R.id.name)
    /**
     * Written without a declared type, so count and description can be null if the layout lacks
     * these ids.
     */
    val count = convertView.findViewById<TextView>(R.id.count)
    val description = convertView.findViewById<TextView>(R.id.description)
    val icon: ImageView = convertView.findViewById(R.id.icon)
}
