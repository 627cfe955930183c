/*
 * Order is read from JSON through Gson field names, and display values are derived from it in
 * getters and helpers. Contact names, phone and email come from the nested client first and fall
 * back to the top-level fields. The delivery type code is mapped to a string resource or an API
 * word. The delivery interval is built from epoch seconds only for default delivery with a known
 * type. setPaymentStatusView colours and labels two views using the shared
 * DataManager.paymentStatuses list.
 */
package com.pririvex.library.data.model

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.gson.annotations.SerializedName
import com.pririvex.library.R
import com.pririvex.library.data.database.DataManager
import com.pririvex.library.utils.formattedTime
import com.pririvex.library.utils.getAddressFormatted
import com.pririvex.library.utils.getInt
import java.util.Calendar
import java.util.TimeZone

/**
 * The `delivery` field is compared with DELIVERY_DEFAULT, and `_typeDelivery` is compared with the
 * two type codes. The codes are strings, so a numeric JSON value would not match them as shown.
 */
const val DELIVERY_DEFAULT = "default"
const val DELIVERY_TYPE_PICK_UP = "2"
const val DELIVERY_TYPE_DELIVERY = "1"

/**
 * As a data class, equality and hashing cover every constructor property, including the mutable
 * packCount. Changing packCount after the order is placed in a hashed collection changes its hash.
 */
