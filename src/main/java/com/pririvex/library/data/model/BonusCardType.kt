/*
 * Bonus card code formats, mapped by Gson from "qrcode" and "barcode".
 */
package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName

enum class BonusCardType {
    @SerializedName("qrcode")
    QRCODE,

    @SerializedName("barcode")
    BARCODE
}
