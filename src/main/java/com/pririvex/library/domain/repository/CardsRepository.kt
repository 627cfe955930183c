/*
 * Lists saved cards page by page and deletes a card by id, both forwarded to apiServiceNew.
 */
package com.pririvex.library.domain.repository

import com.google.gson.JsonElement
import com.pririvex.library.data.model.CardsResponse
import com.pririvex.library.presentation.application.SalesApp
import io.reactivex.rxjava3.core.Observable

object CardsRepository {

    /**
     * A null gateway is passed through as is.
     */
    fun getCards(page: Int, limit: Int, gateway: Long?): Observable<CardsResponse> {
        return SalesApp.app.apiServiceNew.getCards(page, limit, gateway)
    }

    fun deleteCard(id: Long): Observable<JsonElement> {
        return SalesApp.app.apiServiceNew.deleteCard(id)
    }

}
