/*
 * Loads, creates and deletes addresses through AddressRepository and reports each outcome to an
 * AddressDataView. Every operation follows one sequence: show loading, dispose the shared
 * subscription, then subscribe with the work on the IO scheduler and the callbacks on the main
 * thread. Both the success and error paths hide loading before rendering or showing an ApiError.
 * Only one request is live at a time, so starting any operation drops the callbacks of the one
 * before it. After destroy the view is null, so later calls still run but every view call becomes
 * a no-op.
 */
package com.pririvex.library.presentation.presenter

import com.pririvex.library.data.model.ApiError
import com.pririvex.library.domain.repository.AddressRepository
import com.pririvex.library.presentation.view.loaddata.AddressDataView
import com.pririvex.library.utils.LIMIT_COUNT
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class AddressPresenter(

    private var dataView: AddressDataView?

) : Presenter {

    /**
     * One subscription shared by all three operations and replaced on each call.
     */
    private var observer: Disposable? = null

    // region Address Data

    fun getAddresses(
        page: Int,
        limit: Int = LIMIT_COUNT
    ) {
        dataView?.showLoading()
        // Disposing first discards a pending result; for example, calling getAddresses(2) while
        // page 1 is still loading renders only page 2.
        observer?.dispose()
        observer = AddressRepository.getAddresses(
            page, limit
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    dataView?.hideLoading()
                    // A null data field is rendered as an empty list, so the view always receives
                    // a list.
                    dataView?.renderAddresses(response.data ?: arrayListOf())
                },
                { error ->
                    dataView?.hideLoading()
                    dataView?.showError(ApiError(error))
                }
            )
    }

    fun createAddress(
        placeId: Long?,
        address: String?,
        entrance: String?,
        floor: String?,
        apartment: String?,
        latitude: Double?,
        longitude: Double?,
        zip: String?,
        street: String?,
        house: String?,
        city: String?,
        fullAddress: String?,
        cottage: Int?
    ) {
        dataView?.showLoading()
        observer?.dispose()
        observer = AddressRepository.createAddress(
            placeId, address, entrance, floor, apartment,
            latitude, longitude, zip, street, house, city, fullAddress, cottage
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    dataView?.hideLoading()
                    // The created address is passed on exactly as returned, with no fallback.
                    dataView?.renderAddress(response.data)
                },
                { error ->
                    dataView?.hideLoading()
                    dataView?.showError(ApiError(error))
                }
            )
    }

    fun deleteAddress(
        id: Long
    ) {
        dataView?.showLoading()
        observer?.dispose()
        // On success only the loading indicator is hidden; failures still reach showError.
        observer = AddressRepository.deleteAddress(
            id
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    dataView?.hideLoading()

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
        // Disposing before the view is dropped stops a late response from arriving, and nulling
        // the view releases the presenter's reference to it.
        observer?.dispose()
        dataView = null
    }

    // endregion

}
