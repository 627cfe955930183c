/*
 * Fetches promo codes directly from SalesApp.app.apiServiceNew and hands them to
 * PromoCodesDataView. It follows the one-request pattern: a shared observer is disposed before
 * each new call, work runs on io, and results arrive on the main thread.
 */
package com.pririvex.library.presentation.presenter

import com.pririvex.library.data.model.ApiError
import com.pririvex.library.presentation.application.SalesApp
import com.pririvex.library.presentation.view.loaddata.PromoCodesDataView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The user's available promo codes (paged) and one promo code by id.
 */
class PromoCodesPresenter(private var dataView: PromoCodesDataView?) : Presenter {
    /**
     * Shared by both methods, so asking for one promo code cancels a page that is still loading,
     * and the reverse.
     */
    private var observer: Disposable? = null

    fun getPromoCodes(page: Int) {
        dataView?.showLoading()
        observer?.dispose()
        observer = SalesApp.app.apiServiceNew.getPromoCodes(page)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ result ->
                dataView?.hideLoading()
                // A null promoCodes field is shown as an empty list rather than skipped.
                dataView?.renderPromoCodes(result.promoCodes ?: arrayListOf())
            }, { error ->
                dataView?.hideLoading()
                dataView?.showError(ApiError(error))
            })
    }

    /**
     * id is handed to the service exactly as given, null included.
     */
    fun getPromoCode(id: Long?) {
        dataView?.showLoading()
        observer?.dispose()
        observer = SalesApp.app.apiServiceNew.getPromoCode(id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ result ->
                dataView?.hideLoading()
                dataView?.renderPromoCode(result.promoCode)
            }, { error ->
                dataView?.hideLoading()
                dataView?.showError(ApiError(error))
            })
    }

    override fun resume() {}

    override fun pause() {}

    override fun destroy() {
        observer?.dispose()
        dataView = null
    }
}
