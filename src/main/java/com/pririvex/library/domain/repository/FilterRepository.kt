/*
 * Builds query maps for product filtering and fetches filter lists for branches and news, all
 * through app.apiServiceNew. getFilter picks the query key from the numeric type and does no other
 * mapping.
 */
package com.pririvex.library.domain.repository

import com.pririvex.library.data.model.FiltersBranchesResponse
import com.pririvex.library.data.model.ProductsResponse
import com.pririvex.library.presentation.application.SalesApp.Companion.app
import io.reactivex.rxjava3.core.Observable

object FilterRepository {

    fun getFilter(id: Long, type: Int): Observable<ProductsResponse> {
        val query = HashMap<String, Long>()
        // Type 4 becomes filter[custom_id][], type 5 becomes filter[group_id], and any other value
        // becomes filter[category_id]. For example, getFilter(8, 5) sends {filter[group_id]=8}.
        when(type) {
            4 -> {
                query["filter[custom_id][]"] = id
            }
            5 -> {
                query["filter[group_id]"] = id
            }
            else -> {
                query["filter[category_id]"] = id
            }
        }
        return app.apiServiceNew.getFilter(query)
    }

    fun getBranchesFilters(id: Long?): Observable<FiltersBranchesResponse> {
        return app.apiServiceNew.getBranchesFilters(id)
    }

    fun getNewsFilters(id: Long?) : Observable<FiltersBranchesResponse> {
        return app.apiServiceNew.getNewsFilters(id)
    }

}
