/*
 * Forwards delivery-related requests and returns each service Observable unchanged. These cover
 * delivery methods, payment types, pickup points and branches, carrier price quotes, zone and zip
 * checks, and delivery intervals. Some methods use SalesApp's apiService and others apiServiceNew,
 * so a change must target the service that actually declares that endpoint.
 */
package com.pririvex.library.domain.repository

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.pririvex.library.data.model.Delivery
import com.pririvex.library.data.model.DeliveryResponse
import com.pririvex.library.data.model.GroupPlacesResponse
import com.pririvex.library.data.model.IntervalResponse
import com.pririvex.library.data.model.Place
import com.pririvex.library.data.model.PlaceResponse
import com.pririvex.library.data.model.PlacesResponse
import com.pririvex.library.data.model.SdekDelivery
import com.pririvex.library.data.model.TypePayResponse
import com.pririvex.library.presentation.application.SalesApp
import io.reactivex.rxjava3.core.Observable

object DeliveryRepository {

    fun getDelivery(): Observable<ArrayList<Delivery>> {
        return SalesApp.app.apiService.getDelivery()
    }

    /**
     * Takes no filters and returns raw JsonObject, unlike getPaymentTypes below.
     */
    fun getPayTypes(): Observable<JsonObject> {
        return SalesApp.app.apiServiceNew.getPayTypes()
    }

    /**
     * Narrows payment types by warehouse, place, zone, delivery type, company and order, all
     * nullable; only isLegal is required.
     */
    fun getPaymentTypes(warehouseId: Long?, placeId: String?, zoneId: Long?, typeDelivery: String?, deliveryCompany: String?, isLegal: Int, orderId: Long?): Observable<TypePayResponse> {
        return SalesApp.app.apiServiceNew.getPaymentTypes(warehouseId, placeId, zoneId, typeDelivery, deliveryCompany, isLegal, orderId)
    }

    fun getPlaceById(id: Long): Observable<PlaceResponse> {
        return SalesApp.app.apiServiceNew.getPlaceById(id)
    }

    fun getDefaultPickup(): Observable<PlacesResponse> {
        return SalesApp.app.apiServiceNew.getDefaultPickup()
    }

    /**
     * page and groupId may be null; the id list is forwarded as given.
     */
    fun getBranches(page: Int?, groupId: Long?, limit: Int, queryMap: List<Long>): Observable<PlacesResponse> {
        return SalesApp.app.apiServiceNew.getBranches(page, groupId, limit, queryMap)
    }

    fun getGroupBranches(): Observable<GroupPlacesResponse> {
        return SalesApp.app.apiServiceNew.getGroupBranches()
    }

    /**
     * productCount is a Float and cityId may be null.
     */
    fun getSdekPickup(productCount: Float, cityId: String?): Observable<PlacesResponse> {
        return SalesApp.app.apiServiceNew.getSdekPickup(productCount, cityId)
    }

    fun getBoxberryPickup(cityId: String?): Observable<ArrayList<Place>> {
        return SalesApp.app.apiService.getBoxberryPickup(cityId)
    }

    fun getSdekDeliveryPrice(productCount: Float, cityId: String): Observable<DeliveryResponse> {
        return SalesApp.app.apiServiceNew.getSdekDeliveryPrice(productCount, cityId)
    }

    /**
     * The argument order differs: this takes (productCount, cityId, price) but calls the service
     * with (productCount, price, cityId), so both ends must be kept in step when either changes.
     */
    fun getNPDeliveryPrice(productCount: Int, cityId: String, price: Float): Observable<SdekDelivery> {
        return SalesApp.app.apiService.getNPDeliveryPrice(productCount, price, cityId)
    }

    /**
     * sum is the order amount; placeId and zip may each be null.
     */
    fun getBoxberryDeliveryPrice( productCount: Float, sum: Float, placeId: String?, zip: String?): Observable<SdekDelivery> {
        return SalesApp.app.apiService.getBoxberryDeliveryPrice(productCount, sum, placeId, zip)
    }

    /**
     * Sends coordinates and returns the zone answer as raw JsonObject.
     */
    fun checkZoneDelivery(latitude: Double?, longitude: Double?): Observable<JsonObject> {
        return SalesApp.app.apiServiceNew.checkZoneDelivery(latitude, longitude)
    }

    /**
     * The zip check answer stays a raw JsonElement.
     */
    fun checkZipDelivery(zip: String?): Observable<JsonElement> {
        return SalesApp.app.apiService.checkZipDelivery(zip)
    }

    /**
     * The Pochta quote reuses the SdekDelivery model.
     */
    fun getPochtaZipDelivery(zip: String?): Observable<SdekDelivery> {
        return SalesApp.app.apiService.getPochtaZipDelivery(zip)
    }

    /**
     * The date is passed as separate nullable day, month and year values, not as one date.
     */
    fun getIntervals(day: Int?, month: Int?, year: Int?, zoneId: Long?, placeId: String?, deliveryType: String?): Observable<IntervalResponse> {
        return SalesApp.app.apiServiceNew.getIntervals(day, month, year, zoneId, placeId, deliveryType)
    }

}
