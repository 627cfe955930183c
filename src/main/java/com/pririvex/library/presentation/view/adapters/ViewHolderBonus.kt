/*
 * Caches the views of one bonus row: order number, date, points, symbol and an optional sum.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pririvex.library.R

class ViewHolderBonus(convertView: View) : RecyclerView.ViewHolder(convertView) {

    val orderNumber: TextView = convertView.findViewById(R.id.orderNumber)
    val bonusPoints: TextView = convertView.findViewById(R.id.bonusPoints)
    val bonusSymbol: TextView = convertView.findViewById(R.id.bonusSymbol)
    val orderDate: TextView = convertView.findViewById(R.id.orderDate)
    /**
     * Nullable because findViewById returns null when the inflated layout has no bonusSum view, so
     * callers must check it before use.
     */
    val bonusSum: TextView? = convertView.findViewById(R.id.bonusSum)

}
