/*
 * Holds the views of one order block on the main page and turns taps into listener callbacks that
 * carry the current order. The order must be assigned before any click can reach the listener. The
 * public views are left for the binding code to fill.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pririvex.library.R
import com.pririvex.library.data.model.Order

class ViewHolderBlockOrder(convertView: View,
                           private val listener: MainPageAdapter.MainPageClickListener) : RecyclerView.ViewHolder(convertView), View.OnClickListener {

    /**
     * Null until assigned. While it is null, onClick ignores every click.
     */
    var order: Order? = null

    val orderNumber: TextView = convertView.findViewById(R.id.orderNumber)
    val status: TextView = convertView.findViewById(R.id.status)
    val date: TextView = convertView.findViewById(R.id.date)
    val sum: TextView = convertView.findViewById(R.id.sum)
    val sumLayout: View = convertView.findViewById(R.id.sumLayout)
    val addressTitle: TextView = convertView.findViewById(R.id.addressTitle)
    val address: TextView = convertView.findViewById(R.id.address)
    private val repeatOrder: View = convertView.findViewById(R.id.repeatOrder)
    private val orderMainView: View = convertView.findViewById(R.id.orderMainView)
    val orderPaymentLayout: RelativeLayout = convertView.findViewById(R.id.orderPaymentLayout)


    /**
     * Only repeatOrder and orderMainView get this listener, so the text views and payment layout
     * do not react through this holder.
     */
    init {
        repeatOrder.setOnClickListener(this)
        orderMainView.setOnClickListener(this)
    }

    /**
     * Any click that is not on repeatOrder opens the order details. With the current wiring, that
     * means orderMainView.
     */
    override fun onClick(v: View?) {
        order?.let {
            when (v?.id) {
                repeatOrder.id -> listener.onOrderRepeatBlockClicked(it)
                else -> listener.onOrderDetailBlockClicked(it)
            }
        }

    }

}
