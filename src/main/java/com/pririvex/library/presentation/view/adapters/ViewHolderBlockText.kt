/*
 * Caches the title, body and button text views of a main-page text block, so binding code can fill
 * them without repeated lookups. It attaches no listeners itself.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pririvex.library.R

class ViewHolderBlockText(convertView: View) : RecyclerView.ViewHolder(convertView) {

    val textTitle: TextView = convertView.findViewById(R.id.textTitle)
    val text: TextView = convertView.findViewById(R.id.text)
    val textBtn: TextView = convertView.findViewById(R.id.textBtn)

}
