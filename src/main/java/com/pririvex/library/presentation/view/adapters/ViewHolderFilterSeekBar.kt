/*
 * Holds the views of a range filter row: a range seek bar, a title and two editable fields named
 * from and till. All four are found by id once, at construction.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.rizlee.rangeseekbar.RangeSeekBar
import com.pririvex.library.R

class ViewHolderFilterSeekBar(convertView: View) : RecyclerView.ViewHolder(convertView) {
    val rangeSeekBar: RangeSeekBar = convertView.findViewById(R.id.rangeSeekBar)
    val title: TextView = convertView.findViewById(R.id.title)
    val from: EditText = convertView.findViewById(R.id.from)
    val till: EditText = convertView.findViewById(R.id.till)
}
