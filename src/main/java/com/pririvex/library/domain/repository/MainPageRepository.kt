/*
 * Loads screen content by screen key, along with onboarding and categories, from
 * app.apiServiceNew. Most methods return the API stream unchanged, while the two category methods
 * map the response to a Category.
 */
package com.pririvex.library.domain.repository

import com.pririvex.library.data.model.Category
import com.pririvex.library.data.model.ScreensResponse
import com.pririvex.library.domain.mapper.CategoriesEntityDataMapper
import com.pririvex.library.presentation.application.SalesApp.Companion.app
import io.reactivex.rxjava3.core.Observable

object MainPageRepository {

    fun getMain(): Observable<ScreensResponse> {
        return app.apiServiceNew.getScreens("home")
    }

    fun getNews(id: Long): Observable<ScreensResponse> {
        // The key is built from the id; an id of 15 requests the screen news_15.
        return app.apiServiceNew.getScreens("news_$id")
    }

    fun getOnBoarding(id: Int): Observable<ScreensResponse> {
        return app.apiServiceNew.getOnBoarding(id)
    }

    fun getCategoriesBanners(): Observable<ScreensResponse> {
        return app.apiServiceNew.getScreens("catalog")
    }

    fun getCategory(id: String): Observable<Category> {
        // A missing "data" member makes get return null, and that null is passed on to
        // transformCategory.
        return app.apiServiceNew.getCategory(id).map { jsonObject ->
            CategoriesEntityDataMapper.transformCategory(jsonObject.get("data")?.asJsonObject)
        }
    }

    fun getNewsCategory(id: String): Observable<Category> {
        return app.apiServiceNew.getNewsCategory(id).map { response -> response.data }
    }

}
