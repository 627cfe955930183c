/*
 * Wraps an optional GroupListCustomItem read from the "custom_list" key.
 */
package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName

data class GroupListItem(
    @SerializedName("custom_list") val customList: GroupListCustomItem?
)
