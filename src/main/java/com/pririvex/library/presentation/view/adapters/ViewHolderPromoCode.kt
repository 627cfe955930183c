/*
 * Holds the views of one promo code card: a container, label chips, title, description, the code
 * text and a QR image. Each is found once, when the holder is created, for later binding.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.chip.ChipGroup
import com.pririvex.library.R

class ViewHolderPromoCode(convertView: View) : RecyclerView.ViewHolder(convertView) {
    /**
     * The explicit type argument and the declared type agree. Because the property is non-null, a
     * missing container_layout id throws at construction.
     */
    val containerLayout: View = convertView.findViewById<View>(R.id.container_layout)
    val labels: ChipGroup = convertView.findViewById(R.id.label)
    val title: TextView = convertView.findViewById(R.id.title)
    val description: TextView = convertView.findViewById(R.id.description)
    val promoCode: TextView = convertView.findViewById(R.id.promo_code)
    val qr: ImageView = convertView.findViewById(R.id.qr)
}
