/*
 * Holds the size and name text views of one product file row. Both are looked up by id once when
 * the holder is created.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pririvex.library.R

/**
 * ViewHolderProductFile - ViewHolder which represents one Product File
 */

internal class ViewHolderProductFile(convertView: View) : RecyclerView.ViewHolder(convertView) {
    /**
     * Both fields are non-null, so the layout must provide file_size and file_name.
     */
    val fileSize: TextView = convertView.findViewById(R.id.file_size)
    val fileName: TextView = convertView.findViewById(R.id.file_name)
}
