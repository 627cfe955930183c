/*
 * Looks up banner tile views once per holder for the stories and video adapters. The image and
 * caption are declared non-null. The play button, description, shadow and text container are
 * nullable, which lets one holder serve several layouts and is why callers use ?. on them.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pririvex.library.R

class ViewHolderBanner(convertView: View) : RecyclerView.ViewHolder(convertView) {
    val bannerImage: ImageView = itemView.findViewById(R.id.bannerImage)
    val playBtn: ImageView? = itemView.findViewById(R.id.playBtn)
    val bannerText: TextView = itemView.findViewById(R.id.bannerText)
    val bannerDesc: TextView? = itemView.findViewById(R.id.bannerDesc)
    val bannerShadow: View? = itemView.findViewById(R.id.bannerShadow)
    val bannerTextContainer: View? = itemView.findViewById(R.id.bannerTextContainer)
}
