package com.pririvex.library.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Величина [statusForPayment] - равна id статуса, при котором происходит оплата (если есть)
 * при создании заказа.
 * */
@Keep
data class PaymentInfo(
        @SerializedName("payment_when_creating_order")
        internal val paymentWhenCreatingOrder: Boolean,
        @SerializedName("status_for_payment")
        internal val statusForPayment: Int?
)
