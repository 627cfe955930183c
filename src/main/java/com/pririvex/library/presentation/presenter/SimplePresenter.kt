package com.pririvex.library.presentation.presenter

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.pririvex.library.data.api.Factory
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.data.database.DataManager
import com.pririvex.library.data.model.ApiError
import com.pririvex.library.data.model.Settings
import com.pririvex.library.presentation.application.SalesApp
import com.pririvex.library.presentation.view.loaddata.SimpleDataView
import com.pririvex.library.utils.SHA1Encode
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Small requests whose results are a boolean or raw JSON: the app config, warehouses, the e-mail
 * check and the LiqPay page report. The view may be null (fire-and-forget calls).
 */
class SimplePresenter(private var dataView: SimpleDataView?) : Presenter {
    private var observer: Disposable? = null
    /**
     * A separate disposable, so the LiqPay report and the other requests never cancel each other.
     * destroy disposes only observer.
     */
    private var observerLiqpay: Disposable? = null

    /**
     * Loads the settings from the config server, stores them and applies them. A failure is
     * rendered as renderPrimitive(false).
     */
    fun getConfig(showLoading: Boolean) {
        // The loader is shown, and later hidden, only when showLoading is set.
        if (showLoading) dataView?.showLoading()
        observer?.dispose()
        observer = Factory.createConfigFactory().getNewConfig()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ result ->
                if (showLoading) dataView?.hideLoading()
                // The settings may come wrapped in "data" or as the whole object.
                val json = if (result.get("data")?.isJsonObject == true) result.getAsJsonObject("data") else result
                // Gson gives null for a JSON null, which ends in renderPrimitive(false).
                val settings = Gson().fromJson(json, Settings::class.java)
                if (settings != null) {
                    // The settings are stored first, then mapped into AppSettings, and only then
                    // is true rendered.
                    DataManager.settings = settings
                    AppSettings.mapObject(settings)
                    dataView?.renderPrimitive(true)
                } else dataView?.renderPrimitive(false)
            }, { _ ->
                if (showLoading) dataView?.hideLoading()
                // A failed request is not shown as an error. The view just gets false.
                dataView?.renderPrimitive(false)
            })
    }

    /**
     * All warehouses, first page.
     */
    fun getWarehouses() {
        // Empty query, first page, all warehouses.
        getWarehousesByCity("", 1, true)
    }

    /**
     * Warehouses of the stored city, or all warehouses when allWarehouses is set or no city is
     * stored. The raw JSON goes to renderFullResponse.
     */
    fun getWarehousesByCity(q: String, page: Int, allWarehouses: Boolean) {
        dataView?.showLoading()
        observer?.dispose()
        val cityId = DataManager.city?.id
        val service = SalesApp.app.apiServiceNew
        // With no stored city, the all-warehouses request is used, still with q, page and the
        // stored coordinates.
        val request = if (allWarehouses || cityId == null)
            service.getWarehousesAll(DataManager.latitude, DataManager.longitude, q, page)
        else service.getWarehousesByCity(cityId, DataManager.latitude, DataManager.longitude, q, page)
        observer = request
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ result ->
                dataView?.hideLoading()
                dataView?.renderFullResponse(result)
            }, { error ->
                dataView?.hideLoading()
                dataView?.showError(ApiError(error))
            })
    }

    /**
     * true: the e-mail is already registered.
     */
    fun checkEmail(email: String) {
        dataView?.showLoading()
        observer?.dispose()
        observer = SalesApp.app.apiServiceNew.checkEmail(email)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ result ->
                dataView?.hideLoading()
                dataView?.renderPrimitive(result)
            }, { error ->
                dataView?.hideLoading()
                dataView?.showError(ApiError(error))
            })
    }

    /**
     * Reports the LiqPay checkout page of an order; the result is not rendered.
     */
    fun sendLiqpayUrl(id: Long?, url: String) {
        // The hashed text is "productorderedit" (the path with its slashes removed) followed by
        // AppSettings.openApiKey.
        val hash = SHA1Encode.md5("product/orderedit".replace("/", "") + AppSettings.openApiKey)
        observerLiqpay?.dispose()
        // Both handlers are empty, so neither success nor failure reaches the view.
        observerLiqpay = SalesApp.app.apiService.sendLiqpayUrl(id, url, hash)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ }, { })
    }

    override fun resume() {}

    override fun pause() {}

    override fun destroy() {
        observer?.dispose()
        dataView = null
    }
}
