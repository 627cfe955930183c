/*
 * Payment reply fields for a pay URL, redirect strings and a form; any key that is absent stays
 * null.
 */
package com.pririvex.library.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class Payment(
        @SerializedName("urlpay")
        val urlPay: String? = null,
        @SerializedName("redirect")
        val redirect: Array<String>? = null,
        @SerializedName("form")
        val form: String? = null
)
