/*
 * Loads payment cards and deletes them through CardsRepository, reporting to a CardsDataView with
 * work on the IO scheduler and callbacks on the main thread. A single shared subscription is
 * disposed at the start of every call, so only the latest request can render. Deletion carries the
 * caller's list position so the view can drop that row without a reload.
 */
package com.pririvex.library.presentation.presenter

import com.pririvex.library.data.model.ApiError
import com.pririvex.library.domain.repository.CardsRepository
import com.pririvex.library.presentation.view.loaddata.CardsDataView
import com.pririvex.library.utils.LIMIT_COUNT
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class CardsPresenter(

    private var dataView: CardsDataView?

) : Presenter {

    private var observer: Disposable? = null

    // region Cards Data

    fun getCards(
        page: Int,
        limit: Int = LIMIT_COUNT,
        gateway: Long? = null
    ) {
        dataView?.showLoading()
        observer?.dispose()
        // gateway defaults to null and is passed through unchanged, so any filtering by it is left
        // to the repository.
        observer = CardsRepository.getCards(
            page, limit, gateway
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    dataView?.hideLoading()
                    // A null data field becomes an empty list before rendering.
                    dataView?.renderCards(response.data ?: arrayListOf())
                },
                { error ->
                    dataView?.hideLoading()
                    dataView?.showError(ApiError(error))
                }
            )
    }

    /**
     * position is never sent to the server and serves only to tell the view which row to remove,
     * so it must match the view's current index for id.
     */
    fun deleteCard(
        id: Long, position: Int
    ) {
        dataView?.showLoading()
        // Disposing here also cancels a running getCards, and if a second delete starts before the
        // first completes, the first card's removal is never rendered.
        observer?.dispose()
        observer = CardsRepository.deleteCard(
            id
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    dataView?.hideLoading()
                    dataView?.renderCardRemoved(position)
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
