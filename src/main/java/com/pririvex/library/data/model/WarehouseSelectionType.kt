package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName

/**
 * How the user picks a warehouse: from a list or on the map.
 */
enum class WarehouseSelectionType {
    /**
     * Wire values are lowercase, so name() ("LIST", "MAP") never equals them.
     */
    @SerializedName("list")
    LIST,
    @SerializedName("map")
    MAP
}
