/*
 * Holds one address read by Gson from the annotated JSON keys, plus fields with no @SerializedName
 * (place, warehouse, placeId, deliveryZone, isChecked) that Gson matches by their own names. The
 * display text and the comparison helper work only from these stored fields.
 */
package com.pririvex.library.data.model

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.pririvex.library.R
import com.pririvex.library.utils.getAddressFormatted

data class AddressUser(
        @SerializedName("address")
        val name: String?,
        @SerializedName("latitude")
        var lat: Double,
        @SerializedName("longitude")
        var lon: Double,
        var place: Place? = null,
        @SerializedName("entrance")
        val entrance: String = "",
        @SerializedName("floor")
        val floor: String = "",
        @SerializedName("apartment")
        val apartment: String = "",
        @SerializedName("zip")
        val zip: String? = null,
        @SerializedName("street")
        val street: String? = null,
        @SerializedName("address_full")
        val fullAddress: String? = null,
        var warehouse: Warehouse? = null,
        @SerializedName("cottage")
        var cottage: Int = 0,
        var placeId: String? = null,
        var deliveryZone: ZoneResult? = null,
        @SerializedName("house")
        var house: String? = null,
        @SerializedName("city_name")
        var city: String? = null,
        @SerializedName("id")
        val id: Long = 0,
        var isChecked: Boolean = false) {
    /**
     * Only a cottage value of exactly 1 counts as a private house, and any other number does not.
     */
    val isPrivateHouse: Boolean
        get() = cottage == 1


    fun addressFormatted(context: Context): String {

        // A null or blank name adds nothing, while a name such as "Home" becomes the prefix "Home,
        // ".
        val nameAdd = if (name.isNullOrBlank().not()) "$name, " else ""
        // For a private house, the localized private-house label replaces the street, entrance,
        // floor and apartment text.
        return "$nameAdd${if (isPrivateHouse) context.getString(R.string.private_house) else getAddressFormatted(context, street, entrance, floor, apartment)}"

    }

    fun isEqual(
            house: String?,
            street: String?,
            entrance: String?,
            floor: String?,
            apartment: String?
    ):Boolean {
        // Uses ==, so null matches only null and an empty string never equals null; lat, lon, city
        // and id are not compared.
        return house == this.house && street == this.street && entrance == this.entrance && floor == this.floor && apartment == this.apartment
    }

}
