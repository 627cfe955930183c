/*
 * Wraps the shared app's API service for news categories, news lists, single news items and
 * calendar data, and hands back each result as an RxJava Observable for the caller to subscribe
 * to. No state is kept here. The list and calendar-news calls ask for image and types to be
 * included, and the list call also sends the current DataManager warehouse id, or null when no
 * warehouse is set.
 */
package com.pririvex.library.domain.repository

import com.pririvex.library.data.database.DataManager
import com.pririvex.library.data.model.CategoriesResponse
import com.pririvex.library.data.model.EventsResponse
import com.pririvex.library.data.model.NewsItemResponse
import com.pririvex.library.data.model.NewsResponse
import com.pririvex.library.presentation.application.SalesApp
import io.reactivex.rxjava3.core.Observable

object NewsRepository {

    fun getNewsCategories(categoryId: Long?, page: Int): Observable<CategoriesResponse> =
        SalesApp.app.apiServiceNew.getNewsCategories(id = categoryId, page = page)

    /**
     * The id filter list goes out as the map argument, and limit is passed through unchanged.
     */
    fun getNews(categoryId: Long?, filter: List<Long>, page: Int, limit: Int): Observable<NewsResponse> =
        SalesApp.app.apiServiceNew.getNews(
            id = categoryId,
            map = filter,
            page = page,
            params = mutableListOf("image", "types"),
            warehouse = DataManager.warehouse?.id,
            limit = limit
        )

    /**
     * This overload fetches a single item without the embedded image and types.
     */
    fun getNews(type: String): Observable<NewsItemResponse> {
        return SalesApp.app.apiServiceNew.getNews(type)
    }

    /**
     * Only id is positional; year and month are named, so their order here does not have to match
     * the service's parameter order.
     */
    fun getCalendar(id: Long?, month: Int, year: Int): Observable<EventsResponse> =
        SalesApp.app.apiServiceNew.getCalendarMonth(id, year = year, month = month)

    fun getCalendarNews(id: Long?, day: Int, month: Int, year: Int, page: Int): Observable<NewsResponse> =
        SalesApp.app.apiServiceNew.getCalendarNews(
            id,
            day = day,
            month = month,
            year = year,
            page = page,
            params = mutableListOf("image", "types")
        )
}
