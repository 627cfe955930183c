/*
 * Gson maps the JSON values cart_delivery and cart_pickup onto these constants.
 */
package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName

enum class DiscountPurpose {
  @SerializedName("cart_delivery")
  CartDelivery,
  @SerializedName("cart_pickup")
  CartPickup
}
