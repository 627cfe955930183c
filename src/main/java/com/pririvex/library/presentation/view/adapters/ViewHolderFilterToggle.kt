/*
 * Holds the single switch of a discount filter row, found by id once when the holder is built.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.View

import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView

import com.pririvex.library.R

class ViewHolderFilterToggle(convertView: View) : RecyclerView.ViewHolder(convertView) {
    val filterDiscount: SwitchCompat = convertView.findViewById(R.id.filterDiscount)
}
