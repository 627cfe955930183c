/*
 * Gson model of a feedback form with its texts, picture, answer count and elements.
 */
package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin adds a no-argument constructor and fields missing from
 * the JSON keep defaults such as id -1.
 */
data class Feedback(
  @SerializedName("id") val id: Long = -1,
  @SerializedName("title") val title: String? = null,
  @SerializedName("description") val description: String? = null,
  @SerializedName("picture") val picture: Picture? = null,
  @SerializedName("created_at") val createdAt: String? = null,
  @SerializedName("success_title") val successTitle: String? = null,
  @SerializedName("success_description") val successDescription: String? = null,
  @SerializedName("type_view") val typeView: NewsView? = null,
  @SerializedName("answers_count") val answersCount: Int = 0,
  @SerializedName("elements") val elements: ArrayList<FeedbackElement>? = null
)