data class Order(
        @SerializedName("id")
        val id: Long,
        @SerializedName("external_number")
        private val externalNumber: String?,
        @SerializedName("address")
        val address: String?,
        @SerializedName("entrance")
        val entrance: String?,
        @SerializedName("floor")
        val floor: String?,
        @SerializedName("apartment")
        val apartment: String?,
        @SerializedName("latitude")
        val latitude: Double,
        @SerializedName("longitude")
        val longitude: Double,
        @SerializedName("sum")
        val sum: Float,
        @SerializedName("payment_status")
        val payStatus: String?,
        @SerializedName("order_status")
        val status: IconStatus?,
        @SerializedName("change_from")
        val changeFrom: Float?,
        @SerializedName("delivery_date")
        val dateDelivery: String?,
        @SerializedName("created_at")
        val createdAt: String?,
        @SerializedName("delivery_type")
        private val _typeDelivery: String?,
        @SerializedName("comment")
        val comment: String?,
        @SerializedName("products")
        val products: ArrayList<ProductOrder>? = null,
        @SerializedName("free_products")
        val freeProducts: ArrayList<ProductOrder>? = null,
        @SerializedName("payment")
        val payment: Payment? = null,
        @SerializedName("waiting_for_payment")
        val waitingForPayment: Boolean = false,
        @SerializedName("payment_type_object")
        val paymentType: TypePay? = null,
        @SerializedName("promo_code_user")
        val promoCodes: ArrayList<PromoCodeWrapper>? = null,
        @SerializedName("size_bonus_points")
        val sizeBonusPoints: Long = 0,
        @SerializedName("cashback")
        val cashback: Long = 0,
        @SerializedName("delivery_interval_id")
        val deliveryIntervalId: Long = 0,
        @SerializedName("delivery_interval_start")
        val deliveryIntervalStart: Long = 0,
        @SerializedName("delivery_interval_end")
        val deliveryIntervalEnd: Long = 0,
        @SerializedName("delivery_interval_express_time")
        val deliveryExpressTime: Long? = null,
        @SerializedName("delivery_interval_express")
        val deliveryExpress: Int = 0,
        @SerializedName("delivery_zone_id")
        val deliveryZoneId: Long? = null,
        @SerializedName("product_count")
        val productCount: Int = 0,
        @SerializedName("city_name")
        val cityName: String? = null,
        @SerializedName("street")
        val street: String? = null,
        @SerializedName("house")
        val house: String? = null,
        @SerializedName("warehouse")
        val warehouse: Warehouse? = null,
        @SerializedName("number_of_seats")
        var packCount: Int = 0,
        @SerializedName("delivery")
        val delivery: String? = null,
        @SerializedName("client")
        val client: User? = null,
        @SerializedName("firstname")
        private val _firstName: String? = null,
        @SerializedName("lastname")
        private val _lastName: String? = null,
        @SerializedName("phone")
        private val _phone: String? = null,
        @SerializedName("email")
        private val _email: String? = null,
        @SerializedName("recipient")
        private val recipient: Int = 0,
        @SerializedName("recipient_name")
        val recipientName: String? = null,
        @SerializedName("recipient_phone")
        val recipientPhone: String? = null,
        @SerializedName("history_change_statuses")
        val historyChangeStatuses: ArrayList<Notification>? = null,
        @SerializedName("fields")
        val fields: ArrayList<CustomField>? = null,
        @SerializedName("delivery_price")
        val deliveryPrice: Float = 0F,
        @SerializedName("zip")
        val zip: String? = null,
        @SerializedName("address_full")
        val addressFull: String? = null,
        @SerializedName("cottage")
        val cottage: Int? = null,
        @SerializedName("code_receive")
        val codeReceive: String? = null,
        @SerializedName("place_id")
        val placeId: Long? = null,
        @SerializedName("tracking_number")
        val trackingNumber: String? = null
) {
        // The external number wins unless it is null, empty or only whitespace. For example, id 42
        // with externalNumber " " returns "42".
        fun getOrderId() = if (externalNumber.isNullOrBlank()) id.toString() else externalNumber

        // The elvis chain falls back only on null. A client whose firstName is "" gives "", even
        // when _firstName is set. The same holds for lastName, phone and email.
        private val firstName get() = client?.firstName ?: _firstName ?: ""

        private val lastName get() = client?.lastName ?: _lastName ?: ""

        val phone get() = client?.phone ?: _phone ?: ""

        val email get() = client?.email ?: _email ?: ""

        // Only the value 1 counts as having a recipient. The default 0 and any other number give
        // false.
        val hasRecipient get() = recipient == 1

        // Blank parts are dropped and the result is trimmed. "Ann" with a blank last name gives
        // "Ann", and two blank names give "".
        val userFullName get() = "${if (firstName.isNotBlank()) "$firstName " else ""}${if (lastName.isNotBlank()) lastName else ""}".trim()

        // The result is a string resource id, not text. A null or unknown code maps to
        // R.string.empty_string.
        val typeDelivery: Int
                get() =
                        when (_typeDelivery) {
                                DELIVERY_TYPE_DELIVERY -> R.string.delivery
                                DELIVERY_TYPE_PICK_UP -> R.string.pick_up
                                else -> R.string.empty_string
                        }

        // Unknown codes pass through unchanged, and a null code stays null.
        val typeDeliveryApi: String?
                get() =
                        when (_typeDelivery) {
                                DELIVERY_TYPE_DELIVERY -> "delivery"
                                DELIVERY_TYPE_PICK_UP -> "pickup"
                                else -> _typeDelivery
                        }

        // A new list is built on each call, with paid products first and then free ones. A null
        // list adds nothing, so the result can be empty but is never null. Adding to or removing
        // from it does not change this order's lists.
        fun getAllProducts(): ArrayList<ProductOrder> {
                val products = ArrayList<ProductOrder>()

                this.products?.let { products.addAll(it) }
                freeProducts?.let { products.addAll(it) }

                return products
        }

        // This is true only for default delivery with the courier code "1". Pick-up orders are
        // excluded, although interval accepts them.
        val canSendAddress get() = delivery == DELIVERY_DEFAULT && _typeDelivery == DELIVERY_TYPE_DELIVERY

        fun addressFormatted(context: Context): String {
                // Any cottage value other than 1, including null, counts as an apartment-style
                // address with entrance, floor and flat. Street and house are joined without a
                // missing one, so neither shows as "null".
                return if (cottage != 1) {
                        // With street "Main" and house null this gives "Main". With both null it
                        // gives an empty string.
                        val street = listOfNotNull(street, house).joinToString(" ").trim()
                        context.getAddressFormatted(street, entrance, floor, apartment)
                } else context.getString(R.string.private_house)
        }

        // The getter is recomputed on each read. It is null for non-default delivery or an unknown
        // type; otherwise setIntervals decides.
        val interval
                get() =
                        if (delivery == DELIVERY_DEFAULT && (_typeDelivery == DELIVERY_TYPE_DELIVERY || _typeDelivery == DELIVERY_TYPE_PICK_UP))
                                setIntervals()
                        else null

        private fun setIntervals(): String? {
                // Null is returned only when both bounds are zero or negative. If only one is set,
                // the other is formatted as epoch 0.
                if (deliveryIntervalStart <= 0 && deliveryIntervalEnd <= 0) return null
                val timezone = "UTC"
                val calendar1 = Calendar.getInstance(TimeZone.getTimeZone(timezone))
                val calendar2 = Calendar.getInstance(TimeZone.getTimeZone(timezone))
                // The interval fields are seconds and are scaled to milliseconds, so 3600 becomes
                // 3600000. Reading timeInMillis back returns the same value, so the UTC calendars
                // do not shift what formattedTime receives.
                calendar1.timeInMillis = 1000L * deliveryIntervalStart
                calendar2.timeInMillis = 1000L * deliveryIntervalEnd
                return "${calendar1.timeInMillis.formattedTime()} - ${calendar2.timeInMillis.formattedTime()}"
        }

        // A null payStatus leaves both views untouched. Otherwise the colours are set first and
        // then the text, and the text takes the raw status string unless a matching named status
        // is found.
        fun setPaymentStatusView(payView: TextView, payImage: ImageView?) {
                payStatus?.let { statusId ->
                        val payId = statusId.getInt()
                        var iconColor = R.color.colorGrey2
                        var textColor = R.color.colorBlack
                        // Status 1 is red and status 2 is green. Any other id keeps a grey icon
                        // and black text.
                        when (payId) {
                                1 -> {
                                        iconColor = R.color.colorRed
                                        textColor = R.color.colorRed
                                }
                                2 -> {
                                        iconColor = R.color.colorGreen
                                        textColor = R.color.colorGreen
                                }
                        }
                        payView.setTextColor(ContextCompat.getColor(payView.context, textColor))
                        // The icon is optional, and its colour is resolved through the text view's
                        // context.
                        payImage?.setColorFilter(ContextCompat.getColor(payView.context, iconColor))

                        var orderPayStatusName = statusId

                        // An id of 0 skips the lookup, so the raw payStatus string is shown. A
                        // non-zero id with no match in DataManager.paymentStatuses, or with a null
                        // name, also keeps the raw string.
                        if (payId != 0) {
                                val paymentStatus = DataManager.paymentStatuses.firstOrNull {
                                        it.id == payId
                                }
                                paymentStatus?.name?.let {
                                        orderPayStatusName = it
                                }
                        }

                        payView.text = orderPayStatusName
                }


        }

}
