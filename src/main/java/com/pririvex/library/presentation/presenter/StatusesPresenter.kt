/*
 * Requests the payment statuses through SalesApp.app.apiService, caches the reply in DataManager
 * and then shows it. A failure leaves the cached value as it was and only reports an ApiError to
 * the view.
 */
package com.pririvex.library.presentation.presenter

import com.pririvex.library.data.database.DataManager
import com.pririvex.library.data.model.ApiError
import com.pririvex.library.presentation.application.SalesApp
import com.pririvex.library.presentation.view.loaddata.StatusesDataView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Loads the order payment statuses and keeps them in DataManager.paymentStatuses.
 */
class StatusesPresenter(private var dataView: StatusesDataView?) : Presenter {
    private var observer: Disposable? = null

    fun getPaymentStatuses() {
        dataView?.showLoading()
        observer?.dispose()
        observer = SalesApp.app.apiService.getPaymentStatuses()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ result ->
                DataManager.paymentStatuses = result
                // The cache is written before any view call, so it is filled even when this
                // presenter was built with a null view.
                dataView?.hideLoading()
                dataView?.renderPaymentStatus(result)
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
