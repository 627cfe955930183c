/*
 * Holds the views of one news item: an image and a title in every layout. A chip group, body text,
 * date and bottom layout may be missing from the inflated layout.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.chip.ChipGroup
import com.pririvex.library.R

class ViewHolderNews(convertView: View) : RecyclerView.ViewHolder(convertView) {
    val image: ImageView = convertView.findViewById(R.id.image)
    val title: TextView = convertView.findViewById(R.id.title)
    /**
     * Nullable, like the three fields below it, because findViewById returns null when the layout
     * has no such id. Callers must check before use.
     */
    val labels: ChipGroup? = convertView.findViewById(R.id.label)
    val text: TextView? = convertView.findViewById(R.id.text)
    val date: TextView? = convertView.findViewById(R.id.date)
    val bottomLayout: View? = convertView.findViewById(R.id.bottomLayout)
}
