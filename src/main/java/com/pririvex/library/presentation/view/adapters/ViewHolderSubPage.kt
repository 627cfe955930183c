/*
 * Caches a sub-page row's title view and its nested list, found by id once so each bind skips the
 * view lookup.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pririvex.library.R

class ViewHolderSubPage(convertView: View) : RecyclerView.ViewHolder(convertView) {
    val pageTitle: TextView = convertView.findViewById(R.id.pageTitle)
    val pageItems: RecyclerView = convertView.findViewById(R.id.pageItems)
}
