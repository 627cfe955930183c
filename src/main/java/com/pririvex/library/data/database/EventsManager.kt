/*
 * Defines the event, source and key names used for analytics, and sends events to whichever
 * backends the app's settings and string resources enable. logEvent is the single entry point.
 * Nothing is sent unless AppSettings.pricingPlan is above 0, and event parameters go out only when
 * it equals 2. Facebook logging runs alongside one metric backend, chosen by the metric_type
 * string resource: Firebase, Yandex Metrica or Amplitude. Parameters arrive as a JSONObject,
 * usually built by getLangJson or getSourceLangJson, and are converted to a Bundle, a Map or JSON
 * text to suit each SDK.
 */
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

/**
 * Event names for screens being opened; each value equals its constant's name.
 */
const val OPEN_HOME = "OPEN_HOME"
const val OPEN_CATALOG = "OPEN_CATALOG"
const val OPEN_CATEGORY = "OPEN_CATEGORY"
const val OPEN_PRODUCT = "OPEN_PRODUCT"
const val OPEN_NEWS = "OPEN_NEWS"
const val OPEN_SIGN_UP = "OPEN_SIGN_UP"
const val OPEN_LOGIN = "OPEN_LOGIN"
const val OPEN_RESTORE_PASS = "OPEN_RESTORE_PASS"
const val OPEN_CABINET = "OPEN_CABINET"
const val OPEN_CHAT_JIVO = "OPEN_CHAT_JIVO"
const val OPEN_SEARCH = "OPEN_SEARCH"
const val OPEN_CHECKOUT = "OPEN_CHECKOUT"
const val OPEN_CART = "OPEN_CART"
const val OPEN_BRANCH = "OPEN_BRANCH"
const val OPEN_BRANCHES = "OPEN_BRANCHES"
const val OPEN_FAVORITE = "OPEN_FAVORITE"
const val OPEN_NOTIFICATIONS = "OPEN_NOTIFICATIONS"
const val OPEN_QUESTIONNAIRES = "OPEN_QUESTIONNAIRES"
const val OPEN_NEWS_LIST = "OPEN_NEWS_LIST"
const val OPEN_CONTACTS = "OPEN_CONTACTS"
const val OPEN_FIRST_TIME = "OPEN_FIRST_TIME"
const val OPEN_SEARCH_QRCODE = "OPEN_SEARCH_QRCODE"
const val OPEN_FEEDBACKS = "OPEN_FEEDBACKS"
const val OPEN_MY_ORDER = "OPEN_MY_ORDER"
const val OPEN_MY_ORDERS = "OPEN_MY_ORDERS"

/**
 * Values for the SOURCE parameter, naming the screen or trigger an event came from.
 */
const val SOURCE_SPLASH = "SPLASH"
const val SOURCE_HOME = "HOME"
const val SOURCE_CATALOG = "CATALOG"
const val SOURCE_PRODUCT = "PRODUCT"
const val SOURCE_NEWS = "NEWS"
const val SOURCE_CABINET = "CABINET"
const val SOURCE_SEARCH = "SEARCH"
const val SOURCE_NOTIFICATIONS = "NOTIFICATIONS"
const val SOURCE_ORDER = "ORDER"
const val SOURCE_CART = "CART"
const val SOURCE_PUSH = "PUSH"
const val SOURCE_ONBOARDING = "ONBOARDING"
const val SOURCE_DEEPLINK = "DEEPLINK"
const val SOURCE_BOTTOM_MENU = "BOTTOM_MENU"
const val SOURCE_FAVORITE = "FAVORITE"
const val SOURCE_START_AUTH = "START_AUTH"
const val SOURCE_STORIES = "STORIES"
const val SOURCE_QUESTIONNAIRES = "QUESTIONNAIRES"
const val SOURCE_NEWS_LIST = "NEWS_LIST"
const val SOURCE_CONTACTS = "CONTACTS"
const val SOURCE_SEARCH_QRCODE = "SEARCH_QRCODE"
const val SOURCE_FEEDBACKS = "FEEDBACKS"
const val SOURCE_ORDERS_LIST = "ORDERS_LIST"
const val SOURCE_CHECKOUT = "CHECKOUT"
const val SOURCE_PURCHASED = "PURCHASED"
const val SOURCE_BRANCHES = "BRANCHES"

/**
 * Event names for user and app actions.
 */
const val ACTION_PUSH_ALLOW = "ACTION_PUSH_ALLOW"
const val ACTION_LOCATION_ALLOW = "ACTION_LOCATION_ALLOW"
const val ACTION_APP_START = "ACTION_APP_START"
const val ACTION_APP_STOP = "ACTION_APP_STOP"
const val ACTION_ADD_TO_CART = "ACTION_ADD_TO_CART"
const val ACTION_ADD_TO_FAVORITE = "ACTION_ADD_TO_FAVORITE"
const val ACTION_SIGN_UP_OK = "ACTION_SIGN_UP_OK"
const val ACTION_LOGIN_OK = "ACTION_LOGIN_OK"
const val ACTION_BANNER = "ACTION_BANNER"
const val ACTION_VIDEO = "ACTION_VIDEO"
const val ACTION_CHECKOUT_DONE = "ACTION_CHECKOUT_DONE"
const val ACTION_RESTORE_PASS_OK = "ACTION_RESTORE_PASS_OK"
const val ACTION_SKIP_ONBOARDING = "ACTION_SKIP_ONBOARDING"
const val ACTION_PASS_ONBOARDING = "ACTION_PASS_ONBOARDING"
const val ACTION_ONBOARDING = "ACTION_ONBOARDING"
const val ACTION_STORIES = "ACTION_STORIES"
const val ACTION_STORIES_SLIDE = "ACTION_STORIES_SLIDE"
const val ACTION_LINK = "ACTION_LINK"
const val ACTION_QUESTIONNAIRE = "ACTION_QUESTIONNAIRE"
const val ACTION_QUESTIONNAIRE_DONE = "ACTION_QUESTIONNAIRE_DONE"
const val ACTION_BUTTON = "ACTION_BUTTON"
const val ACTION_PROMOCODE_ACTIVATED = "ACTION_PROMOCODE_ACTIVATED"
const val ACTION_FEEDBACK = "ACTION_FEEDBACK"
const val ACTION_FEEDBACK_DONE = "ACTION_FEEDBACK_DONE"
const val ACTION_CHECKOUT_DONE_PAY = "ACTION_CHECKOUT_DONE_PAY"
const val ACTION_MY_ORDER_ADD_CART = "ACTION_MY_ORDER_ADD_CART"

