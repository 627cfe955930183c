/*
 * Holds app configuration read from JSON, with each property bound through Gson's SerializedName
 * to a key that often differs from its Kotlin name; for example "addfavorit" fills favorites,
 * "bandl" fills bundle and "linklogo" fills logo. Most switches are plain or nullable Int values,
 * while tab bar items, discounts, themes, quantity rules, default pictures and additional fields
 * arrive as lists of other model types. Every member is internal, so only code in this module can
 * reach it; var properties can be reassigned after parsing, val ones cannot.
 */
package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName

data class Settings(
        @SerializedName("lastviewproduct")
        internal var showLastProducts: Int? = 0,

        @SerializedName("variantheader")
        internal var headerType: Int? = 1,

        @SerializedName("addsearch")
        internal var search: Int? = 0,

        @SerializedName("addsort")
        internal var sort: Int? = 0,

        @SerializedName("addfilter")
        internal var filter: Int? = 0,

        @SerializedName("addfavorit")
        internal var favorites: Int? = 0,

        @SerializedName("link")
        internal var baseUrl: String? = "",

        @SerializedName("api_uri")
        internal var baseUrlNew: String? = "",

        @SerializedName("linklogo")
        internal var logo: String? = "",

        @SerializedName("imagedisplaymodeincategories")
        internal var imageDisplayModeInCategories: Int? = 1,

        @SerializedName("imagedisplaymodeinproducts")
        internal var imageDisplayModelInProducts: Int? = 1,

        @SerializedName("datepayend")
        internal var datePayEnd: Long? = 0,

        @SerializedName("productcount")
        internal var productCount: Int? = 0,

        @SerializedName("dateorder")
        internal var dateDeliveryOrder: Int = 0,

        @SerializedName("CURRENCY_CODE")
        internal var currencyCode: String = "",

        @SerializedName("COUNTRY_CODE")
        internal var countryCode: String = "",

        @SerializedName("gateway")
        internal var gateway: String = "",

        @SerializedName("gatewayMerchantId")
        internal var gatewayMerchantId: String = "",

        @SerializedName("facebookid")
        internal var facebookId: String? = null,

        internal var tabBarItems: ArrayList<TabBarItem>? = arrayListOf(),

        internal var cabinetItems: ArrayList<TabBarItem>? = arrayListOf(),

        internal var quickMenu: ArrayList<TabBarItem>? = arrayListOf(),

        @SerializedName("openapikey")
        internal var openAPIKey: String? = null,

        @SerializedName("promocode")
        internal var promoCode: Int = 0,

        @SerializedName("barcode")
        internal var barcode: Int = 0,

        @SerializedName("dateorderpickup")
        internal var isDatePickup: Int = 0,

        @SerializedName("viewproductvar")
        internal var productVariation: Int = 0,

        @SerializedName("appstoreid")
        internal val appStoreId: String? = null,

        @SerializedName("deliveryattributes")
        internal val deliveryAttributes: Int = 0,

        @SerializedName("ordercomment")
        internal val orderComment: String? = null,

        @SerializedName("mapaddressnumber")
        internal val checkAddressNumber: Int = 0,

        @SerializedName("choicedelivery")
        internal val choiceDelivery: Int = 0,

        @SerializedName("authorizationwhere")
        internal val authorizationRequired: Int = 0,

        @SerializedName("unauthorizedorder")
        internal val unauthorizedOrder: Int = 0,

        @SerializedName("app_language")
        internal val languages: ArrayList<String>?,

        @SerializedName("currency_lang_code")
        internal val currencyLangCode: String?,

        @SerializedName("copyright_dev")
        internal val copyrightDev: String?,

        @SerializedName("copyright")
        internal val copyright: Int,

        @SerializedName("copyright_cabinet")
        internal val copyrightCabinet: Int,

        @SerializedName("site_dev")
        internal val siteDev: String?,

        @SerializedName("mail_dev")
        internal val mailDev: String?,

        @SerializedName("ordering")
        internal val ordering: Int,

        @SerializedName("ordering_description")
        internal val orderingDescription: String?,

        @SerializedName("cutlery_description")
        internal val cutleryDescription: String?,

        @SerializedName("cutlery")
        internal val cutlery: Int,

        @SerializedName("pricing_plan")
        internal val pricingPlan: Int,

        @SerializedName("authorization")
        internal val authorization: Int,

        @SerializedName("project")
        internal var project: Project?,

        @SerializedName("custom_bundle_ios")
        internal var customBundleIOS: String?,

        @SerializedName("custom_bundle_android")
        internal val customBundleAndroid: String?,

        @SerializedName("bandl")
        internal val bundle: String?,

        @SerializedName("key_map_web")
        internal val keyMapWeb: String?,

        @SerializedName("app_language_main")
        internal val appLanguageMain: String?,

        @SerializedName("timezone")
        internal val timeZone: String?,

        @SerializedName("discounts")
        internal val discounts: ArrayList<Discount>?,

        @SerializedName("payment_information")
        internal val paymentInfo: PaymentInfo?,

        @SerializedName("quantity_control")
        internal val quantityControl: ArrayList<QuantityItem>? = null,

        @SerializedName("themes")
        internal val themes: ArrayList<ThemeItem>? = null,

        @SerializedName("urlandroid")
        internal val urlAndroid: String? = null,

        @SerializedName("urlios")
        internal val urlIOS: String? = null,

        @SerializedName("legal_entities")
        internal val legalEntities: Boolean = false,

        @SerializedName("user_register_additional_fields")
        internal val userRegisterAdditionalFields: ArrayList<FeedbackElement>? = null,

        @SerializedName("user_additional_fields")
        internal val userAdditionalFields: ArrayList<FeedbackElement>? = null,

        @SerializedName("order_additional_fields")
        internal val orderAdditionalFields: ArrayList<FeedbackElement>? = null,

        @SerializedName("system_additional_fields")
        internal val systemAdditionalFields: ArrayList<FeedbackElement>? = null,

        @SerializedName("typemap")
        internal val typeMap: String? = null,

        @SerializedName("keymap")
        internal val keyMap: String? = null,

        @SerializedName("default_pictures")
        internal val defaultPictures: ArrayList<DefaultPicture>? = null,

        @SerializedName("authorization_state")
        internal val authorizationState: String? = null,

        @SerializedName("authorization_link")
        internal val authorizationLink: String? = null

)
