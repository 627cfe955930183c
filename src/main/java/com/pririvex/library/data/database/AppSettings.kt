/*
 * Holds one Settings snapshot and exposes it as read-only properties, each of which falls back to
 * a fixed default when the snapshot or the field is missing. mapObject is the only writer of that
 * snapshot. After storing it, mapObject rebuilds the API services and, when the values allow,
 * starts the Facebook SDK and the map. Getters read the snapshot each time they are accessed and
 * cache nothing, so before mapObject runs most of them return their fallbacks: empty lists, 1, 0,
 * false, "" or null. A few helpers pick host prefixes from the eu_server resource boolean, and
 * three mutable fields at the end hold state that mapObject never touches.
 */
package com.pririvex.library.data.database

import android.content.Context
import android.widget.ImageView
import com.amplitude.android.Amplitude
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.pririvex.library.R
import com.pririvex.library.data.api.Factory
import com.pririvex.library.data.model.BonusCardType
import com.pririvex.library.data.model.BonusCardValue
import com.pririvex.library.data.model.Checkout
import com.pririvex.library.data.model.DefaultPictureType
import com.pririvex.library.data.model.Discount
import com.pririvex.library.data.model.DiscountPurpose
import com.pririvex.library.data.model.FeedbackElement
import com.pririvex.library.data.model.PaymentInfo
import com.pririvex.library.data.model.Project
import com.pririvex.library.data.model.QuantityItem
import com.pririvex.library.data.model.Settings
import com.pririvex.library.data.model.TabBarItem
import com.pririvex.library.data.model.ThemeItem
import com.pririvex.library.data.model.ThemeType
import com.pririvex.library.data.model.WarehouseSelectionType
import com.pririvex.library.presentation.application.SalesApp
import com.yandex.mapkit.MapKitFactory
import java.util.Locale

object AppSettings {

    /**
     * Null until mapObject assigns it; every property in this object reads through this field, so
     * reassigning it changes all of their results at once.
     */
    private var settings: Settings? = null
    /**
     * Returns the settings' own list when present; otherwise a new empty ArrayList is built on
     * each access, so items added to that fallback are lost on the next read.
     */
    internal val tabBarItems: ArrayList<TabBarItem>
        get() {
            return if (settings != null && (settings?.tabBarItems != null)) {
                settings?.tabBarItems!!
            } else ArrayList()
        }
    /**
     * Same rule as tabBarItems: the stored list or a fresh empty one.
     */
    internal val cabinetItems: ArrayList<TabBarItem>
        get() {
            return if (settings != null && (settings!!.cabinetItems != null)) {
                settings!!.cabinetItems!!
            } else ArrayList()
        }
    internal val quickMenu: ArrayList<TabBarItem>
        get() {
            return if (settings != null && (settings?.quickMenu != null)) {
                settings?.quickMenu!!
            } else ArrayList()
        }
    /**
     * Layout codes default to 1 when settings, project or the field is null; for example, settings
     * with a null project give 1 here and in the next three properties.
     */
    internal val categoryType: Int
        get() {
            return if (settings?.project?.categoryType != null)
                settings?.project?.categoryType!!
            else 1
        }
    internal val categoryType2: Int
        get() {
            return if ((settings?.project?.categoryType2 != null)) {
                settings?.project?.categoryType2!!
            } else 1
        }

    internal val categoryType3: Int
        get() {
            return if ((settings?.project?.categoryType3 != null)) {
                settings?.project?.categoryType3!!
            } else 1
        }
    internal val productsType: Int
        get() {
            return if ((settings?.project?.productsType != null)) {
                settings?.project?.productsType!!
            } else 1
        }
    /**
     * headerType sits directly on settings rather than on project, but it has the same default of
     * 1.
     */
    internal val headerType: Int
        get() {
            return if ((settings?.headerType != null)) {
                settings?.headerType!!
            } else 1
        }
    /**
     * search and sort default to 0, not 1, when absent.
     */
    internal val search: Int
        get() {
            return if ((settings?.search != null)) {
                settings?.search!!
            } else 0
        }
    internal val sort: Int
        get() {
            return if (settings?.sort != null) {
                settings?.sort!!
            } else 0
        }
    /**
     * True only when filter is exactly 1, so null, 0 or any other number gives false; the same "==
     * 1" rule applies to the Int flags below.
     */
    internal val hasFilter: Boolean
        get() {
            return settings != null && (settings?.filter != null) && (settings?.filter == 1)
        }
    internal val hasFavorites: Boolean
        get() {
            return settings != null && (settings?.favorites != null) && (settings?.favorites == 1)
        }
    /**
     * With settings null, the safe call yields null, and null == 1 is false, so these flags are
     * false before mapObject runs.
     */
    internal val isDateDeliveryOrder: Boolean
        get() {
            return settings != null && settings?.dateDeliveryOrder == 1
        }
    internal val isDatePickup: Boolean
        get() {
            return settings != null && settings?.isDatePickup == 1
        }

