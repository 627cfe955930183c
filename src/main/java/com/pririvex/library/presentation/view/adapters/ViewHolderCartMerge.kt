/*
 * Caches the image and count views of the cart merge block. The holder sets no listeners and keeps
 * no state beyond these references.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pririvex.library.R

class ViewHolderCartMerge(convertView: View) : RecyclerView.ViewHolder(convertView) {

    val mergeCartImage: ImageView = convertView.findViewById(R.id.merge_cart_image)
    val mergeCartCount: TextView = convertView.findViewById(R.id.merge_cart_count)

}
