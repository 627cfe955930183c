package com.pririvex.library.presentation.presenter

import com.pririvex.library.data.model.ApiError
import com.pririvex.library.domain.repository.NotificationsRepository
import com.pririvex.library.presentation.view.loaddata.NotificationsDataView

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Keeps one request in flight at a time and forwards results to the view on the main thread, while
 * the work runs on the io scheduler.
 */
class NotificationsPresenter(dataView: NotificationsDataView?) : Presenter {

    private var dataView: NotificationsDataView? = dataView
    private var observer: Disposable? = null

    fun getNotifications(type: String?, page: Int) {
        dataView?.showLoading()
        // Every call shares this one disposable, so starting any request cancels whichever of the
        // five is still running; a mark or delete can be dropped by a following fetch.
        observer?.dispose()
        observer = NotificationsRepository.getNotifications(type, page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ result ->
                    dataView?.hideLoading()
                    dataView?.renderNotifications(result.data)
                }, { error ->
                    dataView?.hideLoading()
                    dataView?.showError(ApiError(error))
                })
    }

    fun markNotifications(id: Long?) {
        dataView?.showLoading()
        observer?.dispose()
        observer = NotificationsRepository.markNotifications(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    dataView?.hideLoading()
                    if (id == null) {
                        // A null id acts on every notification, so the unread badge is reset to
                        // zero locally without asking the server; a single id leaves the count
                        // unchanged.
                        dataView?.renderNewNotifications(0)
                    }
                }, { error ->
                    dataView?.hideLoading()
                    dataView?.showError(ApiError(error))
                })
    }

    fun deleteNotifications(id: Long?) {
        dataView?.showLoading()
        observer?.dispose()
        observer = NotificationsRepository.deleteNotifications(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    dataView?.hideLoading()
                    if (id == null) {
                        dataView?.renderNewNotifications(0)
                    }
                }, { error ->
                    dataView?.hideLoading()
                    dataView?.showError(ApiError(error))
                })
    }

    fun getNewNotifications() {
        // Unlike the other requests this runs without showing loading, and failures are swallowed
        // so a failed badge refresh shows no error.
        observer?.dispose()
        observer = NotificationsRepository.getNewNotifications()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ result ->
                    dataView?.renderNewNotifications(result.total)
                }, { error -> })
    }

    fun setNotificationsEnable(all: Boolean, orders: Boolean, articles: Boolean) {
        observer?.dispose()
        observer = NotificationsRepository.setNotificationsEnable(all, orders, articles)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({}, {})
    }

    override fun destroy() {
        observer?.dispose()
        // Nulling the view makes late callbacks no-ops; every view call goes through a safe call
        // for this reason.
        dataView = null
    }

    override fun pause() {}

    override fun resume() {}
}
