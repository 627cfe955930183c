/*
 * Gson-mapped contact entry; value and type stay mutable, and type may be null.
 */
package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName

data class Contact(
        @SerializedName("id")
        val id: Long,
        @SerializedName("title")
        val title: String,
        @SerializedName("value")
        var value: String,
        @SerializedName("type")
        var type: TabBarType?
)
