/*
 * Caches a variation row's views: the name is shown on a radio button and the count in a separate
 * text view.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pririvex.library.R

class ViewHolderVariation(convertView: View) : RecyclerView.ViewHolder(convertView) {
    val name: RadioButton = convertView.findViewById(R.id.name)
    val count: TextView = convertView.findViewById(R.id.count)
}
