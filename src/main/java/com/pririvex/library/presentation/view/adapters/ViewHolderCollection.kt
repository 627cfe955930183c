/*
 * Holds the views of one collection row in a list. Each child is looked up by id once, when the
 * holder is built, so binding code can reach the swipe layout, the texts, the icon and the remove
 * and rename views directly.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chauthai.swipereveallayout.SwipeRevealLayout
import com.pririvex.library.R

class ViewHolderCollection(convertView: View) : RecyclerView.ViewHolder(convertView) {
    val swipeLayout: SwipeRevealLayout = convertView.findViewById(R.id.swipeLayout)
    val collectionName: TextView = convertView.findViewById(R.id.collectionName)
    val collectionCount: TextView = convertView.findViewById(R.id.collectionCount)
    val collectionIcon: View = convertView.findViewById(R.id.collectionIcon)
    val remove: View = convertView.findViewById(R.id.remove)
    val rename: View = convertView.findViewById(R.id.rename)
}
