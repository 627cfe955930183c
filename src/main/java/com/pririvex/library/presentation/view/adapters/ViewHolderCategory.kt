/*
 * Caches a category row's name and icon. iconShadow is nullable, so layouts without that view
 * still bind to this holder, and callers must check it.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pririvex.library.R

class ViewHolderCategory(convertView: View) : RecyclerView.ViewHolder(convertView) {

    val name: TextView = convertView.findViewById(R.id.name)
    val icon: ImageView = convertView.findViewById(R.id.icon)
    val iconShadow: ImageView? = convertView.findViewById(R.id.iconShadow)

}
