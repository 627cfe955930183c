/*
 * Builds order requests for the API service: a page of orders, one order with its related objects,
 * a new order sent as multipart form parts, and a payment. sendOrder puts text values into one
 * list of parts and attached files into another, leaving out null or blank values. It then adds
 * the device timezone, any bonus points from DataManager and the visible dynamic form fields, and
 * makes a single service call. Each of the four requests asks for order_status to be included.
 */
package com.pririvex.library.domain.repository

import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.data.database.DataManager
import com.pririvex.library.data.model.ElementType
import com.pririvex.library.data.model.FeedbackElement
import com.pririvex.library.data.model.OrderPaymentResponse
import com.pririvex.library.data.model.OrderResponse
import com.pririvex.library.data.model.OrdersResponse
import com.pririvex.library.presentation.application.SalesApp
import com.pririvex.library.utils.FileUtils
import com.pririvex.library.utils.LIMIT_COUNT
import io.reactivex.rxjava3.core.Observable
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.TimeZone

object OrdersRepository {

    /**
     * With onlyCount the limit is 0 instead of LIMIT_COUNT. With waiting, the status comes from
     * AppSettings.paymentInfo (null when that is unset) and waiting is 1; otherwise both are null.
     */
    fun getOrders(page: Int, waiting: Boolean, onlyCount: Boolean): Observable<OrdersResponse> =
        SalesApp.app.apiServiceNew.getOrders(page = page, with = mutableListOf("order_status"), limit = if (onlyCount) 0 else LIMIT_COUNT, status = if (waiting) AppSettings.paymentInfo?.statusForPayment else null, waiting = if (waiting) 1 else null)

    /**
     * Asks for twelve related objects to be included, so callers can read products, payment and
     * delivery data from one response.
     */
    fun getOrderById(id: Long): Observable<OrderResponse> =
        SalesApp.app.apiServiceNew.getOrderById(
            id,
            mutableListOf("order_status", "promo_code_user", "promo_code", "place", "delivery_zone", "warehouse", "client", "free_products", "pay", "payment_type_object", "payment_status_object", "products")
        )

