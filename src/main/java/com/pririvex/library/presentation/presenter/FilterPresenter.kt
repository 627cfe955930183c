/*
 * Fetches filter lists from FilterRepository on the io scheduler and hands them to a
 * FilterDataView on the main thread. The three methods share one Disposable, so a new request
 * cancels the previous one. Failures are not shown as errors: the view receives an empty list
 * instead, and no loading indicator is shown.
 */
package com.pririvex.library.presentation.presenter

import com.pririvex.library.domain.repository.FilterRepository
import com.pririvex.library.presentation.view.loaddata.FilterDataView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class FilterPresenter(private var dataView : FilterDataView?) : Presenter {

    private var observer: Disposable? = null

    fun getFilter(id:Long, type : Int) {
        observer?.dispose()
        observer = FilterRepository.getFilter(id, type)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({
                // A null filters field becomes an empty list, so the view gets a list on both
                // success and failure.
                dataView?.renderFilter(it.filters ?: arrayListOf())
            }, {
                dataView?.renderFilter(arrayListOf())
            })
    }

    fun getBranchesFilters(id:Long?){
        observer?.dispose()
        observer = FilterRepository.getBranchesFilters(id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({
                // Unlike getFilter, this passes filters through with no null fallback.
                dataView?.renderFilter(it.filters)
            }, {
                dataView?.renderFilter(arrayListOf())
            })
    }

    fun getNewsFilters(id:Long?){
        observer?.dispose()
        observer = FilterRepository.getNewsFilters(id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({
                dataView?.renderFilter(it.filters)
            }, {
                dataView?.renderFilter(arrayListOf())
            })
    }

    /**
     * Disposing and clearing the view means late replies are dropped rather than rendered.
     */
    override fun destroy() {
        observer?.dispose()
        dataView = null
    }

    override fun pause() {
    }

    override fun resume() {
    }
}
