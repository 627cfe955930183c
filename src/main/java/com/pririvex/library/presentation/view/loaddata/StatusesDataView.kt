/*
 * Single callback delivering a list of PaymentStatus entries.
 */
package com.pririvex.library.presentation.view.loaddata

import com.pririvex.library.data.model.PaymentStatus
import java.util.ArrayList

interface StatusesDataView : LoadDataView {
    fun renderPaymentStatus(list: ArrayList<PaymentStatus>)
}
