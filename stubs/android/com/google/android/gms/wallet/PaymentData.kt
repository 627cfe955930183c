// Stand-in for com.google.android.gms.wallet.PaymentData (play-services-wallet, Google Pay), which no
// registry here serves. It is a stand-in, written from how this project calls it: Google Pay is a
// billing service, so this stand-in never pays. The stand-in client never
// produces one: getFromIntent finds payment data only in an intent whose extra
// EXTRA_PAYMENT_DATA a test put there itself.
package com.google.android.gms.wallet

import android.content.Intent
import androidx.annotation.VisibleForTesting

class PaymentData private constructor(private val json: String) {

    fun toJson(): String = json

    companion object {
        @VisibleForTesting
        const val EXTRA_PAYMENT_DATA = "com.google.android.gms.wallet.PaymentData"

        @JvmStatic
        fun getFromIntent(intent: Intent): PaymentData? =
            intent.getStringExtra(EXTRA_PAYMENT_DATA)?.let { PaymentData(it) }
    }
}
