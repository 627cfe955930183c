/*
 * Card payment systems, each bound by Gson to the brand name as written in JSON, so "Visa
 * Electron" maps to VISA_EL and "American Express" maps to AMR_EXPR.
 */
package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName

enum class TypeCard {
    @SerializedName("UnionPay")
    UNION_PAY,
    @SerializedName("MasterCard")
    MASTERCARD,
    @SerializedName("Maestro")
    MAESTRO,
    @SerializedName("Visa")
    VISA,
    @SerializedName("Visa Electron")
    VISA_EL,
    @SerializedName("Mir")
    MIR,
    @SerializedName("American Express")
    AMR_EXPR,
    @SerializedName("JCB")
    JCB,
    @SerializedName("Diners Club")
    DINERS_CL
}
