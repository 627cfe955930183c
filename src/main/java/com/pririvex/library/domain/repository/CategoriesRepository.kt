/*
 * Loads categories for an id, either mapped to a list or as the raw paged response.
 */
package com.pririvex.library.domain.repository

import com.pririvex.library.data.model.CategoriesResponse
import com.pririvex.library.data.model.Category
import com.pririvex.library.domain.mapper.CategoriesEntityDataMapper
import com.pririvex.library.presentation.application.SalesApp
import io.reactivex.rxjava3.core.Observable

object CategoriesRepository {

    fun getCategories(id: Long): Observable<ArrayList<Category>> {
        return SalesApp.app.apiServiceNew.getCategories(id)
            .map {
                // Each response is converted to ArrayList<Category> by CategoriesEntityDataMapper;
                // getCategoriesByCursor below skips this mapping.
                return@map CategoriesEntityDataMapper.transformCategories(it)
            }
    }

    fun getCategoriesByCursor(id: Long?, page: Int): Observable<CategoriesResponse> {
        return SalesApp.app.apiServiceNew.getCategoriesByCursor(id, page)
    }

}