    /**
     * The fallback is non-blank, so the isBlank check in mapObject passes unless settings carry an
     * explicitly blank baseUrl.
     */
    internal val baseUrl: String
        get() {
            return if (settings != null && (settings?.baseUrl != null)) {
                settings?.baseUrl!!
            } else "https://google.com"
        }
    internal val baseUrlNew: String
        get() {
            return if (settings != null && (settings?.baseUrlNew != null)) {
                settings?.baseUrlNew!!
            } else "https://google.com"
        }
    /**
     * An empty string, not null, when there is no logo.
     */
    internal val logo: String
        get() {
            return if (settings != null && (settings?.logo != null)) {
                settings?.logo!!
            } else ""
        }
    /**
     * Private; it is read only by getTransformationCategory.
     */
    private val imageDisplayModeInCategories: Int
        get() {
            return if (settings != null && (settings?.imageDisplayModeInCategories != null)) {
                settings?.imageDisplayModeInCategories!!
            } else 1
        }

    /**
     * Read by getTransformationProduct; defaults to 1 like the category mode.
     */
    internal val imageDisplayModelInProducts: Int
        get() {
            return if (settings != null && (settings?.imageDisplayModelInProducts != null)) {
                settings?.imageDisplayModelInProducts!!
            } else 1
        }
    internal val productCount: Boolean
        get() {
            return settings != null && (settings?.productCount != null) && settings?.productCount == 1
        }
    /**
     * Non-empty fallbacks for currency and country, so callers always get a code even before
     * settings arrive.
     */
    internal val currencyCode: String
        get() {
            return if (settings != null && (settings?.currencyCode != null)) {
                settings?.currencyCode!!
            } else "USD"
        }
    internal val countryCode: String
        get() {
            return if (settings != null && (settings?.countryCode != null)) {
                settings?.countryCode!!
            } else "RU"
        }
    /**
     * gateway and gatewayMerchantId fall back to "" rather than null.
     */
    internal val gateway: String
        get() {
            return if (settings != null && (settings?.gateway != null)) {
                settings?.gateway!!
            } else ""
        }
    internal val gatewayMerchantId: String
        get() {
            return if (settings != null && (settings?.gatewayMerchantId != null)) {
                settings?.gatewayMerchantId!!
            } else ""
        }
    /**
     * Interval flags need a non-null project whose field equals 1.
     */
    internal val isIntervalDelivery: Boolean
        get() {
            return settings != null && (settings?.project != null) && (settings?.project?.isIntervalDelivery == 1)
        }
    internal val isIntervalPickup: Boolean
        get() {
            return settings != null && (settings?.project != null) && (settings?.project?.isIntervalPickup == 1)
        }
    internal val openApiKey: String
        get() {
            return if (settings?.openAPIKey != null) {
                settings?.openAPIKey!!
            } else ""
        }
    internal val showPromoCode: Boolean
        get() {
            return settings != null && settings?.promoCode == 1
        }
    internal val showBarCode: Boolean
        get() {
            return settings != null && settings?.barcode == 1
        }
    internal val showLastProducts: Boolean
        get() {
            return settings != null && settings?.showLastProducts == 1
        }
    internal val showHorizontalVariations: Boolean
        get() {
            return settings != null && settings?.productVariation == 1
        }
    internal val showOnBoarding: Boolean
        get() {
            return settings != null && (settings?.project != null) && settings?.project?.onboardingEnabled == 1
        }
    internal val showSlides: Boolean
        get() {
            return settings != null && (settings?.project != null) && settings?.project?.slidesEnabled == 1
        }
    /**
     * Gives "" both when settings is null and when appStoreId is null.
     */
    internal val appStoreId: String
        get() {
            return if (settings != null) {
                settings?.appStoreId ?: ""
            } else ""
        }
    internal val deliveryAttributes: Boolean
        get() {
            return settings != null && settings?.deliveryAttributes == 1
        }
    internal val checkAddressNumber: Boolean
        get() {
            return settings != null && settings?.checkAddressNumber == 1
        }
    internal val choiceDelivery: Boolean
        get() {
            return settings != null && settings?.choiceDelivery == 1
        }
    internal val authorizationRequired: Boolean
        get() {
            return settings != null && settings?.authorizationRequired == 1
        }
    /**
     * Unlike the Boolean flags, this returns the raw number, with 0 when absent.
     */
    internal val unauthorizedOrder: Int
        get() {
            return settings?.unauthorizedOrder ?: 0
        }
    /**
     * No default: callers get null when project or typeHomeProduct data is missing.
     */
    internal val newTypeProductHome: Int?
        get() {
            return settings?.project?.typeProductHome
        }
    internal val isWarehouses: Boolean
        get() {
            return settings != null && settings!!.project != null && settings?.project?.warehousesEnabled == 1
        }
    internal val isWarehousesFromList: Boolean
        get() {
            // Gated on isWarehouses, so a LIST selection type still gives false unless
            // warehousesEnabled is 1.
            return if (isWarehouses) {
                project?.warehouseSelectionType == WarehouseSelectionType.LIST
            } else false
        }
    internal val isWarehousesFromMap: Boolean
        get() {
            // Same gate as isWarehousesFromList, checked against MAP.
            return if (isWarehouses) {
                project?.warehouseSelectionType == WarehouseSelectionType.MAP
            } else false
        }
    internal val orderComment: String?
        get() {
            return settings?.orderComment
        }
    internal val languages: ArrayList<String>?
        get() {
            return settings?.languages
        }
    /**
     * Builds a Locale from the stored language string; if it is absent, the device default locale
     * at the moment of the call is used.
     */
    internal val currencyLangCode: Locale
        get() {
            return if (settings != null && settings!!.currencyLangCode != null) {
                Locale(settings?.currencyLangCode!!)
            } else Locale.getDefault()
        }
    internal val copyrightDev: String?
        get() {
            return settings?.copyrightDev
        }
    internal val showCopyright: Boolean
        get() {
            return settings != null && settings?.copyright == 1
        }
    internal val showCopyrightCabinet: Boolean
        get() {
            return settings != null && settings?.copyrightCabinet == 1
        }
    internal val siteDev: String?
        get() {
            return settings?.siteDev
        }
    internal val mailDev: String?
        get() {
            return settings?.mailDev
        }
    /**
     * True only when ordering is exactly 0; a null ordering or a missing settings object gives
     * false.
     */
    internal val noOrders: Boolean
        get() {
            return settings != null && settings?.ordering == 0
        }
    internal val orderingDescription: String?
        get() {
            return settings?.orderingDescription
        }
    internal val showCutlery: Boolean
        get() {
            return settings != null && settings?.cutlery == 1
        }

