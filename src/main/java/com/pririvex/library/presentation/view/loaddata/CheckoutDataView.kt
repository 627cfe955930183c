/*
 * Callbacks for checkout data: delivery price, place groups, pickup places, zone and zip results,
 * and time intervals for a requested day.
 */
package com.pririvex.library.presentation.view.loaddata

import com.pririvex.library.data.model.GroupPlace
import com.pririvex.library.data.model.Interval
import com.pririvex.library.data.model.Place
import com.pririvex.library.data.model.SdekDelivery
import com.pririvex.library.data.model.TypePay
import com.pririvex.library.data.model.ZoneResult
import java.util.ArrayList

interface CheckoutDataView : LoadDataView {
    fun renderCheckout()
    /**
     * renderPlace and renderPaymentList have empty default bodies, so implementers may leave them
     * out.
     */
    fun renderPlace(place: Place) {}
    fun renderPaymentList(list: ArrayList<TypePay>?) {}
    fun renderDeliveryPrice(delivery: SdekDelivery)
    fun renderGroups(list: ArrayList<GroupPlace>)
    fun renderInterval(interval: Interval, requestedDay: Int)
    fun renderPickupPlaces(list: ArrayList<Place>)
    fun renderZoneResult(zoneResult: ZoneResult)
    fun renderZipResult(zip: String?, error: String?)
}
