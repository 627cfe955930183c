/*
 * Which user field a bonus card encodes, mapped from dotted JSON keys.
 */
package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName

enum class BonusCardValue {
    @SerializedName("user.phone")
    USER_PHONE,

    @SerializedName("user.external_id")
    USER_EXTERNAL
}
