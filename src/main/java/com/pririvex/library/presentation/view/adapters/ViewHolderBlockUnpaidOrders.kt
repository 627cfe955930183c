/*
 * Caches the status image and total-sum text of the unpaid orders block. All content and click
 * handling are left to the code that binds it.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pririvex.library.R

class ViewHolderBlockUnpaidOrders(convertView: View) : RecyclerView.ViewHolder(convertView) {

    val orderStatus: ImageView = convertView.findViewById(R.id.order_status)
    val ordersSum: TextView = convertView.findViewById(R.id.orders_sum)

}