    internal val cutleryDescription: String?
        get() {
            return settings?.cutleryDescription
        }
    internal val showOtherWarehouses: Boolean
        get() {
            return settings != null && (settings?.project != null) && settings?.project?.warehousesShowOtherWarehouses == 1
        }
    /**
     * pricingPlan and authorization are raw numbers that default to 0.
     */
    internal val pricingPlan: Int
        get() {
            return settings?.pricingPlan ?: 0
        }
    internal val authorization: Int
        get() {
            return settings?.authorization ?: 0
        }
    /**
     * Returns the nested Project directly; many properties above go through it with safe calls.
     */
    internal val project: Project?
        get() {
            return settings?.project
        }

    // Function form of project, which callers use too.
    fun getProject(): Project? = project
    internal val customBundleIOS: String?
        get() {
            return settings?.customBundleIOS
        }
    internal val customBundleAndroid: String?
        get() {
            return settings?.customBundleAndroid
        }
    internal val bundle: String?
        get() {
            return settings?.bundle
        }
    internal val keyMapWeb: String?
        get() {
            return settings?.keyMapWeb
        }
    internal val appLanguageMain: String?
        get() {
            return settings?.appLanguageMain
        }
    /**
     * Bonus flags follow the "project present and field == 1" rule.
     */
    internal val isBonusSystem: Boolean
        get() {
            return settings != null && (settings!!.project != null) && settings?.project?.bonus == 1
        }
    internal val showBonusCard: Boolean
        get() {
            return settings != null && (settings!!.project != null) && settings?.project?.bonusCard == 1
        }
    internal val bonusCardValue: BonusCardValue?
        get() {
            return settings?.project?.bonusCardValue
        }
    internal val bonusCardType: BonusCardType?
        get() {
            return settings?.project?.bonusCardType
        }
    /**
     * Converted with toInt(), and 0 when project or the value is missing.
     */
    internal val percentBonusCart: Int
        get() {
            return settings?.project?.percentBonusCart?.toInt() ?: 0
        }
    internal val bonusesExpire: Boolean
        get() {
            return settings != null && (settings!!.project != null) && settings?.project?.bonusesExpire == 1
        }
    internal val bonusDescription: String?
        get() {
            return settings?.project?.bonusDescription
        }
    /**
     * 0f when the percentage is absent.
     */
    internal val cashbackPercent: Float
        get() {
            return settings?.project?.cashbackPercent ?: 0f
        }
    internal val facebookId: String?
        get() {
            return settings?.facebookId
        }
    internal val timeZone: String?
        get() {
            return settings?.timeZone
        }
    internal val discounts: ArrayList<Discount>?
        get() {
            return settings?.discounts
        }
    internal val updateNavigationWarehouse: Boolean
        get() {
            return settings != null && (settings!!.project != null) && settings?.project?.updateNavigationWarehouse == 1
        }
    internal val paymentInfo: PaymentInfo?
        get() {
            return settings?.paymentInfo
        }
    /**
     * The template inserts the text "null" for a missing URL; with settings null the result is
     * "iOS null\nAndroid null".
     */
    internal val deeplink: String
        get() {
            return "iOS ${settings?.urlIOS}\nAndroid ${settings?.urlAndroid}"
        }
    internal val shareText: String?
        get() {
            return settings?.project?.shareText
        }
    internal val quantityControl: ArrayList<QuantityItem>?
        get() {
            return settings?.quantityControl
        }
    /**
     * True when any theme item is named light; a null theme list gives false.
     */
    internal val hasLightTheme: Boolean
        get() {
            return settings?.themes?.find { it.name == ThemeType.light } != null
        }
    /**
     * The same search as hasLightTheme, for ThemeType.dark.
     */
    internal val hasDarkTheme: Boolean
        get() {
            return settings?.themes?.find { it.name == ThemeType.dark } != null
        }
    internal val themes: ArrayList<ThemeItem>?
        get() {
            return settings?.themes
        }
    /**
     * Compared with true, so a null legalEntities counts as false.
     */
    internal val legalEntities: Boolean
        get() {
            return settings?.legalEntities == true
        }
    internal val shareProduct: Boolean
        get() {
            return settings != null && (settings!!.project != null) && settings?.project?.shareProduct == 1
        }

