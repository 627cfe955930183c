/*
 * Holds the image and play button views of one picture item in a RecyclerView. Both are looked up
 * once when the holder is created.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.pririvex.library.R

internal class ViewHolderPicture(convertView: View) : RecyclerView.ViewHolder(convertView) {
    val image: ImageView = convertView.findViewById(R.id.image)
    val playBtn: ImageView = convertView.findViewById(R.id.playBtn)
}
