/*
 * Holds a project's settings as read from JSON by Gson, with each property bound to its wire key
 * through @SerializedName. Most switches arrive as integers. A few of them are kept private and
 * exposed only through Boolean getters that test for exactly 1. The remaining fields are read
 * directly by callers as raw integers, floats, strings or nested enum-like types.
 */
package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName

/**
 * Not every parameter has a default, so the class has no no-argument constructor. Gson then builds
 * instances without running the constructor. The Kotlin defaults below therefore apply only when
 * the class is created from Kotlin code. A key missing from JSON leaves its field at the JVM zero
 * or null, even for non-null types such as bonus or welcomeBonusSize.
 */
data class Project(
    @SerializedName("cities_enabled")
    private val _citiesEnabled: Int,
    @SerializedName("cities_view")
    internal val citiesView: Int,
    @SerializedName("warehouses_enabled")
    internal val warehousesEnabled: Int,
    @SerializedName("warehouses_view")
    internal val warehousesView: Int,
    @SerializedName("warehouses_show_other_warehouses")
    internal val warehousesShowOtherWarehouses: Int,
    @SerializedName("warehouses_show_all_products")
    internal val warehousesShowAllProducts: Int,
    @SerializedName("warehouse_selection_type")
    internal val warehouseSelectionType: WarehouseSelectionType?,
    @SerializedName("tab_bar_enabled")
    private val _tabBarEnabled: Int,
    @SerializedName("view_categories_level_1")
    internal var categoryType: Int? = 1,
    @SerializedName("view_categories_level_2")
    internal var categoryType2: Int? = 1,
    @SerializedName("view_categories_level_3")
    internal var categoryType3: Int? = 1,
    @SerializedName("view_products")
    internal var productsType: Int? = 1,
    @SerializedName("view_products_in_home")
    internal val typeProductHome: Int = 0,
    @SerializedName("default_dialing_code")
    internal val dialingCode: String? = null,
    @SerializedName("bonus")
    internal var bonus: Int,
    @SerializedName("cashback_type")
    internal var cashbackType: CashbackType?,
    @SerializedName("welcome_bonus")
    internal var welcomeBonus: Int,
    @SerializedName("welcome_bonus_size")
    internal var welcomeBonusSize: Float,
    @SerializedName("bonuses_expire")
    internal var bonusesExpire: Int,
    @SerializedName("combustion_days")
    internal var expireBonusDays: Int,
    @SerializedName("percent_bonus_cart")
    internal var percentBonusCart: Float,
    @SerializedName("cashback_percent")
    internal var cashbackPercent: Float,
    @SerializedName("bonus_card")
    internal var bonusCard: Int,
    @SerializedName("bonus_card_value")
    internal var bonusCardValue: BonusCardValue?,
    @SerializedName("bonus_card_type")
    internal var bonusCardType: BonusCardType?,
    @SerializedName("bonus_description")
    internal var bonusDescription: String?,
    @SerializedName("delivery_intervals_enabled")
    internal var isIntervalDelivery: Int = 0,
    @SerializedName("pickup_intervals_enabled")
    internal var isIntervalPickup: Int = 0,
    @SerializedName("update_navigation_warehouse")
    internal var updateNavigationWarehouse: Int = 0,
    @SerializedName("place_groups_view")
    internal var groupsView: Int,
    @SerializedName("onboarding_enabled")
    internal var onboardingEnabled: Int,
    @SerializedName("onboarding_view_type")
    internal var onboardingView: Int,
    @SerializedName("promo_slide_enabled")
    internal var slidesEnabled: Int,
    @SerializedName("promo_slide_view_type")
    internal var slidesView: Int,
    @SerializedName("referral_promo_code_share")
    internal var referralPromoCodeShare: String?,
    @SerializedName("referral_promo_code_title")
    internal val referralPromoCodeTitle: String?,
    @SerializedName("referral_promo_code_text")
    internal val referralPromoCodeText: String?,
    @SerializedName("share_text")
    internal val shareText: String?,
    @SerializedName("view_articles_level_1")
    internal val viewArticles: Int,
    @SerializedName("code_receive_order_enabled")
    private val codeReceiveOrder: Int,
    @SerializedName("code_receive_order_type")
    internal val codeReceiveOrderType: BonusCardType? = null,
    @SerializedName("product_view_types_images")
    internal val productViewTypesImages: Int = 0,
    @SerializedName("prohibit_registration")
    internal val prohibitRegistration: Int = 0,
    @SerializedName("share_product")
    internal val shareProduct: Int = 0,
    @SerializedName("scan_coupon_enabled")
    internal val scanCouponEnabled: Int = 0,
    @SerializedName("scan_coupon_type")
    internal val scanCouponType: String? = null,
    @SerializedName("scan_coupon_value")
    internal val scanCouponValue: String? = null,
    @SerializedName("auto_select_variant")
    internal val autoSelectVariant: Int = 0,
    @SerializedName("nearest_delivery")
    private val nearestDelivery: Int = 0,
    @SerializedName("service_fee")
    internal val serviceFee: Int = 0,
    @SerializedName("service_fee_name")
    internal val serviceFeeName: String? = null,
    @SerializedName("service_fee_description")
    internal val serviceFeeDescription: String? = null,
    @SerializedName("service_fee_amount")
    internal val serviceFeeAmount: String? = null,
    @SerializedName("service_fee_unit")
    internal val serviceFeeUnit: Int = 0,
    @SerializedName("service_fee_min")
    internal val serviceFeeMin: Float = 0f,
    @SerializedName("service_fee_max")
    internal val serviceFeeMax: Float = 0f,
    @SerializedName("display_type_links_products")
    internal val displayTypeLinksProducts: Int = 0
) {
    // The getter is true only for a raw value of exactly 1. A payload of 0, 2 or -1 all read as
    // false, so any new non-1 meaning the server sends will appear as disabled here.
    val citiesEnabled: Boolean
        get() = _citiesEnabled == 1
    // This follows the same exact-1 rule as citiesEnabled. For example, tab_bar_enabled of 1 gives
    // true and 0 gives false.
    val tabBarEnabled: Boolean
        get() = _tabBarEnabled == 1

    // This reads only code_receive_order_enabled. It does not check codeReceiveOrderType, so it
    // can be true while the type is null.
    val isCodeReceiveEnabled: Boolean
        get() = codeReceiveOrder == 1
    // The default of 0 means the getter is false when the project is constructed in code without
    // this argument.
    val isNearestDelivery: Boolean
        get() = nearestDelivery == 1
    // The match is an exact, case-sensitive string comparison on scanCouponValue. A null value
    // gives false. scanCouponEnabled and scanCouponType are not consulted, so this can be true
    // even when coupon scanning is switched off.
    val isCouponCrm: Boolean
        get() = scanCouponValue == "id_crm"
}
