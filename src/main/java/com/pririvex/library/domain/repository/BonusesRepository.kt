/*
 * Fetches paged bonus entries and referral data from apiServiceNew without changing the responses.
 */
package com.pririvex.library.domain.repository

import com.pririvex.library.data.model.BonusesResponse
import com.pririvex.library.data.model.ReferralResponse
import com.pririvex.library.presentation.application.SalesApp
import io.reactivex.rxjava3.core.Observable

object BonusesRepository {

    fun getBonuses(isExpired: Boolean, page: Int): Observable<BonusesResponse> {
        // isExpired true asks for the "combustion" type and false for "list"; the string goes
        // straight into the request.
        val type = if (isExpired) "combustion" else "list"
        return SalesApp.app.apiServiceNew.getBonuses(type, page)
    }

    fun getReferral(): Observable<ReferralResponse> {
        return SalesApp.app.apiServiceNew.getReferral()
    }

}
