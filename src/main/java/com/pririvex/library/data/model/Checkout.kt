/*
 * Holds a checkout's delivery options and pickup places and derives lookups over the deliveries.
 * Every getter recomputes on each read and returns the first matching delivery, or null when none
 * matches.
 */
package com.pririvex.library.data.model

class Checkout {
    var deliveries: ArrayList<Delivery> = arrayListOf()
    var pickupPlaces: ArrayList<Place> = arrayListOf()
    var productPlaces: ArrayList<Place>? = null

    /**
     * If several deliveries are checked, only the earliest one counts.
     */
    val selected: Delivery?
        get() = deliveries.firstOrNull { it.isChecked }

    val defaultDelivery: Delivery?
        get() = deliveries.firstOrNull { it.type == TypeDelivery.default_ }

    val sdekDelivery: Delivery?
        get() = deliveries.firstOrNull { it.isSDEKDelivery() }

    val boxberryDelivery: Delivery?
        get() = deliveries.firstOrNull { it.isBoxberryDelivery() }

    val pochtaDelivery: Delivery?
        get() = deliveries.firstOrNull { it.isPochtaDelivery() }

    val poshtaUaDelivery: Delivery?
        get() = deliveries.firstOrNull { it.isPoshtaUaDelivery() }

    val poshtaNovaDelivery: Delivery?
        get() = deliveries.firstOrNull { it.isPoshtaNovaDelivery() }

    fun singlePickUp(): Boolean {
        return pickupPlaces.size == 1
    }

    /**
     * Uses the selected address's place name and falls back to the address's own name.
     */
    val address: String?
        get() = selected?.address?.place?.name
            ?: selected?.address?.name
}
