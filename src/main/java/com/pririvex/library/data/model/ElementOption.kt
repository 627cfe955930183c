/*
 * Gson model of one option of a form element, with committed and pending check states.
 */
package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName

data class ElementOption constructor(
  @SerializedName("id") val id: Long,
  @SerializedName("element_id") val elementId: Long,
  @SerializedName("value") val value: String?,
  @SerializedName("label") val label: String?,
  @SerializedName("default") val default: Int,
  var isChecked: Boolean = false,
  var tempIsChecked: Boolean = false
) {
  /**
   * Commits the pending tempIsChecked choice into isChecked.
   */
  fun acceptValues() {
    isChecked = tempIsChecked
  }
}
