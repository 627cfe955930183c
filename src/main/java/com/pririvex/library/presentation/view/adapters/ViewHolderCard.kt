/*
 * Caches a card row's icon, card text and remove control. No click handling is attached here, so
 * callers must wire up remove themselves.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pririvex.library.R

class ViewHolderCard(convertView: View) : RecyclerView.ViewHolder(convertView) {

    val icon: ImageView = convertView.findViewById(R.id.icon)
    val card: TextView = convertView.findViewById(R.id.card)
    val remove: View = convertView.findViewById(R.id.remove)

}
