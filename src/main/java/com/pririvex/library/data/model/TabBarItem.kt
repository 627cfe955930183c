/*
 * Gson-mapped tab bar entry that may nest child entries; its type and value come from the optional
 * refer object, and value falls back to link_assignment.
 */
package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName

data class TabBarItem(
    @SerializedName("label")
    val name: String,
    @SerializedName("icon")
    val icon: String,
    @SerializedName("refer")
    private val refer: Refer?,
    @SerializedName("link_assignment")
    private val _value: String? = null,
    @SerializedName("items")
    val items: ArrayList<TabBarItem>? = null,

    var count:Int = 0
) {
    val type:TabBarType?
        get() = refer?.type

    /**
     * For example, a refer link "a" wins over link_assignment "b", and with refer null the value
     * is "b".
     */
    val value:String?
        get() = refer?.link ?: _value
}
