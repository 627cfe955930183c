/*
 * Holds the single image view of one page indicator dot, found by id once per holder.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.pririvex.library.R

class ViewHolderDot(convertView: View) : RecyclerView.ViewHolder(convertView) {
    val dot: ImageView = convertView.findViewById(R.id.dot)
}
