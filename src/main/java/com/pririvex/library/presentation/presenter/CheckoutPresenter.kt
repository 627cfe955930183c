/*
 * Runs the network calls behind the checkout screen and reports each outcome to a
 * CheckoutDataView. Every public method follows the same path: it shows loading, subscribes to a
 * repository Observable on the io scheduler, and on the main thread hides loading and then either
 * renders the result or shows an ApiError. Most requests share the single `observer` handle, so
 * starting one cancels whatever else was pending in that slot. The two zip lookups share
 * `observerZip`, and interval loads use `observerInterval`. getCheckoutInfo and getDefaultPickup
 * also fill the shared AppSettings.checkout and reset it to null when they fail.
 */
package com.pririvex.library.presentation.presenter

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.pririvex.library.R
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.data.database.DataManager
import com.pririvex.library.data.database.FilterManager
import com.pririvex.library.data.model.ApiError
import com.pririvex.library.data.model.Checkout
import com.pririvex.library.data.model.DateItem
import com.pririvex.library.data.model.Delivery
import com.pririvex.library.data.model.PlacesResponse
import com.pririvex.library.data.model.ZoneResult
import com.pririvex.library.domain.repository.DeliveryRepository
import com.pririvex.library.domain.repository.ProductsRepository
import com.pririvex.library.presentation.view.loaddata.CheckoutDataView
import com.pririvex.library.utils.CODE_500
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Calendar

/**
 * The view is nullable and cleared in destroy, so any callback that arrives after destroy goes
 * through `dataView?.` and does nothing.
 */
class CheckoutPresenter(private var dataView: CheckoutDataView?) : Presenter {
    /**
     * This is the shared slot for most requests. Each method that reassigns it disposes the
     * previous subscription first, so only the latest of those calls can deliver results.
     */
    private var observer: Disposable? = null
    /**
     * Holds only the latest zip request. checkZipDelivery and getPochtaZipDelivery each cancel the
     * other.
     */
    private var observerZip: Disposable? = null
    /**
     * Holds the latest interval subscription, and it is disposed in destroy.
     */
    private var observerInterval: Disposable? = null
    /**
     * Allows getIntervals to retry a server error exactly once. It is set back to true whenever an
     * interval response succeeds.
     */
    private var firstRun = true

