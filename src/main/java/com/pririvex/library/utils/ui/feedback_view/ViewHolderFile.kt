/*
 * Holds the filename text and remove icon of an item_file row, looked up once per holder; the !!
 * throws if either id is missing from the layout.
 */
package com.pririvex.library.utils.ui.feedback_view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pririvex.library.R

class ViewHolderFile(convertView: View) : RecyclerView.ViewHolder(convertView) {
    val fileName = convertView.findViewById<TextView>(R.id.fileName)!!
    val fileRemove = convertView.findViewById<ImageView>(R.id.fileRemove)!!
}
