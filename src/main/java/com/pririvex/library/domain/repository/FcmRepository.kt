/*
 * Registers and removes the device push token. Each call builds a new service with
 * Factory.createFactory() and no base URL argument, rather than using SalesApp's shared services.
 */
package com.pririvex.library.domain.repository

import com.pririvex.library.data.api.Factory
import io.reactivex.rxjava3.core.Observable
import retrofit2.Response

object FcmRepository {

    /**
     * Returns a retrofit Response<Void>, so the caller gets the status but no body.
     */
    fun putToken(token: String, deviceId: String): Observable<Response<Void>> {
        return Factory.createFactory().putToken(token, deviceId)
    }

    /**
     * Only the token is sent; no deviceId is needed to remove it.
     */
    fun deleteToken(token: String): Observable<Response<Void>> {
        return Factory.createFactory().deleteToken(token)
    }
}
