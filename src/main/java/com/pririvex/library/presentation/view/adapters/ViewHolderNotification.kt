/*
 * Holds the description, title, time, status icon and new-item marker of one notification row.
 * Each view is found by id once, when the holder is created, so binding code reuses them.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pririvex.library.R

class ViewHolderNotification(convertView: View) : RecyclerView.ViewHolder(convertView) {
    val notificationDesc: TextView = convertView.findViewById(R.id.notificationDesc)
    val notificationTitle: TextView = convertView.findViewById(R.id.notificationTitle)
    val notificationTime: TextView = convertView.findViewById(R.id.notificationTime)
    val status: ImageView = convertView.findViewById(R.id.notificationStatus)
    val newItem: View = convertView.findViewById(R.id.newItem)
}