/**
 * Parameter keys. getLangJson and getSourceLangJson write the same strings as literals, and
 * logEvent reads "AMOUNT" directly.
 */
const val KEY_NAME = "NAME"
const val KEY_ID = "ID"
const val KEY_VALUE = "VALUE"
const val KEY_AMOUNT = "AMOUNT"
const val KEY_PRODUCTS = "PRODUCTS"
const val SOURCE = "SOURCE"
const val LANG = "LANG"
const val WAREHOUSE_NAME = "WAREHOUSE_NAME"

object EventsManager {
    private val firebaseAnalytics = Firebase.analytics
    /**
     * Created on the first event that qualifies for Facebook and reused afterwards.
     */
    private var facebookAnalytics: AppEventsLogger? = null

    fun logEvent(event: String, jsonObject: JSONObject?) {
        // Plan 1 sends event names only. Plan 2 also sends parameters and, for
        // ACTION_CHECKOUT_DONE, a separate purchase event. Plan 0 or below sends nothing at all.
        if (AppSettings.pricingPlan > 0) {
            // Facebook needs both a configured facebookId and a non-blank client token resource.
            if (!AppSettings.facebookId.isNullOrBlank() && SalesApp.app.getString(R.string.facebook_client_token).isNotBlank()) {
                if (facebookAnalytics == null) facebookAnalytics = AppEventsLogger.newLogger(SalesApp.app)

                facebookAnalytics?.logEvent(event, if (AppSettings.pricingPlan == 2) convertJsonToBundle(jsonObject) else null)
                if (AppSettings.pricingPlan == 2 && event == "ACTION_CHECKOUT_DONE")
                    // AMOUNT is parsed as a decimal string, so "1250.50" becomes 1250.50.
                    // currencyCode must be a valid ISO 4217 code for Currency.getInstance to
                    // accept it.
                    facebookAnalytics?.logPurchase(BigDecimal((jsonObject?.optString("AMOUNT") ?: "0")), Currency.getInstance(AppSettings.currencyCode), convertJsonToBundle(jsonObject))
            }
            // The resource value picks exactly one backend; any other value sends nothing beyond
            // Facebook.
            when (SalesApp.app.getString(R.string.metric_type)) {
                "google" -> {
                    firebaseAnalytics.logEvent(event, if (AppSettings.pricingPlan == 2) convertJsonToBundle(jsonObject) else null)

                    if (AppSettings.pricingPlan == 2 && event == "ACTION_CHECKOUT_DONE")
                        // Firebase receives its standard PURCHASE event, with the amount converted
                        // by getDouble and the currency code attached.
                        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, bundleOf(
                            FirebaseAnalytics.Param.VALUE to getDouble(jsonObject?.optString("AMOUNT") ?: "0.0"),
                            FirebaseAnalytics.Param.CURRENCY to AppSettings.currencyCode))
                }
                "yandex" -> {
                    // Yandex takes the parameters as the JSON text itself rather than a map.
                    YandexMetrica.reportEvent(event, if (AppSettings.pricingPlan == 2) jsonObject.toString() else null)
                }
                "amplitude" -> {
                    // When amplitude is null, the safe call tracks nothing.
                    AppSettings.amplitude?.track(event, if (AppSettings.pricingPlan == 2) convertJsonToMap(jsonObject) else null)
                }
            }
        }
    }

    /**
     * Builds the base parameters: the upper-cased language code (locale "ru" gives "RU"), plus the
     * warehouse name when a warehouse is set.
     */
    fun getLangJson(): JSONObject {
        val json = JSONObject()
        json.put("LANG", DataManager.locale.language.uppercase(Locale.ROOT))
        DataManager.warehouse?.name?.let { json.put("WAREHOUSE_NAME", it) }
        return json
    }

    /**
     * Adds SOURCE to the base parameters only when a source is given.
     */
    fun getSourceLangJson(source: String?): JSONObject {
        val json = getLangJson()
        source?.let { json.put("SOURCE", it) }
        return json
    }

    /**
     * Round-trips the JSONObject through its text and Gson into a HashMap. Gson decodes untyped
     * numbers as Double, so an int 3 arrives as 3.0.
     */
    private fun convertJsonToMap(jsonObject: JSONObject?) =
        Gson().fromJson<HashMap<String, Any>>(jsonObject.toString(), object:
            TypeToken<HashMap<String?, Any?>?>() {}.type)

    /**
     * Chooses the Bundle setter by the value's runtime class name. Nested JSONObjects become
     * nested Bundles through recursion, and anything else, such as a JSONArray, is stored as its
     * toString text. A JSONException ends the loop and returns the keys copied so far.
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
                    when (value.javaClass.simpleName) {
                        "String" -> bundle.putString(key, value as String?)
                        "Integer" -> bundle.putInt(key, value as Int)
                        "Long" -> bundle.putLong(key, value as Long)
                        "Float" -> bundle.putFloat(key, value as Float)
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
