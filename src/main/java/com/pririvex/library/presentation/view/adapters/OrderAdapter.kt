/*
 * Lists Order items, each row showing the order number, delivery date, sum, payment status and a
 * coloured status line with an icon. Parts with no data are hidden. A single CustomClickListener
 * serves both the row and its show-code button. It reaches the required OrderClickListener through
 * a weak reference to the adapter and routes each tap by view id.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pririvex.library.R
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.data.model.Order
import com.pririvex.library.utils.getCurrencyFormatted
import com.pririvex.library.utils.getFormattedDate
import java.lang.ref.WeakReference

class OrderAdapter(private val dataList: ArrayList<Order>,
                   private val clickListener: OrderClickListener) :
    BaseAdapter<Order, ViewHolderOrder>(dataList) {

    interface OrderClickListener {

        fun onOrderClicked(item: Order, position: Int)

        fun onOrderCodeClicked(item: Order, position: Int)
    }

    /**
     * This is read once when the adapter is constructed, and a null project counts as disabled. A
     * settings change afterwards doesn't affect an adapter that already exists.
     */
    private val showCode: Boolean = AppSettings.project?.isCodeReceiveEnabled == true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderOrder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_order, parent, false)
        return ViewHolderOrder(view)
    }

    override fun setHolderData(viewHolder: ViewHolderOrder, position: Int) {
        val order = dataList[position]
        // The code button appears only when the feature is on and this order has a non-blank code.
        viewHolder.showCode.visibility =
            if (showCode && !order.codeReceive.isNullOrBlank()) View.VISIBLE else View.GONE
        val context = viewHolder.orderNumber.context
        // The localized label and the order id are joined with no separator added in between.
        viewHolder.orderNumber.text = context.getString(R.string.order_number) + order.getOrderId()
        viewHolder.dateLayout.visibility =
            if (!order.dateDelivery.isNullOrBlank()) View.VISIBLE else View.GONE
        viewHolder.date.text = getFormattedDate(order.dateDelivery, "dd.MM.yyyy", "yyyy-MM-dd HH:mm:ss")
        // A sum of zero or less hides the sum row, but its text is still set.
        viewHolder.sumLayout.visibility = if (order.sum > 0f) View.VISIBLE else View.GONE
        viewHolder.sum.text = getCurrencyFormatted(order.sum)
        order.setPaymentStatusView(viewHolder.payment, null)
        // This runs only for a non-null status. Its colour tints the line, the text and the icon,
        // and its icon is a drawable name looked up by identifier.
        order.status?.run {
            viewHolder.statusLine.setBackgroundColor(colorInt)
            viewHolder.status.setTextColor(colorInt)
            viewHolder.status.text = name
            viewHolder.statusIcon.setColorFilter(colorInt)
            val resID = viewHolder.statusIcon.resources.getIdentifier(icon,
                "drawable", viewHolder.statusIcon.context.packageName)
            viewHolder.statusIcon.setImageResource(resID)
        }
        // The same listener instance is set on the row and on the code button, and onClick tells
        // them apart.
        CustomClickListener(WeakReference(this), order, position).run {
            viewHolder.itemView.setOnClickListener(this)
            viewHolder.showCode.setOnClickListener(this)
        }
    }

    private class CustomClickListener(
        private val weakRef: WeakReference<OrderAdapter>,
        private val item: Order,
        private val position: Int
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            weakRef.get()?.clickListener?.run {
                // A tap on the show_code view goes to onOrderCodeClicked, and any other view, or a
                // null one, goes to onOrderClicked.
                if (v?.id == R.id.show_code) onOrderCodeClicked(item, position)
                else onOrderClicked(item, position)
            }
        }
    }
}
