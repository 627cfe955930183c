/*
 * Gson model with the two referral point counts as floats, plus a description.
 */
package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName

data class ReferralInfo(
    @SerializedName("rf_points_inviting_count")
    val invitingCount: Float,

    @SerializedName("rf_points_invited_count")
    val invitedCount: Float,

    @SerializedName("rf_description")
    val description: String?
)
