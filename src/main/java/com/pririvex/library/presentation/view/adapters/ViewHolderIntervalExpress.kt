/*
 * Holds the single switch of the express interval row, looked up by id once per holder.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.View

import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView

import com.pririvex.library.R

class ViewHolderIntervalExpress(convertView: View) : RecyclerView.ViewHolder(convertView) {
    val intervalExpress: SwitchCompat = convertView.findViewById(R.id.intervalExpress)
}
