/*
 * Fetches the full contact list from ContactsRepository on the io scheduler and hands it to
 * ContactsDataView on the main thread, bracketing each request with showLoading and hideLoading
 * and wrapping failures in ApiError. Both fetches share one `observer` field, so a new call
 * cancels the previous one. destroy disposes it and detaches the view.
 */
package com.pririvex.library.presentation.presenter

import com.pririvex.library.data.model.ApiError
import com.pririvex.library.data.model.Contact
import com.pririvex.library.domain.repository.ContactsRepository
import com.pririvex.library.presentation.view.loaddata.ContactsDataView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class ContactsPresenter(private var dataView: ContactsDataView?) : Presenter {

    private var observer: Disposable? = null

    override fun resume() = Unit

    override fun pause() = Unit

    override fun destroy() {
        observer?.dispose()
        dataView = null
    }

    fun getContact(id: Long, event: String, isMain: Boolean) {
        dataView?.showLoading()
        observer?.dispose()

        observer = ContactsRepository
            .getContacts()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ result ->
                dataView?.hideLoading()

                val list = arrayListOf<Contact>()
                // There is no single-contact request, so the list is filtered here. The view gets
                // either the first contact with a matching id, or an empty list when none matches
                // or `data` is null.
                result.data?.find { it.id == id }?.let { list.add(it) }

                // The caller's event and isMain values are passed through unchanged, so the view
                // can tell which request this list answers.
                dataView?.renderContacts(list, event, isMain)
            }, { error ->
                dataView?.hideLoading()
                dataView?.showError(ApiError(error))
            })
    }

    fun getContacts() {
        dataView?.showLoading()
        observer?.dispose()

        observer = ContactsRepository
            .getContacts()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ result ->
                dataView?.hideLoading()

                // Null data becomes an empty list. The empty event and false isMain distinguish
                // this plain listing from the results of getContact.
                dataView?.renderContacts(result.data ?: arrayListOf(), "", false)
            }, { error ->
                dataView?.hideLoading()
                dataView?.showError(ApiError(error))
            })
    }
}
