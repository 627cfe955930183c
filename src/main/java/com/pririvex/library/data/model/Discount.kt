/*
 * Models a discount read by Gson, with a helper that formats its amount for display.
 */
package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName
import com.pririvex.library.utils.getCurrencyFormattedWithZero

data class Discount(
  @SerializedName("id")
  val id: Long,
  @SerializedName("name")
  val name: String?,
  @SerializedName("amount")
  val amount: Float,
  @SerializedName("purpose")
  val purpose: DiscountPurpose?,
  @SerializedName("measurement")
  val measurement: Int
) {
  /**
   * measurement 1 means a fixed sum shown as currency; any other value shows a truncated percent,
   * so 12.7 becomes "12%".
   */
  fun getAmountStr(): String {
    return if (measurement == 1) {
      amount.getCurrencyFormattedWithZero()
    } else {
      amount.toInt().toString() + "%"
    }
  }
}
