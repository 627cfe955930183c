/*
 * Gson wrapper for a payment-method list; both fields stay null when absent.
 */
package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName

data class TypePayResponse (
    @SerializedName("data")
    val data: ArrayList<TypePay>?,

    @SerializedName("is_new")
    val isNew: Boolean?
)
