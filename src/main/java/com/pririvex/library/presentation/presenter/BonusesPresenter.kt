/*
 * Fetches the bonus list and the referral data from BonusesRepository and passes them to a
 * BonusesDataView. Both methods share a single subscription, so starting one cancels a pending
 * result of the other. Each call shows loading, does its work on the IO scheduler, delivers the
 * result on the main thread and hides loading on both success and error.
 */
package com.pririvex.library.presentation.presenter

import com.pririvex.library.data.model.ApiError
import com.pririvex.library.domain.repository.BonusesRepository
import com.pririvex.library.presentation.view.loaddata.BonusesDataView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class BonusesPresenter(

    private var dataView: BonusesDataView?

) : Presenter {

    private var observer: Disposable? = null

    // region Bonuses Data

    fun getBonuses(
        page: Int,
        isExpired: Boolean
    ) {
        dataView?.showLoading()
        observer?.dispose()
        // The repository takes isExpired before page, the reverse of this method's parameter
        // order.
        observer = BonusesRepository.getBonuses(
            isExpired,
            page
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    dataView?.hideLoading()
                    // The bonuses are passed on as returned, with no empty-list fallback.
                    dataView?.renderBonuses(response.bonuses)
                },
                { error ->
                    dataView?.hideLoading()
                    dataView?.showError(ApiError(error))
                }
            )
    }

    fun getReferral() {
        dataView?.showLoading()
        // Because the subscription is shared, calling this while getBonuses is loading means the
        // bonus result is never rendered.
        observer?.dispose()
        observer = BonusesRepository.getReferral()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    dataView?.hideLoading()
                    dataView?.renderReferral(response.referral)
                },
                { error ->
                    dataView?.hideLoading()
                    dataView?.showError(ApiError(error))
                }
            )
    }

    // endregion

    // region Presenter Methods

    override fun pause() {
    }

    override fun resume() {
    }

    override fun destroy() {
        // Disposing first stops any pending callback before the view reference is released.
        observer?.dispose()
        dataView = null
    }

    // endregion

}
