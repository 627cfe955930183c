/*
 * Gson model of one filled field: its value, element definition and attached file.
 */
package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName

data class Field(
  @SerializedName("id") val id: Long,
  @SerializedName("additional_fields") val fieldId: Long,
  @SerializedName("value") val value: String?,
  @SerializedName("field") val field: FeedbackElement?,
  @SerializedName("file") val file: ProductFile?
)
