/*
 * Models one delivery option read from JSON by Gson and works out its price. The carrier checks
 * compare the `type` enum, while `isFixedDelivery` and `isZoneDelivery` read the numeric
 * typedelivery code (1 is fixed, 2 is zone). `getDeliveryPrice` combines these checks with the
 * mutable carrier quote and zone result fields.
 */
package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.presentation.view.fragments.BaseFragment
import com.pririvex.library.utils.getInt

data class Delivery(
    @SerializedName("title")
    val title: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("type")
    val type: TypeDelivery?,
    @SerializedName("delivery")
    var delivery: Int,
    @SerializedName("pickup")
    var pickup: Int,
  @SerializedName("typedelivery")
    private val typeDelivery: Int = 0,
  @SerializedName("costdelivery")
    var costDelivery: Float = 0f,
  @SerializedName("costorder")
    val costOrder: Float = 0f,
  var isChecked: Boolean = false,
  @Transient
  var fragments: ArrayList<BaseFragment> = arrayListOf(),
  var address: AddressUser? = null,
  var city: City? = null,
  var sdekDelivery: SdekDelivery? = null,
  var zoneResult: ZoneResult? = null
    ) {
  /**
   * Branches are checked top-down, so a carrier type beats interval pricing, which beats the fixed
   * and zone rules; anything unmatched costs 0.
   */
  fun getDeliveryPrice(isDelivery: Boolean, sum: Float, interval: DateItem?): Int {
    return when {
      isSdekBoxberryPochta() -> {
        // A missing carrier quote returns 0 instead of falling through to later branches.
        sdekDelivery?.getPrice(isDelivery)?.toInt() ?: return 0
      }
      isDelivery && AppSettings.isIntervalDelivery && interval != null -> {
        interval.finallyPrice.toInt().toString().getInt()
      }
      !isDelivery && AppSettings.isIntervalPickup && interval != null -> {
        interval.finallyPrice.toInt().toString().getInt()
      }
      // costOrder works as a free-delivery threshold: with costOrder 1000, a sum of 800 charges
      // costDelivery, while a sum of 1000 falls through to 0.
      isDelivery && isFixedDelivery() && costOrder > sum -> {
        costDelivery.toInt()
      }
      // The zone price applies while the sum is below maxPrice, or always when maxPrice is 0; with
      // no zoneResult the MAX_VALUE default passes, and the price then resolves to 0.
      isDelivery && isZoneDelivery() && (zoneResult?.maxPrice ?: Float.MAX_VALUE) > sum || isDelivery && isZoneDelivery() && zoneResult?.maxPrice == 0F -> {
        zoneResult?.price?.toInt() ?: return 0
      }
      else -> {
        0
      }
    }
      }

  fun isSdekBoxberryPochtaZone(): Boolean {
    return isSdekBoxberryPochta() || isZoneDelivery()
  }

    fun isSdekBoxberry(): Boolean{
      return isSDEKDelivery() || isBoxberryDelivery()
    }

  fun isSdekBoxberryPochta(): Boolean {
    return isSDEKDelivery() || isBoxberryPochtaDelivery() || isPoshtaNovaDelivery()
  }

  fun isSDEKDelivery(): Boolean {
    return type == TypeDelivery.sdek
  }

  fun isBoxberryDelivery(): Boolean {
    return type == TypeDelivery.boxbery
  }

  fun isBoxberryPochtaDelivery(): Boolean {
    return isBoxberryDelivery() || isPochtaDelivery()
  }

  fun isPochtaDelivery(): Boolean {
    return type == TypeDelivery.pochta
  }

  fun isPoshtaUaDelivery(): Boolean {
    return type == TypeDelivery.ukrpochta
  }

  fun isPoshtaNovaDelivery(): Boolean {
    return type == TypeDelivery.novopochta
  }

  fun isDefaultDelivery(): Boolean {
    return type == TypeDelivery.default_
  }

  fun isZoneDelivery(): Boolean {
    return typeDelivery == 2
  }

  fun isFixedDelivery(): Boolean {
    return typeDelivery == 1
  }

  fun hasPickUp(): Boolean {
    return pickup == 1
  }

  fun hasDelivery(): Boolean {
    return delivery == 1
  }
}
