/*
 * Gson-mapped payment status with a numeric id and an optional name.
 */
package com.pririvex.library.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class PaymentStatus(
        @SerializedName("id")
        val id: Int,
        @SerializedName("name")
        val name: String? = null
)
