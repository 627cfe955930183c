// Stand-in for com.google.android.gms.wallet.PaymentsClient (play-services-wallet, Google Pay), which no
// registry here serves. It is a stand-in, written from how this project calls it: Google Pay is a
// billing service, so this stand-in never pays. It answers
// isReadyToPay with "not ready" unless a test has set readyToPay, and loadPaymentData always
// fails as cancelled, so no payment data ever comes from it.
package com.google.android.gms.wallet

import androidx.annotation.VisibleForTesting
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class PaymentsClient internal constructor(val environment: Int) {

    fun isReadyToPay(request: IsReadyToPayRequest): Task<Boolean> = Tasks.forResult(readyToPay)

    fun loadPaymentData(request: PaymentDataRequest): Task<PaymentData> =
        Tasks.forException(ApiException(Status.RESULT_CANCELED))

    companion object {
        /** What isReadyToPay answers; false unless a test sets it. */
        @VisibleForTesting
        @JvmStatic
        var readyToPay = false
    }
}
