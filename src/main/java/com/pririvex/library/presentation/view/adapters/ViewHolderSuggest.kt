/*
 * Caches the title and subtitle text views of an inflated suggestion row, found by id once when
 * the holder is built.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pririvex.library.R

class ViewHolderSuggest(convertView: View) : RecyclerView.ViewHolder(convertView) {
    val title: TextView = convertView.findViewById(R.id.title)
    val subtitle: TextView = convertView.findViewById(R.id.subtitle)
}
