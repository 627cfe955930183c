/*
 * Holds the views of one property row: a name, a value text and a nested RecyclerView for the
 * property's sub-items.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pririvex.library.R

internal class ViewHolderProperty(convertView: View) : RecyclerView.ViewHolder(convertView) {
    val name: TextView = convertView.findViewById(R.id.name)
    /**
     * Declared without a type, so this field and items stay null rather than throwing if their ids
     * are missing.
     */
    val value = convertView.findViewById<TextView>(R.id.value)
    val items = convertView.findViewById<RecyclerView>(R.id.items)
}
