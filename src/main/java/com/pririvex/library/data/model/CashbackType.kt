/*
 * Gson maps the JSON string "static" to STATIC, the only constant defined.
 */
package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName

enum class CashbackType {
    @SerializedName("static")
    STATIC,
}
