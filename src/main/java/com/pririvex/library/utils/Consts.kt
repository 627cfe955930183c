/*
 * Declares top-level constants shared across the library: preference keys, header-style names,
 * Retrofit endpoint paths, request parameter and filter keys, database names, limits and date
 * patterns. Nothing here holds state or runs code, and each value is read where it is referenced.
 * Paths with braces such as {id} use Retrofit's path-placeholder syntax. The #0# markers and
 * trailing-underscore keys are plain text carried as is. A few entries are built from others with
 * + or a string template, so editing USER or COUPONS moves every path derived from it.
 */
package com.pririvex.library.utils

// Authorization
const val SHARED_PREF_TOKEN = "Shared_Pref_Token"
const val SHARED_PREF_VERSION = "Shared_Pref_Version"

//SDK
const val TYPE_DEVICE = "Type-Device"
const val VERSION_KIT = "VersionKit"
/**
 * MIN_PASSWORD_LOGIN below is lower, so a six- or seven-character password meets that limit but
 * not this one.
 */
const val MIN_PASSWORD = 8
const val MIN_PASSWORD_LOGIN = 6
/**
 * The phone and email code lengths differ, 4 against 5, so each check has to use its own constant.
 */
const val CODE_PHONE_LENGTH = 4
const val CODE_EMAIL_LENGTH = 5
/**
 * HTTP status codes have three digits, so this value cannot collide with CODE_500, CODE_401 or any
 * real status.
 */
const val CODE_NO_CONNECTION = 8888
const val LIMIT_COUNT = 20
/**
 * The empty brackets let the same key repeat, sending several values as one array.
 */
const val FILTER_VALUE_ID = "filter[]"
const val FILE_SIZE_MB = 1
/**
 * Custom fields accept one file, while FILES_LIMIT allows up to 3 elsewhere.
 */
const val FILES_LIMIT_IN_CUSTOM_FIELDS = 1
const val FILES_LIMIT = 3


//RETROFIT
const val USER_TOKEN = "Usertoken"
const val SYSTEM_INFO = "System-Info"
const val AUTHORIZATION = "Authorization"
const val REFRESH_TOKEN = "Refresh-Token"
/**
 * Retrofit requires a base URL to end in a slash, and all three base URLs here do, so relative
 * paths can be joined to them.
 */
const val VIMEO_BASE_URL = "https://player.vimeo.com/"
const val GOOGLE_API_BASE_URL = "https://maps.googleapis.com/"
const val SDEK_BASE_URL = "https://api.cdek.ru/"
const val IMAGES = "images"


//DataBase
const val DATABASE_NAME = "sk.db"
/**
 * An integer schema version kept apart from the names below, so renaming a table or column here
 * does not change it by itself.
 */
const val DATABASE_VERSION = 16
const val DATABASE_COLUMN_COUNT = "item_count"
const val DATABASE_COLUMN_ID = "id"
const val DATABASE_COLUMN_NAME = "name"
const val DATABASE_COLUMN_PARENT_ID = "parent_id"
const val DATABASE_COLUMN_JSON = "json"
const val DATABASE_COLUMN_FILTER_NAME = "filter_name"
const val DATABASE_TABLE_ADDRESS = "address"
const val DATABASE_TABLE_CART = "cart"
const val DATABASE_TABLE_FAVORITES = "favorites"
const val DATABASE_TABLE_COLLECTIONS = "collections"
const val DATABASE_TABLE_SETTINGS = "settings"
const val DATABASE_TABLE_USER = "user"

//SettingsSDK
const val PRICE_TYPES = "price_types"
const val RECEIPT = "receipt"
const val IS_LEGAL = "is_legal"
const val IS_FILTER = "is_filter"
const val IS_SEARCH = "is_search"
/**
 * DELIVERY, PAYMENT and ABOUT are relative paths that already carry a query string, so any further
 * parameter has to be joined with & rather than ?.
 */
const val DELIVERY = "mob.php?id=1"
const val PAYMENT = "mob.php?id=2"
const val ABOUT = "mob.php?id=3"
const val ON_BOARDING = "onboarding"
const val AUTHORIZATION_STATE = "authorization_state"
const val IS_ONBOARDING = "is_onboarding"
const val PRODUCT = "product"
const val USER_AGREEMENT = "user_agreement"
const val PRIVACY_POLICY = "privacy_policy"
const val SCREENS = "screens"
/**
 * Starts with ?, so it can only be appended to a URL that has no query string yet.
 */
