/*
 * Gson model for a typed target, read through link instead of the private raw value.
 */
package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName

data class Refer(
    @SerializedName("type")
    val type: TabBarType?,

    @SerializedName("value")
    private val value: String?,

    @SerializedName("element")
    val element: ReferElement?
) {

    val link: String?
        get() {
            // The element id wins, and value is used only when it is null.
            return element?.id ?: value
        }
}
