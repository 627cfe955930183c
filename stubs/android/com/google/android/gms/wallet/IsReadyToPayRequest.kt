// Stand-in for com.google.android.gms.wallet.IsReadyToPayRequest (play-services-wallet, Google Pay), which no
// registry here serves. It is a stand-in, written from how this project calls it: Google Pay is a
// billing service, so this stand-in never pays. The request is not sent anywhere.
package com.google.android.gms.wallet

class IsReadyToPayRequest private constructor() {
    companion object {
        /**
         * The json is dropped here; the library's request keeps it.
         */
        @JvmStatic
        fun fromJson(json: String): IsReadyToPayRequest = IsReadyToPayRequest()
    }
}
