/*
 * Runs location and company lookups through CitiesRepository and delivers the results to
 * CitiesDataView. Each fetch shows loading and disposes the subscription held in the shared
 * `observer` field. It then subscribes with the network work on the io scheduler and the callbacks
 * on the Android main thread. On success it hides loading and passes a mapped list to the view,
 * and on failure it hides loading and wraps the throwable in ApiError. Because all fetches share
 * one field, starting any of them cancels whatever request is still in flight.
 */
package com.pririvex.library.presentation.presenter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pririvex.library.data.model.ApiError
import com.pririvex.library.data.model.City
import com.pririvex.library.domain.mapper.CitiesEntityDataMapper
import com.pririvex.library.domain.repository.CitiesRepository
import com.pririvex.library.presentation.view.loaddata.CitiesDataView
import com.pririvex.library.utils.CODE_500
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.ArrayList

class CitiesPresenter(private var dataView: CitiesDataView?) : Presenter {

    /**
     * Holds the subscription of the most recent request only. Each fetch disposes it before
     * replacing it, so at most one request per presenter delivers results.
     */
    private var observer: Disposable? = null

    override fun resume() = Unit

    override fun pause() = Unit

    /**
     * Cancels the pending request and drops the view. After this, every `dataView?.` call in a
     * callback or a later fetch does nothing.
     */
    override fun destroy() {
        observer?.dispose()
        dataView = null
    }


    fun getSdekCities(q: String) {
        dataView?.showLoading()
        // Disposing first means a slower response to an older query can't overwrite the result of
        // this one.
        observer?.dispose()

        observer = CitiesRepository
            .getSdekCities(q)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ result ->
                dataView?.hideLoading()
                // Only `result.cities` goes to the mapper, and the rest of the response is
                // ignored.
                dataView?.renderCities(CitiesEntityDataMapper.transformSdekCities(result.cities))
            }, { error ->
                dataView?.hideLoading()
                dataView?.showError(ApiError(error))
            })
    }

    fun getBoxberryCities(q: String) {
        dataView?.showLoading()
        observer?.dispose()

        observer = CitiesRepository
            .getBoxberryCities(q)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ result ->
                dataView?.hideLoading()
                // Unlike the SDEK case, the whole response object goes to the mapper.
                dataView?.renderCities(CitiesEntityDataMapper.transformBoxberryCities(result))
            }, { error ->
                dataView?.hideLoading()
                dataView?.showError(ApiError(error))
            })
    }

    fun getNPCities(q: String) {
        dataView?.showLoading()
        observer?.dispose()

        observer = CitiesRepository
            .getNPCities(q)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ result ->
                dataView?.hideLoading()
                // Only the first data entry's addresses are used. A null or empty `data` list
                // yields null, which is passed to the mapper unchanged.
                val addresses = result.data?.firstOrNull()?.addresses
                dataView?.renderCities(CitiesEntityDataMapper.transformNPCities(addresses))
            }, { error ->
                dataView?.hideLoading()
                dataView?.showError(ApiError(error))
            })
    }

    fun getNPPlaces(city: String?, q: String, page: Int) {
        dataView?.showLoading()
        observer?.dispose()

        observer = CitiesRepository
            .getNPPlaces(city, q, page)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ result ->
                dataView?.hideLoading()
                dataView?.renderCities(CitiesEntityDataMapper.transformNPPlaces(result.data))
            }, { error ->
                dataView?.hideLoading()
                dataView?.showError(ApiError(error))
            })
    }

    fun getCities(q: String?, page: Int) {
        dataView?.showLoading()
        observer?.dispose()

        observer = CitiesRepository
            .getCities(q, page)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ result ->
                val listType = object : TypeToken<ArrayList<City>>() {}.type
                // The response must be a JSON object whose `data` member is an array. It is turned
                // back into a string and parsed by Gson with the TypeToken, which keeps the `City`
                // element type that a plain class literal would lose.
                val data = Gson().fromJson<ArrayList<City>>(result["data"].asJsonArray.toString(), listType)

                // Here loading is hidden only after parsing, whereas the other fetches hide it
                // first.
                dataView?.hideLoading()

                dataView?.renderCities(data!!)
            }, { error ->
                dataView?.hideLoading()
                dataView?.showError(ApiError(error))
            })
    }

    fun getCompanyByTaxCode(q: String?, page: Int) {
        dataView?.showLoading()
        observer?.dispose()

        observer = CitiesRepository
            .getCompanyByTaxCode(q, page)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ result ->
                dataView?.hideLoading()

                dataView?.renderCompanies(result.data)
            }, { error ->
                dataView?.hideLoading()

                val err = ApiError(error)

                // A server error 500 is shown as an empty company list
                when (err.code) {
                    // Any other error code is reported through showError, as in the other fetches.
                    CODE_500 -> dataView?.renderCompanies(arrayListOf())
                    else -> dataView?.showError(err)
                }
            })
    }
}
