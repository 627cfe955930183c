/*
 * Maps notification actions onto API service calls that return Observables. Booleans are sent as 1
 * or 0, and a null id switches mark and delete to their id-less service variants.
 */
package com.pririvex.library.domain.repository

import com.google.gson.JsonElement
import com.pririvex.library.data.model.NotificationsResponse
import com.pririvex.library.presentation.application.SalesApp
import io.reactivex.rxjava3.core.Observable

object NotificationsRepository {

    /**
     * The second argument is always null here, and type may be null.
     */
    fun getNotifications(type: String?, page: Int): Observable<NotificationsResponse> =
        SalesApp.app.apiServiceNew.getNotifications(type, null, page)

    /**
     * Unlike getNotifications, this passes a null type followed by three zeros.
     */
    fun getNewNotifications(): Observable<NotificationsResponse> =
        SalesApp.app.apiServiceNew.getNotifications(null, 0, 0, 0)

    fun setNotificationsEnable(all: Boolean, orders: Boolean, articles: Boolean): Observable<JsonElement> =
        SalesApp.app.apiServiceNew.setNotificationsEnable(
            if (all) 1 else 0,
            if (orders) 1 else 0,
            if (articles) 1 else 0
        )

    /**
     * A non-null id calls markNotification for that id; a null id calls the id-less
     * markNotifications instead.
     */
    fun markNotifications(id: Long?): Observable<JsonElement> =
        id?.let { SalesApp.app.apiServiceNew.markNotification(it) }
            ?: SalesApp.app.apiServiceNew.markNotifications()

    fun deleteNotifications(id: Long?): Observable<JsonElement> =
        id?.let { SalesApp.app.apiServiceNew.deleteNotification(it) }
            ?: SalesApp.app.apiServiceNew.deleteNotifications()
}