    fun getCheckoutInfo() {
        dataView?.showLoading()
        observer?.dispose()
        // merge emits the three results in whatever order they arrive, so onNext tells them apart
        // by type. An error from any one source ends the whole merge.
        observer = Observable.merge(
            DeliveryRepository.getDelivery(),
            DeliveryRepository.getPayTypes(),
            DeliveryRepository.getDefaultPickup()
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ result ->
                if (AppSettings.checkout == null) AppSettings.checkout = Checkout()

                // Only the first element is checked, so an empty list matches neither branch and
                // leaves the deliveries unchanged. Results that match neither check are ignored.
                if (result is ArrayList<*> && result.firstOrNull() is Delivery) {
                    // The cast is unchecked, and its only basis is the type of the first element.
                    AppSettings.checkout?.deliveries = result as ArrayList<Delivery>
                    val npDelivery = AppSettings.checkout?.deliveries?.firstOrNull {
                        it.isPoshtaNovaDelivery()
                    }
                    // Overrides the server flags, but only on the first Nova Poshta entry found.
                    npDelivery?.delivery = 0
                    npDelivery?.pickup = 1

                    AppSettings.checkout?.deliveries?.firstOrNull {
                        it.isPoshtaUaDelivery()
                    }?.let {
                        // Only `delivery` is set on the first Poshta UA entry, and its pickup flag
                        // is kept.
                        it.delivery = 1
                    }
                } else if (result is PlacesResponse) {
                    AppSettings.checkout?.pickupPlaces = result.list
                }
            }, { error ->
                dataView?.hideLoading()
                // The partly filled Checkout is dropped, so the next attempt builds a fresh one.
                AppSettings.checkout = null
                dataView?.showError(ApiError(error))
            }, {
                dataView?.hideLoading()
                // Runs only after all three sources have completed, so the view renders once, with
                // every result already stored.
                dataView?.renderCheckout()
            })
    }

    fun getPlaceById(id: Long) {
        dataView?.showLoading()
        observer?.dispose()
        observer = DeliveryRepository.getPlaceById(id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ result ->
                dataView?.hideLoading()

                // A successful response that has no place is shown as the default error rather
                // than rendered.
                result.place?.let {
                    dataView?.renderPlace(it)
                } ?: run {
                    dataView?.showError(ApiError(null, R.string.default_error))
                }
            }, { error ->
                dataView?.hideLoading()
                dataView?.showError(ApiError(error))
            })
    }

    fun getDefaultPickup() {
        dataView?.showLoading()
        observer?.dispose()
        observer = DeliveryRepository.getDefaultPickup()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ result ->
                if (AppSettings.checkout == null) AppSettings.checkout = Checkout()
                // Keeps AppSettings in step with what the view shows. On failure the whole
                // checkout is cleared, the same way getCheckoutInfo does it.
                AppSettings.checkout?.pickupPlaces = result.list

                dataView?.hideLoading()
                dataView?.renderPickupPlaces(result.list)
            }, { error ->
                dataView?.hideLoading()
                AppSettings.checkout = null
                dataView?.showError(ApiError(error))
            })
    }

    fun getSdekPickup(productCount: Float, cityId: String?) {
        dataView?.showLoading()
        observer?.dispose()
        observer = DeliveryRepository.getSdekPickup(productCount, cityId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ result ->
                dataView?.hideLoading()
                // SDEK pickup places are rendered but not stored in AppSettings.checkout.
                dataView?.renderPickupPlaces(result.list)
            }, { error ->
                dataView?.hideLoading()
                dataView?.showError(ApiError(error))
            })
    }

    fun getBoxberryPickup(cityId: String?) {
        dataView?.showLoading()
        observer?.dispose()
        observer = DeliveryRepository.getBoxberryPickup(cityId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ result ->
                dataView?.hideLoading()
                // The Boxberry response is passed to the view as is, without unwrapping a `list`
                // field.
                dataView?.renderPickupPlaces(result)
            }, { error ->
                dataView?.hideLoading()
                dataView?.showError(ApiError(error))
            })
    }

    fun checkZoneDelivery(latitude: Double?, longitude: Double?) {
        dataView?.showLoading()
        DeliveryRepository.checkZoneDelivery(latitude, longitude).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ result ->
                try {
                    dataView?.hideLoading()

                    // Parses only the "data" member of the JSON. If it is missing or cannot be
                    // parsed, the catch below turns the exception into a ZoneResult, so the view
                    // always gets a zone result.
                    val zoneResult = Gson().fromJson(
                        result.get("data").toString(),
                        ZoneResult::class.java
                    )
                    // The `!!` turns a null parse result into an exception, which the catch then
                    // handles.
                    dataView?.renderZoneResult(zoneResult!!)
                } catch (e: Exception) {
                    dataView?.renderZoneResult(ZoneResult(message = e.message))
                }
            }, { error ->
                try {
                    dataView?.apply {
                        hideLoading()
                        // Request errors are also shown as a ZoneResult, not through showError.
                        // Building the message needs the view's context, and if that throws, the
                        // raw exception message is used instead.
                        renderZoneResult(ZoneResult(message = ApiError(error).getMessage(context())))
                    }
                } catch (e: Exception) {
                    dataView?.renderZoneResult(ZoneResult(message = e.message))
                }
            })
    }

    fun getIntervals(dateItem: DateItem?, zoneId: Long?, placeId: String?, deliveryType: String?) {
        // A call without a date, such as the retry below, shows no loading indicator and so hides
        // none.
        if (dateItem != null) dataView?.showLoading()
        val calendar = Calendar.getInstance()

        val response = dateItem?.let {
            // Calendar.MONTH counts from zero, hence the +1 below: a date in March gives 2 and is
            // sent as 3. Without a date, the calendar keeps the current time, so renderInterval
            // receives today's day of month.
            calendar.timeInMillis = dateItem.dateMills

            DeliveryRepository.getIntervals(
                calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.YEAR),
                zoneId,
                placeId,
                deliveryType
            )
        } ?: DeliveryRepository.getIntervals(
            null,
            null,
            null,
            zoneId,
            placeId,
            deliveryType
        )

        // The previous interval subscription is not disposed first.
        observerInterval = response.observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ result ->
                firstRun = true
                // With a delivery type, the cart is reloaded and stored through DataManager before
                // the interval is rendered. This uses the shared `observer` slot, so it cancels
                // any other pending request in that slot.
                if (deliveryType != null) {
                    observer?.dispose()
                    observer = ProductsRepository.getCart()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe({ cartResp ->
                            cartResp.cart.prepareProducts()
                            DataManager.setCart(cartResp.cart)
                            // Hides loading unconditionally, even when dateItem was null and no
                            // loading was shown.
                            dataView?.hideLoading()

                            result.interval?.let {
                                // The day comes from the calendar set above, not from the interval
                                // result.
                                dataView?.renderInterval(it, calendar.get(Calendar.DAY_OF_MONTH))
                            }
                        }, { error ->
                            if (dateItem != null) dataView?.hideLoading()
                            dataView?.showError(ApiError(error))
                        })
                } else {
                    if (dateItem != null) dataView?.hideLoading()
                    result.interval?.let {
                        dataView?.renderInterval(it, calendar.get(Calendar.DAY_OF_MONTH))
                    }
                }
            }, { error ->
                val apiError = ApiError(error)

                if (dateItem != null) dataView?.hideLoading()

                // on a server error, retry once without a date
                if (deliveryType == null && apiError.code == CODE_500 && firstRun) {
                    // The view is sent a zip result of nulls before the retry.
                    dataView?.renderZipResult(null, null)
                    // Blocks a loop. For example, a 500 on a dated request retries once without a
                    // date, and a second 500 while firstRun is still false goes to showError.
                    firstRun = false
                    getIntervals(null, zoneId, placeId, null)
                } else dataView?.showError(apiError)
            })
    }

    fun checkZipDelivery(zip: String?) {
        dataView?.showLoading()
        observerZip?.dispose()
        observerZip = DeliveryRepository.checkZipDelivery(zip)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ result ->
                dataView?.hideLoading()
                // The message is read only when the result is a JsonObject with a "message"
                // member. Otherwise null is passed along with the zip.
                dataView?.renderZipResult(
                    zip,
                    (result as? JsonObject)?.get("message")?.asString
                )
            }, { error ->
                dataView?.hideLoading()
                dataView?.showError(ApiError(error))
            })
    }

    fun getPochtaZipDelivery(zip: String?) {
        dataView?.showLoading()
        observerZip?.dispose()
        observerZip = DeliveryRepository.getPochtaZipDelivery(zip)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ result ->
                dataView?.hideLoading()
                // Shares `observerZip`, so a Pochta price lookup cancels a pending zip check, and
                // the reverse.
                dataView?.renderDeliveryPrice(result)
            }, { error ->
                dataView?.hideLoading()
                dataView?.showError(ApiError(error))
            })
    }

    fun getGroupBranches() {
        dataView?.showLoading()
        observer?.dispose()
        observer = DeliveryRepository.getGroupBranches()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ result ->
                dataView?.hideLoading()
                dataView?.renderGroups(result.list)
            }, { _ ->
                dataView?.hideLoading()
                // Failures are hidden from the user, and the view gets an empty group list
                // instead.
                dataView?.renderGroups(ArrayList())
            })
    }

    fun getBranches(tempVal: Boolean, groupId: Long? = null, page: Int = 1, limit: Int = 1000) {
        dataView?.showLoading()
        observer?.dispose()
        // The arguments are passed as page, groupId, limit, which differs from this method's own
        // parameter order. The filter ids come from FilterManager and depend on tempVal.
        observer = DeliveryRepository.getBranches(page, groupId, limit, FilterManager.selectedIds(tempVal))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ result ->
                dataView?.hideLoading()
                dataView?.renderPickupPlaces(result.list)
            }, { error ->
                dataView?.hideLoading()
                dataView?.showError(ApiError(error))
            })
    }


    fun getSdekDeliveryPrice(productCount: Float, cityId: String) {
        dataView?.showLoading()
        observer?.dispose()
        observer = DeliveryRepository.getSdekDeliveryPrice(productCount, cityId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ result ->
                dataView?.hideLoading()
                // The SDEK price is unwrapped from `data`, while the Boxberry and NP results below
                // are passed through whole.
                dataView?.renderDeliveryPrice(result.data)
            }, { error ->
                dataView?.hideLoading()
                dataView?.showError(ApiError(error))
            })
    }

    fun getBoxberryDeliveryPrice(
        productCount: Float,
        sum: Float,
        placeId: String?,
        zip: String?
    ) {
        dataView?.showLoading()
        observer?.dispose()
        // Like every price lookup here, it uses the shared `observer`, so it cancels a pending
        // pickup or branch load.
        observer = DeliveryRepository.getBoxberryDeliveryPrice(productCount, sum, placeId, zip)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ result ->
                dataView?.hideLoading()
                dataView?.renderDeliveryPrice(result)
            }, { error ->
                dataView?.hideLoading()
                dataView?.showError(ApiError(error))
            })
    }

    fun getNPDeliveryPrice(productCount: Int, cityId: String, price: Float) {
        dataView?.showLoading()
        observer?.dispose()
        observer = DeliveryRepository.getNPDeliveryPrice(productCount, cityId, price)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ result ->
                dataView?.hideLoading()
                dataView?.renderDeliveryPrice(result)
            }, { error ->
                dataView?.hideLoading()
                dataView?.showError(ApiError(error))
            })
    }


    fun getPayments(
        warehouseId: Long?,
        placeId: String?,
        zoneId: Long?,
        typeDelivery: String?,
        deliveryCompany: String?,
        isLegal: Int,
        orderId: Long?
    ) {
        dataView?.showLoading()
        observer?.dispose()
        observer = DeliveryRepository.getPaymentTypes(
            warehouseId, placeId,
            zoneId, typeDelivery, if (deliveryCompany == "default") null else deliveryCompany,
            isLegal, orderId
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ result ->
                dataView?.hideLoading()
                dataView?.renderPaymentList(result.data)
            }, {
                dataView?.hideLoading()
                // Errors give the view a null list instead of an error message.
                dataView?.renderPaymentList(null)
            })
    }


    /**
     * Nothing is paused, so subscriptions keep running and deliver to the view while it is in the
     * background.
     */
    override fun pause() {}

    override fun resume() {}

    override fun destroy() {
        observer?.dispose()
        observerZip?.dispose()
        observerInterval?.dispose()
        // This runs after the disposals, so any callback that still fires finds no view.
        dataView = null
    }
}
