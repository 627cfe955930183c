/*
 * Wraps the card list from the JSON data field, which may be null.
 */
package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName

data class CardsResponse(
    @SerializedName("data") val data: ArrayList<Card>?
)
