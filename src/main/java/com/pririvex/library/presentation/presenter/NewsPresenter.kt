/*
 * Fetches news categories, news lists, single news items and calendar data from NewsRepository and
 * delivers them to a NewsDataView on the Android main thread. Each loader shows loading and
 * replaces the one shared subscription. It then hides loading and either renders the data or
 * reports an ApiError. Because all loaders share observer, starting one cancels any request still
 * pending from another.
 */
package com.pririvex.library.presentation.presenter

import com.pririvex.library.data.database.FilterManager
import com.pririvex.library.data.model.ApiError
import com.pririvex.library.data.model.News
import com.pririvex.library.domain.repository.NewsRepository
import com.pririvex.library.presentation.view.loaddata.NewsDataView

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

internal class NewsPresenter(private var dataView: NewsDataView?) : Presenter {

    private var observer: Disposable? = null

    fun getNewsCategories(categoryId: Long, page: Int) {
        dataView?.showLoading()

        observer?.dispose()
        // A categoryId of -1 is sent as null. Placing observeOn before subscribeOn still runs the
        // subscription on the IO scheduler, since subscribeOn affects the upstream wherever it
        // sits, and results still arrive on the main thread.
        observer = NewsRepository.getNewsCategories(if (categoryId == -1.toLong()) null else categoryId, page)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                {
                    dataView?.hideLoading()
                    // A missing data field is rendered as an empty list rather than passed on as
                    // null; the other list loaders do the same.
                    dataView?.renderNewsCategories(it.data ?: arrayListOf())
                },
                {
                    dataView?.hideLoading()
                    dataView?.showError(ApiError(it))
                }
            )
    }

    /**
     * The filter ids come from FilterManager.selectedIds, with tempVal passed straight through;
     * categoryId may be null.
     */
    fun getNews(tempVal: Boolean, categoryId: Long?, page: Int, limit: Int) {
        dataView?.showLoading()

        observer?.dispose()
        observer = NewsRepository.getNews(
            categoryId = categoryId,
            filter = FilterManager.selectedIds(tempVal),
            page = page,
            limit = limit
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                {
                    dataView?.hideLoading()
                    dataView?.renderNews(it.data ?: arrayListOf())
                },
                {
                    dataView?.hideLoading()
                    dataView?.showError(ApiError(it))
                }
            )
    }

    fun getNews(type: String) {
        dataView?.showLoading()

        observer?.dispose()
        observer = NewsRepository.getNews(type)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                {
                    dataView?.hideLoading()
                    // This endpoint returns a single item, so it is wrapped in a one-element list
                    // to reuse renderNews.
                    dataView?.renderNews(arrayListOf<News>().apply { add(it.data) })
                },
                {
                    dataView?.hideLoading()
                    dataView?.showError(ApiError(it))
                }
            )
    }

    fun getCalendar(id: Long?, month: Int, year: Int) {
        dataView?.showLoading()

        observer?.dispose()
        observer = NewsRepository.getCalendar(id, month, year)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                {
                    dataView?.hideLoading()
                    dataView?.renderCalendar(it.data ?: arrayListOf())
                },
                {
                    dataView?.hideLoading()
                    dataView?.showError(ApiError(it))
                }
            )
    }

    /**
     * Results for a day are shown through renderNews, the same path as the paged news list.
     */
    fun getCalendarNews(id: Long?, day: Int, month: Int, year: Int, page: Int) {
        dataView?.showLoading()

        observer?.dispose()
        observer = NewsRepository.getCalendarNews(id, day, month, year, page)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                {
                    dataView?.hideLoading()
                    dataView?.renderNews(it.data ?: arrayListOf())
                },
                {
                    dataView?.hideLoading()
                    dataView?.showError(ApiError(it))
                }
            )
    }

    override fun resume() {}

    override fun pause() {}

    /**
     * Disposes the pending request before dropping the view, so no callback reaches it after
     * destroy.
     */
    override fun destroy() {
        observer?.dispose()
        dataView = null
    }
}
