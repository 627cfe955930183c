/*
 * Looks up an address row's views once per holder. address and distance are declared non-null, so
 * every layout used with this holder must contain them. The other views are nullable, so layouts
 * without them can share the holder, and binding code has to check them for null.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pririvex.library.R

class ViewHolderAddress(convertView: View) : RecyclerView.ViewHolder(convertView) {

    val address: TextView = convertView.findViewById(R.id.address)
    val addressBottom: TextView? = convertView.findViewById(R.id.addressBottom)
    val distance: TextView = convertView.findViewById(R.id.distance)
    val workingHours: TextView? = convertView.findViewById(R.id.workingHours)
    val price: TextView? = convertView.findViewById(R.id.price)
    val availableCount: TextView? = convertView.findViewById(R.id.availableCount)
    val placeImage: ImageView? = convertView.findViewById(R.id.place_image)
}
