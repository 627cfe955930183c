package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName

/**
 * Layout of a news or feedback item; other values give null and the default layout.
 */
enum class NewsView {
    /**
     * Gson matches these serialized names exactly; an unknown or missing string deserializes to
     * null rather than to default.
     */
    @SerializedName("default")
    default,
    @SerializedName("full")
    full,
    @SerializedName("line")
    line
}