    /**
     * The zone id is read with TimeZone.getID, which every supported API level provides.
     */
    fun sendOrder(
        address: String?,
        entrance: String?,
        floor: String?,
        apartment: String?,
        latitude: Double?,
        longitude: Double?,
        typePay: Int?,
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
        cottage: Int?,
        cutlery: Int?,
        deliveryId: Long?,
        paymentTypeId: Int?,
        zoneId: Long?,
        placeId: String?,
        paymentCardId: Long?,
        elements: ArrayList<FeedbackElement>?,
        surname: String?,
        companyId: String?
    ): Observable<OrderResponse> {
        // Passed as the third argument of the final sendOrder call.
        val includes = mutableListOf("order_status")
        // Text form parts, each created with a null file name.
        val fieldsMap = mutableListOf<MultipartBody.Part>()
        // File parts, kept apart from text parts because the service takes them as a separate
        // argument.
        val filesList = mutableListOf<MultipartBody.Part>()

        // String fields use isNullOrBlank, so null, empty or whitespace-only values add no part at
        // all; for example, apartment = "  " is left out.
        if (!address.isNullOrBlank()) {
            fieldsMap.add(MultipartBody.Part.createFormData("address", null, address.toRequestBody()))
        }
        if (!entrance.isNullOrBlank()) {
            fieldsMap.add(MultipartBody.Part.createFormData("entrance", null, entrance.toRequestBody()))
        }
        if (!floor.isNullOrBlank()) {
            fieldsMap.add(MultipartBody.Part.createFormData("floor", null, floor.toRequestBody()))
        }
        if (!apartment.isNullOrBlank()) {
            fieldsMap.add(MultipartBody.Part.createFormData("apartment", null, apartment.toRequestBody()))
        }
        // Coordinates are sent only as a pair, so a latitude without a longitude drops both.
        // Double.toString turns 55.75 into "55.75".
        if (latitude != null && longitude != null) {
            fieldsMap.add(MultipartBody.Part.createFormData("latitude", null, latitude.toString().toRequestBody()))
            fieldsMap.add(MultipartBody.Part.createFormData("longitude", null, longitude.toString().toRequestBody()))
        }
        // Numeric fields are checked only for null, so a zero such as typePay = 0 is still sent as
        // "0".
        if (typePay != null) {
            fieldsMap.add(MultipartBody.Part.createFormData("payment_type", null, typePay.toString().toRequestBody()))
        }
        if (!payStatus.isNullOrBlank()) {
            fieldsMap.add(MultipartBody.Part.createFormData("payment_status", null, payStatus.toRequestBody()))
        }
        if (!changeFrom.isNullOrBlank()) {
            fieldsMap.add(MultipartBody.Part.createFormData("change_from", null, changeFrom.toRequestBody()))
        }
        if (!comment.isNullOrBlank()) {
            fieldsMap.add(MultipartBody.Part.createFormData("comment", null, comment.toRequestBody()))
        }
        if (!dateDelivery.isNullOrBlank()) {
            fieldsMap.add(MultipartBody.Part.createFormData("delivery_date", null, dateDelivery.toRequestBody()))
        }
        if (!typeDelivery.isNullOrBlank()) {
            fieldsMap.add(MultipartBody.Part.createFormData("delivery_type", null, typeDelivery.toRequestBody()))
        }
        if (!delivery.isNullOrBlank()) {
            fieldsMap.add(MultipartBody.Part.createFormData("delivery", null, delivery.toRequestBody()))
        }
        if (payDelivery != null) {
            fieldsMap.add(MultipartBody.Part.createFormData("delivery_price", null, payDelivery.toString().toRequestBody()))
        }
        if (!receipt.isNullOrBlank()) {
            fieldsMap.add(MultipartBody.Part.createFormData("receipt", null, receipt.toRequestBody()))
        }
        if (!zip.isNullOrBlank()) {
            fieldsMap.add(MultipartBody.Part.createFormData("zip", null, zip.toRequestBody()))
        }
        if (!street.isNullOrBlank()) {
            fieldsMap.add(MultipartBody.Part.createFormData("street", null, street.toRequestBody()))
        }
        if (!house.isNullOrBlank()) {
            fieldsMap.add(MultipartBody.Part.createFormData("house", null, house.toRequestBody()))
        }
        if (!city.isNullOrBlank()) {
            // Here the form name differs from the parameter name: city is sent as city_name, and
            // below fullAddress is sent as address_full.
            fieldsMap.add(MultipartBody.Part.createFormData("city_name", null, city.toRequestBody()))
        }
        if (!fullAddress.isNullOrBlank()) {
            fieldsMap.add(MultipartBody.Part.createFormData("address_full", null, fullAddress.toRequestBody()))
        }
        if (!firstname.isNullOrBlank()) {
            fieldsMap.add(MultipartBody.Part.createFormData("firstname", null, firstname.toRequestBody()))
        }
        if (!lastname.isNullOrBlank()) {
            fieldsMap.add(MultipartBody.Part.createFormData("lastname", null, lastname.toRequestBody()))
        }
        if (!surname.isNullOrBlank()) {
            fieldsMap.add(MultipartBody.Part.createFormData("surname", null, surname.toRequestBody()))
        }
        if (!companyId.isNullOrBlank()) {
            fieldsMap.add(MultipartBody.Part.createFormData("company_id", null, companyId.toRequestBody()))
        }
        if (!phone.isNullOrBlank()) {
            fieldsMap.add(MultipartBody.Part.createFormData("phone", null, phone.toRequestBody()))
        }
        if (!email.isNullOrBlank()) {
            fieldsMap.add(MultipartBody.Part.createFormData("email", null, email.toRequestBody()))
        }
        if (cottage != null) {
            fieldsMap.add(MultipartBody.Part.createFormData("cottage", null, cottage.toString().toRequestBody()))
        }
        if (cutlery != null) {
            fieldsMap.add(MultipartBody.Part.createFormData("cutlery", null, cutlery.toString().toRequestBody()))
        }
        // deliveryId is sent as delivery_interval_id and, below, zoneId as delivery_zone_id.
        if (deliveryId != null) {
            fieldsMap.add(MultipartBody.Part.createFormData("delivery_interval_id", null, deliveryId.toString().toRequestBody()))
        }
        if (paymentTypeId != null) {
            fieldsMap.add(MultipartBody.Part.createFormData("payment_type_id", null, paymentTypeId.toString().toRequestBody()))
        }
        if (zoneId != null) {
            fieldsMap.add(MultipartBody.Part.createFormData("delivery_zone_id", null, zoneId.toString().toRequestBody()))
        }
        if (!placeId.isNullOrBlank()) {
            fieldsMap.add(MultipartBody.Part.createFormData("place_id", null, placeId.toRequestBody()))
        }
        if (paymentCardId != null) {
            fieldsMap.add(MultipartBody.Part.createFormData("payment_card_id", null, paymentCardId.toString().toRequestBody()))
        }
        // Always added, using the default zone id, for example "Europe/Berlin".
        fieldsMap.add(MultipartBody.Part.createFormData("timezone", null, TimeZone.getDefault().id.toRequestBody()))

        // Bonus points are sent only when the count is positive; a zero or negative
        // DataManager.bonusesCount adds no size_bonus_points part.
        val points = if (DataManager.bonusesCount > 0) DataManager.bonusesCount else null
        if (points != null) {
            fieldsMap.add(MultipartBody.Part.createFormData("size_bonus_points", null, points.toString().toRequestBody()))
        }

        // An element is sent only when showField returns true. showField receives the whole list,
        // so its result can depend on the other elements.
        elements?.forEach { element ->
            if (element.showField(elements)) {
                when (element.type) {
                    ElementType.NAME, ElementType.PHONE, ElementType.EMAIL,
                    ElementType.INPUT, ElementType.TEXT, ElementType.SWITCH -> {
                        // Text-like types send the toString of inputValue under fields[id], and
                        // only when inputValue is non-null and non-empty.
                        element.inputValue?.let { input ->
                            if (input.isNotEmpty()) {
                                fieldsMap.add(MultipartBody.Part.createFormData("fields[${element.id}]", null, input.toString().toRequestBody()))
                            }
                        }
                    }

                    // The non-null values of the checked options are joined with joinToString's
                    // default ", " separator, so checked values a and b become "a, b". If no
                    // option is checked, or options is null, no part is added.
                    ElementType.SELECT, ElementType.RADIO -> {
                        val select = element.options?.filter { select -> select.isChecked }
                        if (select != null && select.isNotEmpty()) {
                            val value = select.mapNotNull { item -> item.value }.toMutableList()
                            fieldsMap.add(MultipartBody.Part.createFormData("fields[${element.id}]", null, value.joinToString().toRequestBody()))
                        }
                    }

                    // Only the first selected file is uploaded, and only if it still exists on
                    // disk. Its part name is field_id rather than fields[id], and the file's own
                    // name is used as the part's file name.
                    ElementType.FILES -> {
                        element.selectedFiles?.firstOrNull()?.let { file ->
                            if (file.exists()) {
                                // If the MIME type from FileUtils cannot be parsed,
                                // toMediaTypeOrNull gives null and the body carries no content
                                // type.
                                val requestBody = file.asRequestBody(FileUtils.getMimeType(file).toMediaTypeOrNull())
                                val part = MultipartBody.Part.createFormData("field_${element.id}", file.name, requestBody)
                                filesList.add(part)
                            }
                        }
                    }

                    else -> {}
                }
            }
        }

        // Text parts, file parts and includes are sent together in one service call.
        return SalesApp.app.apiServiceNew.sendOrder(fieldsMap, filesList, includes)
    }

    /**
     * All arguments pass straight through by position, with order_status included.
     */
    fun payOrder(orderId: Long?, typePay: Int?, receipt: String?, deepLink: String?, paymentTypeId: Int?, paymentCardId: Long?): Observable<OrderPaymentResponse> =
        SalesApp.app.apiServiceNew.payOrder(orderId, typePay, receipt, deepLink, paymentTypeId, paymentCardId, mutableListOf("order_status"))
}
