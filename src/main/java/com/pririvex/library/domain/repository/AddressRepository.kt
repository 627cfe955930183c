/*
 * Passes address list, save and delete requests to SalesApp's apiServiceNew and returns its
 * Observables unchanged. Only createAddress chooses anything: it picks the update endpoint or the
 * create endpoint depending on whether an existing placeId is given.
 */
package com.pririvex.library.domain.repository

import com.google.gson.JsonElement
import com.pririvex.library.data.model.AddressResponse
import com.pririvex.library.data.model.AddressesResponse
import com.pririvex.library.presentation.application.SalesApp
import io.reactivex.rxjava3.core.Observable

object AddressRepository {

    fun getAddresses(page: Int, limit: Int): Observable<AddressesResponse> {
        return SalesApp.app.apiServiceNew.getAddresses(page, limit)
    }

    fun createAddress(
        placeId: Long?, address: String?, entrance: String?, floor: String?, apartment: String?,
        latitude: Double?, longitude: Double?, zip: String?, street: String?,
        house: String?, city: String?, fullAddress: String?, cottage: Int?
    ): Observable<AddressResponse> {
        var observable: Observable<AddressResponse>? = null
        // A non-null placeId means an existing address: placeId 12 goes to updateAddress(12, ...),
        // while a null placeId skips this block.
        if (placeId != null) {
            observable = SalesApp.app.apiServiceNew.updateAddress(
                placeId, address, entrance, floor, apartment, latitude, longitude, zip, street,
                house, city, fullAddress, cottage
            )
        }
        // Null here when placeId was null, so the same fields without an id go to createAddress.
        if (observable == null) {
            observable = SalesApp.app.apiServiceNew.createAddress(
                address, entrance, floor, apartment, latitude, longitude, zip, street,
                house, city, fullAddress, cottage
            )
        }
        return observable
    }

    /**
     * The reply comes back as raw JsonElement, with no mapping.
     */
    fun deleteAddress(id: Long): Observable<JsonElement> {
        return SalesApp.app.apiServiceNew.deleteAddress(id)
    }

}
