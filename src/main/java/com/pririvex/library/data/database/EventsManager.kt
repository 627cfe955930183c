package com.pririvex.library.data.database

import android.os.Bundle

import androidx.core.os.bundleOf

import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pririvex.library.R
import com.pririvex.library.presentation.application.SalesApp
import com.pririvex.library.utils.getDouble
import com.yandex.metrica.YandexMetrica

import java.math.BigDecimal
import java.util.Currency
import java.util.HashMap
import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

object EventsManager {
    private val firebaseAnalytics = Firebase.analytics
    private var facebookAnalytics: AppEventsLogger? = null

    fun logEvent(event: String, jsonObject: JSONObject?) {
        // Nothing is sent on plan 0. Event parameters and purchase events are sent only on plan 2.
        // Other positive plans send the bare event name.
        if (AppSettings.pricingPlan > 0) {
            if (!AppSettings.facebookId.isNullOrBlank() && SalesApp.app.getString(R.string.facebook_client_token).isNotBlank()) {
                // The logger is created lazily, and only when both a Facebook id and a client
                // token are configured.
                if (facebookAnalytics == null) facebookAnalytics = AppEventsLogger.newLogger(SalesApp.app)

                facebookAnalytics?.logEvent(event, if (AppSettings.pricingPlan == 2) convertJsonToBundle(jsonObject) else null)
                if (AppSettings.pricingPlan == 2 && event == "ACTION_CHECKOUT_DONE")
                    // A missing AMOUNT falls back to "0". A non-numeric string would make
                    // BigDecimal throw.
                    facebookAnalytics?.logPurchase(BigDecimal((jsonObject?.optString("AMOUNT") ?: "0")), Currency.getInstance(AppSettings.currencyCode), convertJsonToBundle(jsonObject))
            }
            // Only one of Google, Yandex or Amplitude receives the event, chosen by a string
            // resource. Any other value sends nothing there.
            when (SalesApp.app.getString(R.string.metric_type)) {
                "google" -> {
                    firebaseAnalytics.logEvent(event, if (AppSettings.pricingPlan == 2) convertJsonToBundle(jsonObject) else null)

                    if (AppSettings.pricingPlan == 2 && event == "ACTION_CHECKOUT_DONE")
                        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, bundleOf(
                            FirebaseAnalytics.Param.VALUE to getDouble(jsonObject?.optString("AMOUNT") ?: "0.0"),
                            FirebaseAnalytics.Param.CURRENCY to AppSettings.currencyCode))
                }
                "yandex" -> {
                    // On a null JSON object with plan 2, toString yields the text "null", not a
                    // null value.
                    YandexMetrica.reportEvent(event, if (AppSettings.pricingPlan == 2) jsonObject.toString() else null)
                }
                "amplitude" -> {
                    AppSettings.amplitude?.track(event, if (AppSettings.pricingPlan == 2) convertJsonToMap(jsonObject) else null)
                }
            }
        }
    }

    fun getLangJson(): JSONObject {
        val json = JSONObject()
        json.put("LANG", DataManager.locale.language.uppercase(Locale.ROOT))
        DataManager.warehouse?.name?.let { json.put("WAREHOUSE_NAME", it) }
        return json
    }

    fun getSourceLangJson(source: String?): JSONObject {
        val json = getLangJson()
        source?.let { json.put("SOURCE", it) }
        return json
    }

    private fun convertJsonToMap(jsonObject: JSONObject?) =
        Gson().fromJson<HashMap<String, Any>>(jsonObject.toString(), object:
            TypeToken<HashMap<String?, Any?>?>() {}.type)

    /**
     * Returns null for null input. Nested objects become nested bundles, and arrays or other
     * values are stored as strings.
     */
    private fun convertJsonToBundle(jsonObject: JSONObject?): Bundle? {
        // convert json to bundle with main values only
        return if (jsonObject == null) null else {
            val bundle = Bundle()
            try {
                val keys = jsonObject.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    val value = jsonObject[key]
                    // Dispatches on the runtime class name, so only the boxed types listed here
                    // keep their type. JSONObject.NULL falls to the else branch and becomes a
                    // string.
                    when (value.javaClass.simpleName) {
                        "String" -> bundle.putString(key, value as String?)
                        "Integer" -> bundle.putInt(key, (value as Int?)!!)
                        "Long" -> bundle.putLong(key, (value as Long?)!!)
                        "Float" -> bundle.putFloat(key, (value as Float?)!!)
                        "Boolean" -> bundle.putBoolean(key, value as Boolean)
                        "JSONObject" -> bundle.putBundle(key, convertJsonToBundle(value as JSONObject?))
                        "Double" -> bundle.putDouble(key, value as Double)
                        else -> bundle.putString(key, value.toString())
                    }
                }
            } catch (ignored: JSONException) { }
            bundle
        }
    }
}
