/*
 * Holds the title, text and image views of one item inside a related-products section. Each is
 * looked up by id once when the holder is created.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pririvex.library.R

class ViewHolderProductsRelatedItem(convertView: View) : RecyclerView.ViewHolder(convertView) {
    val title: TextView = convertView.findViewById(R.id.title)
    val text: TextView = convertView.findViewById(R.id.text)
    val image: ImageView = convertView.findViewById(R.id.image)
}
