package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName

/**
 * The delivery "type" strings of the server; other values give null.
 */
enum class TypeDelivery {
    /**
     * Only this constant's name differs from its wire string, so compare by the serialized value,
     * not name().
     */
    @SerializedName("default")
    default_,
    @SerializedName("no_delivery")
    no_delivery,
    @SerializedName("sdek")
    sdek,
    @SerializedName("boxbery")
    boxbery,
    @SerializedName("pochta")
    pochta,
    @SerializedName("novopochta")
    novopochta,
    @SerializedName("ukrpochta")
    ukrpochta
}
