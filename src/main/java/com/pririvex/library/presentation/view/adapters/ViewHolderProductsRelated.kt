/*
 * Holds the views of one related-products section: a page title, a show-all link and a nested
 * RecyclerView for the section's items.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pririvex.library.R

class ViewHolderProductsRelated(convertView: View) : RecyclerView.ViewHolder(convertView) {
    val pageTitle: TextView = convertView.findViewById(R.id.pageTitle)
    val showAll: TextView = convertView.findViewById(R.id.showAll)
    /**
     * This nested list is a separate RecyclerView and needs its own adapter and layout manager set
     * by the binding code.
     */
    val pageItems: RecyclerView = convertView.findViewById(R.id.pageItems)
}
