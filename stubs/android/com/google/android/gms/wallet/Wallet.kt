// Stand-in for com.google.android.gms.wallet.Wallet (play-services-wallet, Google Pay), which no
// registry here serves. It is a stand-in, written from how this project calls it: Google Pay is a
// billing service, so this stand-in never pays. Wallet hands out the stand-in PaymentsClient.
package com.google.android.gms.wallet

import android.app.Activity

object Wallet {
    @JvmStatic
    fun getPaymentsClient(activity: Activity, options: WalletOptions): PaymentsClient =
        PaymentsClient(options.environment)

    class WalletOptions private constructor(val environment: Int) {
        class Builder {
            private var environment = 0

            fun setEnvironment(environment: Int): Builder = apply { this.environment = environment }

            fun build(): WalletOptions = WalletOptions(environment)
        }
    }
}
