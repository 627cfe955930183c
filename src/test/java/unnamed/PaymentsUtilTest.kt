/*
 * Tests the Google Pay JSON built by PaymentsUtil and the micros-to-price text. The first test
 * loads currency, country and gateway settings into AppSettings, then checks the payment request's
 * API version, transaction info, card method and tokenization parameters. The readiness request
 * must offer only card payment, with no transaction info and no gateway. The last test traces
 * microsToString through rounding cases. AppSettings is filled in the first test only, and the
 * readiness test checks nothing taken from those settings.
 */
package unnamed

import com.google.gson.Gson
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.data.model.Settings
import com.pririvex.library.utils.Constants
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Google Pay requests of the checkout payment step (job 16) and the price text they carry. */
@RunWith(RobolectricTestRunner::class)
class PaymentsUtilTest {

    /**
     * Reads a JSON array of strings into a list, so it can be compared with a list in one
     * assertion.
     */
    private fun JSONArray.strings() = (0 until length()).map { getString(it) }

    /**
     * Values come from JSONObject.get, so they keep their JSON types when compared with the
     * constant map.
     */
    private fun JSONObject.toMap(): Map<String, Any> = keys().asSequence().associateWith { get(it) }

    @Test fun paymentDataRequestCarriesPriceCurrencyAndGateway() {
        // The settings come in as JSON through Gson, just as they would come from the server.
        AppSettings.mapObject(Gson().fromJson(
            """{"CURRENCY_CODE": "EUR", "COUNTRY_CODE": "DE", "gateway": "sberbank", "gatewayMerchantId": "m-77"}""",
            Settings::class.java))
        // Amounts are in micros, a millionth of the currency unit: 12_500_000 gives "12.50".
        val req = PaymentsUtil.getPaymentDataRequest(12_500_000L.microsToString())!!
        assertEquals(2, req.getInt("apiVersion"))
        assertEquals(0, req.getInt("apiVersionMinor"))
        val info = req.getJSONObject("transactionInfo")
        assertEquals("12.50", info.getString("totalPrice"))
        assertEquals("FINAL", info.getString("totalPriceStatus"))
        assertEquals("EUR", info.getString("currencyCode"))
        assertEquals("DE", info.getString("countryCode"))

        val card = req.getJSONArray("allowedPaymentMethods").getJSONObject(0)
        assertEquals("CARD", card.getString("type"))
        val tokenization = card.getJSONObject("tokenizationSpecification")
        assertEquals("PAYMENT_GATEWAY", tokenization.getString("type"))
        // The gateway parameters must equal the constant map, and the next line pins the key set
        // to exactly two keys.
        assertEquals(Constants.PAYMENT_GATEWAY_TOKENIZATION_PARAMETERS, tokenization.getJSONObject("parameters").toMap())
        assertEquals(setOf("gateway", "gatewayMerchantId"), tokenization.getJSONObject("parameters").toMap().keys)
        assertEquals(Constants.SUPPORTED_NETWORKS, card.getJSONObject("parameters").getJSONArray("allowedCardNetworks").strings())
    }

    @Test fun readyToPayRequestAsksForCardsOnly() {
        val req = PaymentsUtil.isReadyToPayRequest()!!
        assertEquals(2, req.getInt("apiVersion"))
        // A readiness request carries no price, so it has no transactionInfo.
        assertFalse(req.has("transactionInfo"))
        val methods = req.getJSONArray("allowedPaymentMethods")
        assertEquals(1, methods.length())
        val card = methods.getJSONObject(0)
        assertEquals("CARD", card.getString("type"))
        assertFalse("no gateway in the readiness check", card.has("tokenizationSpecification"))
        assertEquals(listOf("PAN_ONLY", "CRYPTOGRAM_3DS"), card.getJSONObject("parameters").getJSONArray("allowedAuthMethods").strings())
        assertEquals(listOf("AMEX", "DISCOVER", "JCB", "MASTERCARD", "VISA"),
            card.getJSONObject("parameters").getJSONArray("allowedCardNetworks").strings())
    }

    @Test fun microsBecomeTwoDecimalPlaces() {
        // Worked cases: 12_345_678 is 12.345678 and rounds up to 12.35. Both 0.015 and 0.025 give
        // 0.02, because halves go to the even cent.
        val cases = mapOf(
            0L to "0.00", 1L to "0.00", 12_500_000L to "12.50", 1_999_000L to "2.00",
            12_345_678L to "12.35",            // sub-cent rounded, not cut
            15_000L to "0.02", 25_000L to "0.02", // ties to even
            100_000_000_000_000L to "100000000.00", // plain, no exponent or grouping
        )
        // The message is the micros value, so a failure names the case that broke.
        cases.forEach { (micros, text) -> assertEquals("$micros", text, micros.microsToString()) }
    }
}