const val SHARE_LINK = "?referrer="
const val COMPANY_ID = "company_id"
const val USER_ID = "user_id"
/**
 * Holds the same text as DATABASE_COLUMN_ID, but the two are separate constants, and changing one
 * leaves the other as it is.
 */
const val ID = "id"
/**
 * The #0# segment is literal text, not a Kotlin template, so it stays in the key unless the caller
 * replaces it. PRODUCT_ID works the same way.
 */
const val CUSTOM_LIST_ID = "filter[custom_id][#0#]"
const val PRODUCT_ID = "filter[product_id][#0#]"
const val CITY_ID = "cityID"
const val GROUP_ID = "group_id"
const val CODE = "code"
const val OS_TYPE = "osType"
const val WAREHOUSE_ID = "warehouse_id"
const val DELIVERY_TYPE = "delivery_type"
const val DELIVERY_DATE = "delivery_date"
const val DELIVERY_INTERVAL_ID = "delivery_interval_id"
const val DELIVERY_COMPANY = "delivery_company"
const val COUPON_ID = "coupon_id"
const val COMMENT = "comment"
const val ZIP = "zip"
const val NAME = "name"
const val FIRST_NAME = "firstname"
const val LAST_NAME = "lastname"
const val SURNAME = "surname"
const val PASSWORD = "password"
const val UDID = "udid"
const val CLIENT = "client"
const val QUERY = "query"
const val DEFAULT_PICK_UP = "delivery/pickup"
const val SOURCE = "source"
const val SOURCE_TYPE = "source_type"
const val SOURCE_ID = "source_id"
const val ADDRESS = "address"
const val FULL_ADDRESS = "address_full"
const val STREET = "street"
const val HOUSE = "house"
const val APARTMENT = "apartment"
const val ENTRANCE = "entrance"
const val FLOOR = "floor"
const val COTTAGE = "cottage"
const val HOME = "home"
const val LATITUDE = "latitude"
const val LONGITUDE = "longitude"
const val PLACE = "place"
const val PLACE_ID = "place_id"
const val ZONE_ID = "zone_id"
const val EMAIL = "email"
const val PHONE = "phone"
const val CITY_NAME = "city_name"
const val TYPE = "type"
const val BIRTHDAY = "birthday"
const val SIZE_BONUS_POINTS = "size_bonus_points"

//RequestsKey
const val PRODUCTS_KEY = "products"
const val WAREHOUSE_KEY = "warehouse"
const val DELIVERY_KEY = "delivery"
const val DELIVERY_ZONE_KEY = "delivery_zone"
const val PICKUP_KEY = "pickup"

//FilterSort
const val FILTER_PRICE_FROM = "filter[price][from]"
const val FILTER_PRICE_TO = "filter[price][to]"
/**
 * As with FILTER_VALUE_ID, the trailing [] lets the key repeat once for each selected value.
 */
const val FILTER_PROP_ID = "filter[prop_id][]"
const val FILTER_CUSTOM = "filter[custom_id][]"
const val FILTER_CATEGORY_ID = "filter[category_id]"
const val FILTER_WAREHOUSE_ID = "filter[warehouse_id]"
const val FILTER_STATUS = "filter[status]"
const val FILTER_PAYMENT_STATUS = "filter[payment_status]"
const val FILTER_BARCODE = "filter[barcode]"
const val FILTER_GROUP = "filter[group_id]"
const val FILTER_NAME = "filter[name]"
/**
 * Contains the same literal #0# marker as CUSTOM_LIST_ID.
 */
const val FILTER_TOGGLE = "filter[#0#]"
/**
 * Only the first sorting slot, index 0, is addressed. SORT_ORDER takes KEY_ASC or KEY_DESC.
 */
const val SORT_KEY = "sorting[0][key]"
const val SORT_ORDER = "sorting[0][order]"
const val KEY_ASC = "asc"
const val KEY_DESC = "desc"
const val VIEW = "view"
const val CHANGE_FROM = "change_from"

const val KEY_KEY = "key"
const val WITH_PRODUCT = "with_products"
const val SETTINGS = "settings"
const val LIMIT = "limit"
const val ORDER_STATUS = "order_status"

