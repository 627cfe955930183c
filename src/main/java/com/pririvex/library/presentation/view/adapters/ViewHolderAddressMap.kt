/*
 * Holds a row's name label, looked up once when the holder is created so that binding does not
 * search the view tree again.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pririvex.library.R

class ViewHolderAddressMap(convertView: View) : RecyclerView.ViewHolder(convertView) {
    val name: TextView = convertView.findViewById(R.id.name)
}