    internal val userRegisterAdditionalFields: ArrayList<FeedbackElement>?
        get() {
            return settings?.userRegisterAdditionalFields
        }
    internal val userAdditionalFields: ArrayList<FeedbackElement>?
        get() {
            return settings?.userAdditionalFields
        }
    internal val orderAdditionalFields: ArrayList<FeedbackElement>?
        get() {
            return settings?.orderAdditionalFields
        }
    internal val systemAdditionalFields: ArrayList<FeedbackElement>?
        get() {
            return settings?.systemAdditionalFields
        }
    internal val authorizationState: String?
        get() {
            return settings?.authorizationState
        }
    internal val authorizationLink: String?
        get() {
            return settings?.authorizationLink
        }

    /**
     * Takes the first default picture whose element key matches type; null if there is no match,
     * no settings, or no image or path.
     */
    internal fun getPlaceholderImage(type: DefaultPictureType): String? {
        return settings?.defaultPictures?.find { it.element?.key == type }?.image?.path
    }

    /**
     * True if any discount has purpose CartDelivery or CartPickup; a null discount list gives
     * false.
     */
    fun hasCartDiscount(): Boolean {
        return discounts?.find { it.purpose == DiscountPurpose.CartDelivery || it.purpose == DiscountPurpose.CartPickup } != null
    }

    /**
     * The eu_server resource boolean picks between two hosts; the result ends in "code=" so a
     * value can be appended directly.
     */
    fun getReferralLink(context: Context): String {
        return if (context.resources.getBoolean(R.bool.eu_server))
            "https://eushop.example/referral?code="
        else "https://mainshop.example/referral?code="
    }