//Request
const val PAGE = "page"
const val OFFSET = "offset"

//Request Products
const val PRODUCTS = "products/list/"
const val PRODUCTS_BY_CURSOR = "products/list_by_cursor/"
const val SIMILAR = "similar_products"
const val PRODUCT_BY_ID = "products/{id}"
const val GET_CONTACTS = "contacts"
const val NOTIFICATIONS_LIST = "pushes/history/"
const val VIEW_NOTIFICATIONS = "pushes/history/{id}"
const val PURCHASED_PRODUCTS = "order/purchased_goods/"
const val IMAGE = "image"
const val PROPS = "props"
const val VALUES = "values"
const val VARIATIONS = "variations"
const val SETS = "sets"
const val STORAGES = "storages"

//Request Categories
const val CATEGORIES = "category/list/{id}"
const val CATEGORIES_BY_CURSOR = "category/get_by_cursor"
const val CATEGORY_BY_ID = "category/{id}"
const val CATALOG_BANNERS = "catalog"
/**
 * HH is the 24-hour hour field, so afternoon times print as 13 to 23, with no am/pm marker.
 */
const val DATE_PATTERN = "yyyy-MM-dd HH:mm:ss"
const val TOKEN = "token"
const val TIMEZONE = "timezone"

//Request CART
const val LIST = "list"
const val CART = "cart"
const val BASKET = "basket"
const val CART_DISASSEMBLY = "cart/disassembly/{id}"
const val CART_MERGE = "cart/merge"
const val CART_PROMO = "cart/promo"
const val CART_DELIVERY = "cart/delivery"
/**
 * Capital W makes this a distinct key from WAREHOUSE_KEY and WAREHOUSE_ID.
 */
const val WAREHOUSE = "Warehouse"
const val CITY_HEADER = "City"
const val LANGUAGE = "Language"

//Request Warehouse
const val WAREHOUSES_BY_CITY = "warehouses/city/{id}"
const val WAREHOUSES_ALL = "warehouses"
const val CITIES = "cities"

//Request Orders
const val ORDER = "order"
const val ORDER_ID = "order/{id}"
const val ORDER_PAY = "order/online_payment/{id}"
const val REPEAT_ORDER = "order/repeat/{id}"
const val PAYMENT_LIST = "payment/list"


//Request User
const val USER = "user/"
/**
 * Worked value: USER is "user/", so LOGIN is "user/auth". USER_CHECK, USER_USER,
 * EDIT_NOTIFICATIONS, BONUSES and PUT_TOKEN are built the same way.
 */
const val LOGIN = USER + "auth"
/**
 * Written out in full instead of built from USER, so a change to USER does not move this path.
 * SIGN_UP, REFERRAL and the user/cards paths behave the same way.
 */
const val FORGOT_PASSWORD = "user/forgot_password"
const val SIGN_UP = "user/register"
const val REFERRAL = "user/referral"
const val PROMO_CODE_USER = "promo_code_user"
const val PROMO_CODE = "promo_code"
const val FREE_PRODUCTS = "free_products"
/**
 * Starts with users/, which is not USER's prefix. SEARCH_INN and DELETE_COMPANY share this prefix.
 */
const val ADD_COMPANY = "users/company"
const val USER_CHECK = USER + "check"
const val USER_USER = USER + "user"
const val EDIT_NOTIFICATIONS = USER + "edit/notifications"
/**
 * The {type} placeholder has the same name as the TYPE constant's text.
 */
const val BONUSES = USER + "bonus_balance/{type}"
const val USER_ADDRESSES = "user_addresses"
const val USER_ADDRESSES_BY_ID = "user_addresses/{id}"
const val PUT_TOKEN = USER + "token"
const val SEARCH_INN = "users/search_inn"
/**
 * Needs two path arguments, {user_id} and {id}. USER_ID holds the first name.
 */
const val DELETE_COMPANY = "users/company/{user_id}/{id}"
const val USER_CARDS = "user/cards"
const val USER_CARDS_BY_ID = "user/cards/{id}"

