/*
 * Holds the two text views of one property row, its name and its values. Both are looked up by id
 * once when the holder is created.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pririvex.library.R

class ViewHolderProp(convertView: View) : RecyclerView.ViewHolder(convertView) {
    val name: TextView = convertView.findViewById(R.id.propertyName)
    /**
     * Despite the name count, this field points to the propertyValues view.
     */
    val count: TextView = convertView.findViewById(R.id.propertyValues)
}