    /**
     * Same host choice as getReferralLink, ending in "productId=".
     */
    fun getShareLink(context: Context): String {
        return if (context.resources.getBoolean(R.bool.eu_server))
            "https://eushop.example/product?productId="
        else "https://mainshop.example/product?productId="
    }

    /**
     * Puts the scheme string resource in front, so the link uses the app's own scheme rather than
     * https.
     */
    fun getShareOrderLink(context: Context): String {
        return context.resources.getString(R.string.scheme) + (if (context.resources.getBoolean(R.bool.eu_server))
            "://eushop.example/order?orderId="
        else "://mainshop.example/order?orderId=")
    }

    /**
     * The same resource flag chooses the bare host prefix, with no path.
     */
    fun getDomainPrefix(context: Context): String {
        return if (context.resources.getBoolean(R.bool.eu_server)) "https://eushop"
        else "https://mainshop"
    }

    /**
     * Returns one of two short literals chosen by the same eu_server flag.
     */
    fun getReplacePrefix(context: Context): String {
        return if (context.resources.getBoolean(R.bool.eu_server)) "bc"
        else "sk"
    }

    /**
     * FIT_CENTER only when the product mode equals CENTER_FIT; every other value gives
     * CENTER_CROP.
     */
    fun getTransformationProduct(): ImageView.ScaleType {
        return if (imageDisplayModelInProducts == CENTER_FIT)
            ImageView.ScaleType.FIT_CENTER
        else ImageView.ScaleType.CENTER_CROP
    }

    /**
     * Same mapping as getTransformationProduct, applied to the category mode.
     */
    fun getTransformationCategory(): ImageView.ScaleType {
        return if (imageDisplayModeInCategories == CENTER_FIT)
            ImageView.ScaleType.FIT_CENTER
        else ImageView.ScaleType.CENTER_CROP
    }

    // Property forms of the two functions above, which callers use too.
    val transformationProduct: ImageView.ScaleType @JvmName("transformationProduct") get() = getTransformationProduct()
    val transformationCategory: ImageView.ScaleType @JvmName("transformationCategory") get() = getTransformationCategory()

    /**
     * Stores result first, because every check below reads through the getters, and those read
     * settings; with the assignment moved later, they would test the old snapshot.
     */
    fun mapObject(result: Settings) {
        settings = result
        if (!baseUrl.isBlank())
            // Replaces the primary service by calling createFactory with no argument, whenever
            // baseUrl is non-blank.
            SalesApp.app.apiService = Factory.createFactory()
        if (!baseUrlNew.isBlank())
            // The second service is built from baseUrlNew and is replaced only when that URL is
            // non-blank.
            SalesApp.app.apiServiceNew = Factory.createFactory(baseUrlNew)

        // Facebook starts only when both the facebookId from settings and the client token string
        // resource are non-blank; if either is blank, the SDK calls are skipped.
        if (!facebookId.isNullOrBlank()) {
            val fClientToken = SalesApp.app.getString(R.string.facebook_client_token)
            if (fClientToken.isNotBlank()) {
                FacebookSdk.fullyInitialize()
                FacebookSdk.setAdvertiserIDCollectionEnabled(true)
                FacebookSdk.setAutoInitEnabled(true)
                AppEventsLogger.activateApp(SalesApp.app)
            }
        }

        // Runs only for typeMap "yandex" and at most once per process, so a later mapObject
        // carrying a different keyMap does not set a new key.
        if (result.typeMap == "yandex" && !mapInitialized) {
            initializeMap()
        }
    }

    /**
     * Public and mutable; it is true once initializeMap has found a non-null key.
     */
    var mapInitialized = false

    /**
     * Does nothing when keyMap is null, which leaves mapInitialized false so that a later
     * mapObject tries again.
     */
    fun initializeMap() {
        try {
            settings?.keyMap?.let { apiKey ->
                mapInitialized = true
                MapKitFactory.setApiKey(apiKey)
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Shared mutable counter; mapObject neither reads nor resets it.
     */
    internal var countInBackStack: Int = 0
    /**
     * Holds the current Checkout across screens; it is null until some caller assigns it.
     */
    internal var checkout: Checkout? = null
    /**
     * The analytics client, stored here by outside code; it stays null until that code assigns it.
     */
    internal var amplitude: Amplitude? = null

}
