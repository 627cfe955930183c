/*
 * Drives a notifications screen by asking NotificationsRepository for each request and sending the
 * outcome to the view. Every chain subscribes on the io scheduler and observes on the main thread.
 * Page fetches, the unread-count poll and the settings save all overwrite the single observer
 * slot. Marks and deletes pile up in actions instead. destroy is meant to come last, since it ends
 * both kinds of work and drops the view.
 */
package com.pririvex.library.presentation.presenter

import com.pririvex.library.data.model.ApiError
import com.pririvex.library.domain.repository.NotificationsRepository
import com.pririvex.library.presentation.view.loaddata.NotificationsDataView

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Keeps one fetch in flight at a time and forwards results to the view on the main thread, while
 * the work runs on the io scheduler.
 */
class NotificationsPresenter(dataView: NotificationsDataView?) : Presenter {

    /**
     * Nullable so destroy can clear it; every callback goes through ?., so a result arriving after
     * destroy does nothing.
     */
    private var dataView: NotificationsDataView? = dataView
    private var observer: Disposable? = null
    /**
     * Only destroy empties this, and after that RxJava disposes anything added to it right away.
     */
    private val actions = CompositeDisposable()

    fun getNotifications(type: String?, page: Int) {
        dataView?.showLoading()
        // The fetches and the settings save share this one disposable, so starting one cancels
        // whichever of them is still running; marks and deletes are kept in actions, so none is
        // dropped by a following request.
        observer?.dispose()
        observer = NotificationsRepository.getNotifications(type, page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ result ->
                    dataView?.hideLoading()
                    dataView?.renderNotifications(result.data)
                }, { error ->
                    dataView?.hideLoading()
                    // Every failure reaches the view wrapped in ApiError, never as the raw
                    // throwable.
                    dataView?.showError(ApiError(error))
                })
    }

    fun markNotifications(id: Long?) {
        dataView?.showLoading()
        actions.add(NotificationsRepository.markNotifications(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    dataView?.hideLoading()
                    // Only a null id resets the shown unread count to 0; marking a single id
                    // leaves the count for a later getNewNotifications call to refresh.
                    if (id == null) {
                        dataView?.renderNewNotifications(0)
                    }
                }, { error ->
                    dataView?.hideLoading()
                    dataView?.showError(ApiError(error))
                }))
    }

    fun deleteNotifications(id: Long?) {
        dataView?.showLoading()
        actions.add(NotificationsRepository.deleteNotifications(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    dataView?.hideLoading()
                    // Same rule as marking: only a null id zeroes the shown count.
                    if (id == null) {
                        dataView?.renderNewNotifications(0)
                    }
                }, { error ->
                    dataView?.hideLoading()
                    dataView?.showError(ApiError(error))
                }))
    }

    fun getNewNotifications() {
        // Shows no loading indicator, and its empty error handler means a failed poll leaves the
        // previous count on screen.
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
        // Both outcomes are ignored, so the view hears nothing about whether the settings were
        // saved.
        observer = NotificationsRepository.setNotificationsEnable(all, orders, articles)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({}, {})
    }

    override fun destroy() {
        observer?.dispose()
        actions.dispose()
        dataView = null
    }

    /**
     * Pausing stops no work; subscriptions keep running until destroy.
     */
    override fun pause() {}

    override fun resume() {}
}
