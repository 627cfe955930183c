package unnamed

import android.app.Activity
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.utils.Constants
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Builds the Google Pay requests (API version 2) from Constants and AppSettings, and the payments
 * client that sends them.
 */
object PaymentsUtil {

    /**
     * Each getter builds a new object, so the puts in the request functions never carry over to
     * the next request.
     */
    private val baseRequest: JSONObject
        get() = JSONObject()
            .put("apiVersion", 2)
            .put("apiVersionMinor", 0)

    private val gatewayTokenizationSpecification: JSONObject
        get() = JSONObject()
            .put("type", "PAYMENT_GATEWAY")
            .put("parameters", JSONObject(Constants.PAYMENT_GATEWAY_TOKENIZATION_PARAMETERS))

    /** A CARD payment method with the auth methods and card networks of Constants. */
    private val baseCardPaymentMethod: JSONObject
        get() = JSONObject()
            .put("type", "CARD")
            .put(
                "parameters", JSONObject()
                    .put("allowedAuthMethods", JSONArray(Constants.SUPPORTED_METHODS))
                    .put("allowedCardNetworks", JSONArray(Constants.SUPPORTED_NETWORKS))
            )

    /** The card payment method with the gateway that tokenizes the card. */
    private val cardPaymentMethod: JSONObject
        get() = baseCardPaymentMethod
            .put("tokenizationSpecification", gatewayTokenizationSpecification)

    /** The client for the environment of Constants.PAYMENTS_ENVIRONMENT. */
    fun createPaymentsClient(activity: Activity): PaymentsClient {
        val walletOptions = Wallet.WalletOptions.Builder()
            .setEnvironment(Constants.PAYMENTS_ENVIRONMENT)
            .build()
        return Wallet.getPaymentsClient(activity, walletOptions)
    }

    /** Asks whether a card payment can be made; null when the JSON cannot be built. */
    fun isReadyToPayRequest(): JSONObject? {
        return try {
            // The readiness check needs no tokenization specification, only the card method.
            baseRequest.put("allowedPaymentMethods", JSONArray().put(baseCardPaymentMethod))
        } catch (e: JSONException) {
            null
        }
    }

    /**
     * The final price, in the currency and country of AppSettings.
     *
     * @param price the total as a decimal string, e.g. "12.50"
     */
    private fun getTransactionInfo(price: String): JSONObject {
        return JSONObject()
            .put("totalPrice", price)
            .put("totalPriceStatus", "FINAL")
            .put("countryCode", AppSettings.countryCode)
            .put("currencyCode", AppSettings.currencyCode)
    }

    /** Requests the payment data for price; null when the JSON cannot be built. */
    fun getPaymentDataRequest(price: String): JSONObject? {
        return try {
            baseRequest
                .put("allowedPaymentMethods", JSONArray().put(cardPaymentMethod))
                .put("transactionInfo", getTransactionInfo(price))
        } catch (e: JSONException) {
            null
        }
    }
}

/**
 * Micros (millionths) as a decimal string with two places, e.g. 12500000 gives "12.50". Sub-cent
 * remainders are rounded half to even.
 */
fun Long.microsToString(): String =
    BigDecimal.valueOf(this, 6).setScale(2, RoundingMode.HALF_EVEN).toPlainString()
