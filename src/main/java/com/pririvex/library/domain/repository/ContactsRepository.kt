/*
 * Fetches the contacts in one unpaged request to apiServiceNew.
 */
package com.pririvex.library.domain.repository

import com.pririvex.library.data.model.ContactsResponse
import com.pririvex.library.presentation.application.SalesApp
import io.reactivex.rxjava3.core.Observable

object ContactsRepository {

    fun getContacts(): Observable<ContactsResponse> {
        return SalesApp.app.apiServiceNew.getContacts()
    }

}
