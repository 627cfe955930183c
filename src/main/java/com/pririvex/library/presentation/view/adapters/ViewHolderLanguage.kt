/*
 * Holds the native name, English name and check mark views of one language row, each looked up by
 * id once.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pririvex.library.R

class ViewHolderLanguage(convertView: View) : RecyclerView.ViewHolder(convertView) {
    val originName: TextView = convertView.findViewById(R.id.originName)
    val englishName: TextView = convertView.findViewById(R.id.englishName)
    val checkIcon: View = convertView.findViewById(R.id.checkIcon)
}
