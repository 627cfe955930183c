/*
 * Delivers an order list with a total count and a single Order. A Payment for an order id can also
 * be delivered through an empty default.
 */
package com.pririvex.library.presentation.view.loaddata

import com.pririvex.library.data.model.Order
import com.pririvex.library.data.model.Payment
import java.util.ArrayList

interface OrdersDataView : LoadDataView {
    fun renderOrders(list: ArrayList<Order>, total: Int)
    fun renderCustomOrderPayment(orderId: Long, payment: Payment) {}
    fun renderOrder(order: Order)
}
