/*
 * Loads categories from CategoriesRepository, either in one call by id or page by page, and hands
 * them to a CategoriesDataView. The paged path writes each parent's id and name into its direct
 * subcategories before rendering, so the view receives that parent information already attached.
 * Both methods share one subscription that is disposed at the start of each call, with the work on
 * the IO scheduler and the results on the main thread.
 */
package com.pririvex.library.presentation.presenter

import com.pririvex.library.data.model.ApiError
import com.pririvex.library.domain.repository.CategoriesRepository
import com.pririvex.library.presentation.view.loaddata.CategoriesDataView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class CategoriesPresenter(

    private var dataView: CategoriesDataView?

) : Presenter {

    private var observer: Disposable? = null

    // region Categories Data

    fun getCategories(
        id: Long = 0
    ) {
        // When id is omitted it defaults to 0 and is passed to the repository unchanged; the
        // response is rendered as is.
        dataView?.showLoading()
        observer?.dispose()
        observer = CategoriesRepository.getCategories(
            id
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    dataView?.hideLoading()
                    dataView?.renderCategories(response)
                },
                { error ->
                    dataView?.hideLoading()
                    dataView?.showError(ApiError(error))
                }
            )
    }

    fun getCategoriesByCursor(
        id: Long?,
        page: Int
    ) {
        dataView?.showLoading()
        observer?.dispose()
        // A null id is passed straight through to the repository alongside the page number.
        observer = CategoriesRepository.getCategoriesByCursor(
            id,
            page
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    dataView?.hideLoading()
                    // This mutates the response objects in place and goes one level deep only: a
                    // category with id 5 and name "Drinks" stamps 5 and "Drinks" onto each of its
                    // subcategories, while deeper levels and categories whose subcategories are
                    // null are left untouched.
                    response.data?.let {
                        it.forEach { category ->
                            category.categories?.forEach { subCategory ->
                                subCategory.parentId = category.id
                                subCategory.parentName = category.name
                            }
                        }
                    }
                    // A null data field becomes an empty list, so the view always receives a list.
                    dataView?.renderCategories(response.data ?: arrayListOf())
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