//Request docks
const val TYPES = "types"
const val GET_SETTINGS = "get_settings"
const val GET_PLACE = "places/{id}"
const val GET_BRANCHES = "places"
const val GET_GROUP_BRANCHES = "places/groups"
const val BRANCHES_FILTERS = "places/characteristics"
const val GET_INTERVALS = "settings/delivery/intervals"
const val PAYMENT_STATUS_OBJECT = "payment_status_object"
const val GET_NEWS = "news/"
const val FORMS = "forms"
const val FORMS_BY_ID = "forms/{id}"
const val FEEDBACK = "feedback"
const val FEEDBACK_BY_ID = "feedback/{id}"
const val GET_NEWS_CATEGORY = "news_categories/{id}"
const val GET_NEWS_BY_TYPE = "news/{id}"
const val GET_NEWS_CATEGORIES = "news_categories"
/**
 * Has no {id} placeholder, so any id has to be appended to the text directly.
 */
const val GET_NEWS_BY_ID = "news_"
const val PAY_SETTINGS = "delivery/pay_types"
/**
 * DAY, MONTH and YEAR below hold the same names as these placeholders.
 */
const val CALENDAR_MONTH = "calendar/{id}/{month}/{year}"
const val CALENDAR_DAY = "calendar/{id}/{day}/{month}/{year}"
const val DAY = "day"
const val MONTH = "month"
const val YEAR = "year"
const val DEEP_LINK_ORDER = "deeplink"
/**
 * Private to this file, and here it serves only as the base of COUPONS_AVAILABLE. COUPONS_BY_ID
 * spells its path out literally.
 */
private const val COUPONS = "coupons"
const val COUPONS_BY_ID = "coupons/{id}"
/**
 * The template is allowed in a const because COUPONS is itself const. The value is
 * "coupons/available".
 */
const val COUPONS_AVAILABLE = "$COUPONS/available"
const val NEWS_TYPES = "news_types/"
const val NEWS_FILTER = "news_props"
const val DELIVERY_ZONE = "delivery/zone_by_warehouse"
const val CRYPT = "crypt"
const val CRYPT_PHONE = "crypt_phone"

//BOXBERRY
const val BOXBERRY_PRICE = "product/boxberryprice/"
const val BOXBERRY_SEARCH = "product/boxberrycity/"
const val CHECK_ZIP = "product/boxberryzip/"
const val BOXBERRY_PICK_UP = "product/boxberrypoint/"
const val POCHTA_ZIP = "product/pochta/"

//NóváPóchta
const val NP_PRICE = "product/novapochtaprice/"
const val NP_CITY_SEARCH = "product/novapochtacity/"
const val NP_PLACE_SEARCH = "product/novapochtapoint/"

//CDEK
const val SDEK_PRICE = "cdek/price"
const val SDEK_SEARCH = "city/getListByTerm/jsonp.php"
const val SDEK_PICK_UP = "cdek/price_point"

//GOOGLE
const val GOOGLE_GEOCODE = "maps/api/geocode/json"
const val GEOCODE = "geocode"
const val KEY_LANGUAGE = "language"
const val KEY_LATLNG = "latlng"

//SharedPref
const val SHARED_PREF_CITY = "Shared_Pref_City"
const val SHARED_PREF_CITY_SELECTED = "Shared_Pref_City_Selected"
const val SHARED_PREF_FIRST_RUN = "Shared_Pref_First_Open"
/**
 * These three keys end in an underscore, so a suffix appended at use reads as prefix_suffix.
 */
const val SHARED_PREF_DELIVERY = "Shared_Pref_Delivery_"
const val SHARED_PREF_WAREHOUSE = "Shared_Pref_Warehouse_"
const val SHARED_PREF_HISTORY = "Shared_Pref_History_"
const val SHARED_PREF_MANAGER = "Shared_Pref_Manager"
const val SHARED_PREF_LONGITUDE = "Shared_Pref_Longitude"
const val SHARED_PREF_LATITUDE = "Shared_Pref_Latitude"
const val SHARED_PREF_RECENTLY_WATCHED = "Shared_Pref_Recently_Watched"
const val SHARED_PREF_ADDRESS_HISTORY = "Shared_Pref_Address_History"
const val SHARED_PREF_CHECKOUT_DATA = "Shared_Pref_Checkout_Data"
const val SHARED_PREF_LOCALE = "Shared_Pref_Locale"
const val SHARED_PREF_ON_BOARDING = "Shared_Pref_On_Boarding"
const val SHARED_PREF_REFERRAL = "Shared_Pref_Referral"
const val SHARED_PREF_THEME = "Shared_Pref_Theme"
const val SHARED_PREF_TEMP_DELIVERY = "Shared_Pref_Temp_Delivery"
const val SHARED_PREF_TEMP_PICKUP = "Shared_Pref_Temp_Pickup"

