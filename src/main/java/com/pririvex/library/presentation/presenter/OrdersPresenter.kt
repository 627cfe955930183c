/*
 * Turns OrdersRepository calls into view callbacks for the order screens. Each public method shows
 * the loader, cancels whatever request the observer field still holds, runs the new request on the
 * io scheduler and delivers its result on the main thread. On success or failure the loader is
 * hidden first; the view then gets the data or an ApiError. Because the one field is shared,
 * starting any request drops the previous one, and destroy disposes the last request and detaches
 * the view.
 */
package com.pririvex.library.presentation.presenter

import com.google.gson.Gson
import com.pririvex.library.data.model.ApiError
import com.pririvex.library.data.model.FeedbackElement
import com.pririvex.library.data.model.Payment
import com.pririvex.library.data.model.TypePay
import com.pririvex.library.domain.repository.OrdersRepository
import com.pririvex.library.presentation.view.loaddata.OrdersDataView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Order list, one order, order creation and online payment of an existing order.
 */
class OrdersPresenter(private var dataView: OrdersDataView?) : Presenter {
    /**
     * Holds the one request in flight. Every method disposes it before replacing it, so a late
     * reply to an earlier call never reaches the view.
     */
    private var observer: Disposable? = null

    /**
     * With onlyCount only the total is wanted (CabinetFragment's waiting counter).
     */
    fun getOrders(page: Int, waiting: Boolean, onlyCount: Boolean) {
        dataView?.showLoading()
        // Disposing here also skips the earlier request's hideLoading. The loader shown just above
        // is hidden by the new request's callbacks instead.
        observer?.dispose()
        // observeOn placed before subscribeOn still works: the request runs on an io thread
        // wherever subscribeOn stands, and only the callbacks move to the main thread.
        observer = OrdersRepository.getOrders(page, waiting, onlyCount)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ result ->
                dataView?.hideLoading()
                // A missing order list becomes an empty one, so the view always gets a non-null
                // list together with the server's total.
                dataView?.renderOrders(result.orders ?: arrayListOf(), result.total)
            }, { error ->
                dataView?.hideLoading()
                dataView?.showError(ApiError(error))
            })
    }

    /**
     * The order comes back as a one-item list through renderOrders.
     */
    fun getOrderById(id: Long) {
        dataView?.showLoading()
        observer?.dispose()
        observer = OrdersRepository.getOrderById(id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ result ->
                dataView?.hideLoading()
                // The total is fixed at 1 to match the single-item list, so the view gets the same
                // shape as a one-order getOrders result.
                dataView?.renderOrders(arrayListOf(result.order), 1)
            }, { error ->
                dataView?.hideLoading()
                dataView?.showError(ApiError(error))
            })
    }

    /**
     * Creates the order; the new order goes to renderOrder. A payment type of the old kind is sent
     * as payment_type, any other as payment_type_id.
     */
    fun sendOrder(
        address: String?,
        entrance: String?,
        floor: String?,
        apartment: String?,
        latitude: Double?,
        longitude: Double?,
        typePay: TypePay,
        payStatus: String?,
        changeFrom: String?,
        comment: String?,
        dateDelivery: String?,
        typeDelivery: String?,
        delivery: String?,
        payDelivery: Int?,
        receipt: String?,
        zip: String?,
        street: String?,
        house: String?,
        city: String?,
        fullAddress: String?,
        firstname: String?,
        lastname: String?,
        phone: String?,
        email: String?,
        cottage: Boolean,
        cutlery: Int?,
        deliveryId: Long?,
        zoneId: Long?,
        placeId: String?,
        paymentCardId: Long?,
        elements: ArrayList<FeedbackElement>?,
        surname: String?,
        companyId: String?
    ) {
        dataView?.showLoading()
        observer?.dispose()
        // cottage travels as an Int: true becomes 1 and false becomes 0. The other fields pass
        // through unchanged, nulls included.
        observer = OrdersRepository.sendOrder(
            address, entrance, floor, apartment, latitude, longitude,
            if (typePay.oldType) typePay.id else null,
            payStatus, changeFrom, comment, dateDelivery, typeDelivery, delivery, payDelivery,
            receipt, zip, street, house, city, fullAddress, firstname, lastname, phone, email,
            if (cottage) 1 else 0,
            cutlery, deliveryId,
            if (typePay.oldType) null else typePay.id,
            zoneId, placeId, paymentCardId, elements, surname, companyId
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ result ->
                dataView?.hideLoading()
                dataView?.renderOrder(result.order)
            }, { error ->
                dataView?.hideLoading()
                dataView?.showError(ApiError(error))
            })
    }

    /**
     * Starts the online payment of an existing order; the payment data goes to
     * renderCustomOrderPayment.
     */
    fun payOrder(
        orderId: Long,
        typePay: TypePay?,
        receipt: String?,
        deepLink: String?,
        paymentCardId: Long? = null
    ) {
        dataView?.showLoading()
        observer?.dispose()
        // With typePay null, both `typePay?.oldType == true` checks are false and typePay?.id is
        // null, so neither payment argument is sent. paymentCardId also defaults to null.
        observer = OrdersRepository.payOrder(
            orderId,
            if (typePay?.oldType == true) typePay.id else null,
            receipt,
            deepLink,
            if (typePay?.oldType == true) null else typePay?.id,
            paymentCardId
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ result ->
                dataView?.hideLoading()
                // The payment may sit under "payment" or be the data object itself.
                val json = if (result.data.get("payment")?.isJsonObject == true) result.data.getAsJsonObject("payment") else result.data
                // A new Gson parses the chosen object into Payment, and the caller's orderId is
                // passed alongside it. If "payment" exists but is not an object, the whole data
                // object is parsed instead.
                dataView?.renderCustomOrderPayment(orderId, Gson().fromJson(json, Payment::class.java))
            }, { error ->
                dataView?.hideLoading()
                dataView?.showError(ApiError(error))
            })
    }

    /**
     * resume and pause do nothing. A request keeps running while the screen is paused and ends
     * only through a new call or destroy.
     */
    override fun resume() {}

    override fun pause() {}

    override fun destroy() {
        // After dispose no callback of the last request fires. With dataView cleared, any later
        // call still sends its request, but every view update is skipped by the safe calls.
        observer?.dispose()
        dataView = null
    }
}
