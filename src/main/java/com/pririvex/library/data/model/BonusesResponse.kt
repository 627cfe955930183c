/*
 * Wraps the bonus list found under the JSON "data" key.
 */
package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class BonusesResponse(
    @SerializedName("data") val bonuses: ArrayList<Bonus>
)
