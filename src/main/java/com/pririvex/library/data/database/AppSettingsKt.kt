/*
 * Integer and string codes for app settings, grouped by prefix: theme, set and category layouts,
 * product card types, on/off options, auth methods, order modes, image scaling, map providers,
 * header types and locale languages. Values are distinct within a group but repeat across groups,
 * so 1 is dark theme, a big horizontal set and a list category at once.
 */
package com.pririvex.library.data.database

internal const val THEME_LIGHT = 0
internal const val THEME_DARK = 1

internal const val SETS_H_BIG = 1
internal const val SETS_H_SMALL = 2
internal const val SETS_V_BIG = 3
internal const val SETS_V_SMALL = 4

/**
 * Category layouts run from 1 to 11 without gaps; suffixes are not ordinals, as CATEGORY_LIST_2 is
 * 5 while CATEGORY_GRID_2 is 9.
 */
internal const val CATEGORY_LIST = 1
internal const val CATEGORY_GRID = 2
internal const val CATEGORY_TAB = 3
internal const val CATEGORY_TAB_IMG = 4
internal const val CATEGORY_LIST_2 = 5
internal const val CATEGORY_LIST_6 = 6
internal const val CATEGORY_TAB_INFINITY = 7
internal const val CATEGORY_TAB_INFINITY_IMG = 8
internal const val CATEGORY_GRID_2 = 9
internal const val CATEGORY_GRID_3 = 10
internal const val CATEGORY_GRID_4 = 11

internal const val PRODUCT_TYPE_1 = 1
internal const val PRODUCT_TYPE_2 = 2
internal const val PRODUCT_TYPE_3 = 3
internal const val PRODUCT_TYPE_4 = 4
internal const val PRODUCT_TYPE_5 = 5
internal const val PRODUCT_TYPE_6 = 6
internal const val PRODUCT_TYPE_7 = 7
internal const val PRODUCT_TYPE_8 = 8
internal const val PRODUCT_TYPE_9 = 9
internal const val PRODUCT_TYPE_10 = 10
/**
 * Zero and minus one lie outside the 1 to 10 range of the numbered types, so neither collides with
 * them.
 */
internal const val PRODUCT_SIMILAR = 0
internal const val PRODUCT_GIFT = -1

internal const val OPTION_OFF = 0
internal const val OPTION_ON = 1

internal const val AUTH_EMAIL = 0
internal const val AUTH_SMS = 1
internal const val AUTH_PHONE = 2
internal const val AUTH_CUSTOM = 3

internal const val ORDER_WO_AUTH = 1
internal const val ORDER_WITH_OR_WO = 2

internal const val CENTER_CROP = 1
internal const val CENTER_FIT = 2

internal const val MAP_GOOGLE = "google"
internal const val MAP_YANDEX = "yandex"

internal const val HEADER_TYPE1 = 1
internal const val HEADER_TYPE2 = 2

/**
 * Two-letter lowercase ISO 639-1 codes, the form Locale.language returns for these languages.
 */
internal const val LOCALE_RU = "ru"
internal const val LOCALE_EN = "en"
internal const val LOCALE_UZ = "uz"
internal const val LOCALE_TG = "tg"
internal const val LOCALE_KY = "ky"
internal const val LOCALE_UK = "uk"
internal const val LOCALE_PL = "pl"
internal const val LOCALE_AZ = "az"
internal const val LOCALE_AR = "ar"
