/*
 * Looks up cities, pickup places and companies. The CDEK city search uses its own ApiService from
 * the factory getter. The Boxberry and NP lookups use SalesApp's apiService. The general city
 * search and the tax-code company lookup use apiServiceNew.
 */
package com.pririvex.library.domain.repository

import com.google.gson.JsonObject
import com.pririvex.library.data.api.ApiService
import com.pririvex.library.data.api.Factory
import com.pririvex.library.data.database.DataManager
import com.pririvex.library.data.model.BoxberryCity
import com.pririvex.library.data.model.CompaniesResponse
import com.pririvex.library.data.model.NPDataPlacesResponse
import com.pririvex.library.data.model.NPDataResponse
import com.pririvex.library.data.model.SdekMain
import com.pririvex.library.presentation.application.SalesApp
import io.reactivex.rxjava3.core.Observable

object CitiesRepository {

    /**
     * Built against the CDEK base URL, unlike the other calls, which go through SalesApp's shared
     * services. A "cdek.url" system property, read at each call, points it at another host.
     */
    private val factory: ApiService get() = Factory.createFactory(System.getProperty("cdek.url") ?: "https://api.cdek.ru/")

    fun getSdekCities(q: String): Observable<SdekMain> {
        // Each call goes through the getter, so a new service is built per search.
        return factory.getSdekCities(q)
    }

    fun getBoxberryCities(q: String): Observable<ArrayList<BoxberryCity>> {
        return SalesApp.app.apiService.getBoxberryCities(q)
    }

    fun getNPCities(q: String): Observable<NPDataResponse> {
        return SalesApp.app.apiService.getNPCities(q)
    }

    /**
     * city and q may be null and are forwarded unchanged together with the page.
     */
    fun getNPPlaces(city: String?, q: String?, page: Int): Observable<NPDataPlacesResponse> {
        return SalesApp.app.apiService.getNPPlaces(city, q, page)
    }

    fun getCities(q: String?, page: Int): Observable<JsonObject> {
        // Adds the DataManager latitude and longitude as they stand at call time, so results
        // follow the last stored location.
        return SalesApp.app.apiServiceNew.getCities(q, DataManager.latitude, DataManager.longitude, page)
    }

    fun getCompanyByTaxCode(q: String?, page: Int): Observable<CompaniesResponse> {
        return SalesApp.app.apiServiceNew.getCompanyByTaxCode(q, page)
    }

}
