/*
 * Caches the icon, name and count views for one cabinet entry. The lookups run once per holder,
 * and binding code fills in the values.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pririvex.library.R

class ViewHolderCabinet(convertView: View) : RecyclerView.ViewHolder(convertView) {

    val cabinetIcon: ImageView = convertView.findViewById(R.id.cabinetIcon)
    val cabinetName: TextView = convertView.findViewById(R.id.cabinetName)
    val cabinetCount: TextView = convertView.findViewById(R.id.cabinetCount)

}