//Parameters
const val EXPIRED = "combustion"
const val PAY = "pay"
const val COUNT = "count"
const val CITY_REF = "cityRef"
const val GATEWAY_ID = "gateway_id"
const val PAYMENT_TYPE_OBJECT = "payment_type_object"
const val NDS = "nds"
const val INN = "inn"
const val UNIT = "unit"
const val PAYMENT_TYPE = "payment_type"
const val PAYMENT_TYPE_ID = "payment_type_id"
const val PRICE = "price"
const val SUM = "summ"
const val URL_PAY = "urlpay"
const val TEXT = "text"
const val PARAM_NO_AUTH = "no_auth"
const val CITY = "city"
const val HASH = "hash"
const val ORDER_ID_KEY = "order_id"
const val CUTLERY = "cutlery"
const val DATA = "data"
const val REL = "rel"
const val VIMEO_CONFIG = "video/{id}/config"
const val PUSH_ALL = "push_all"
const val PUSH_ARTICLES = "push_articles"
const val PUSH_ORDERS = "push_orders"

//Parameters Category
const val PARENT_ID = "parent_id"
const val CATEGORY_ID = "category_id"

//OrderDetail
const val PARAM_MERGE = "merge"
const val PARAM_AUTH = "auth"

//WebView
const val RECEIVER_CITY_ID = "receiverCityId"
const val RETURN_CALLBACK = "returnCallback"
const val RECEIVER_ID = "ReceiverCityId"


//News
const val TYPE_DELIVERY = "delivery_type"
const val DELIVERY_PRICE = "delivery_price"
const val PRODUCTS_POPULAR = "products/popular/"
const val PRODUCTS_TYPES = "products/types/"
const val DELIVERY_ZONE_ID = "delivery_zone_id"
const val PAYMENT_CARD_ID = "payment_card_id"
/**
 * The trailing [] lets the key repeat once for each related item requested.
 */
const val WITH = "with[]"

//Economy Kit
const val SAVE_PAY_URL = "product/orderedit/{id}"
const val PAYMENT_STATUSES = "product/paystatus/"
const val PAY_STATUS = "payment_status"

//Release
const val DOCS = "docs"
const val ELEMENT_TYPE = "element_type"
const val SEARCH = "search"
const val SEARCH_CLICK_TYPE = "search_click_type"
const val SEARCH_CLICK_ID = "search_click_id"
/**
 * The quoted 'Z' is a literal letter, not a zone field, so formatting always prints Z whatever the
 * formatter's time zone is. The output shape is date, T, time with milliseconds, then Z.
 */
const val DATE_PATTERN_TIME_ZONE = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
/**
 * The pattern ends after the seconds, with no fraction or zone.
 */
const val DATE_PATTERN_ORDER = "yyyy-MM-dd'T'HH:mm:ss"
const val CODE_500 = 500
const val CODE_401 = 401

// Delivery Settings
const val DELIVERY_SETTINGS = "product/settingdelivery/"

/**
 * The L suffix types the default as Long, so it compares directly with Long ids.
 */
const val DEFAULT_FAV_ID = 0L

//Format
const val FORMAT_HH_MM = "HH:mm"
const val FORMAT_DD_MM_HH_MM = "dd.MM HH:mm"
const val FORMAT_HH_MM_DD_MMMM_YYYY = "HH:mm, dd MMMM yyyy"
/**
 * EE gives the short weekday name in the formatter's locale.
 */
const val FORMAT_DAY_OF_WEEK = "EE"
const val FORMAT_DAY_OF_WEEK_AND_DATE = "EE dd.MM"
/**
 * MMMM gives the full month name, not an abbreviation.
 */
const val FORMAT_DD_MMM = "dd MMMM"
const val FORMAT_DD_MMMM_YYYY = "dd MMMM yyyy"
const val FORMAT_DD_MM = "dd.MM"
const val FORMAT_DD_MM_YYYY = "dd.MM.yyyy"
/**
 * LLLL is the stand-alone month name, which differs from MMMM in languages that inflect month
 * names inside a date.
 */
const val FORMAT_MMMM_YYYY = "LLLL yyyy"

const val BUNDLE = "Bundle"
