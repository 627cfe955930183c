/*
 * Package names that Factory compares with the running app to choose the config host and the
 * reported bundle, plus the config base URLs and the HTTP timeout in seconds.
 */
package com.pririvex.library.data.api

internal const val PKG_TEST = "com.pririvex.lib"
internal const val PKG_LIBRARY = "com.pririvex.library"

internal const val PKG_B2C_TEST = "com.b2ckitdev.library"
internal const val PKG_B2C_DEMO = "com.b2ckit.demo"
internal const val PKG_B2C_HILLARY = "com.b2ckit.bc3"

/**
 * Each base URL ends in a slash, as Retrofit's baseUrl requires.
 */
internal const val CONFIG_BASE_DEV = "https://devapi.shop-one.example/openapi/v2/"
internal const val CONFIG_BASE_RU = "https://api.shop-one.example/openapi/v2/"

internal const val CONFIG_BASE_EU_DEV = "https://devapi.shop-two.example/openapi/v2/"
internal const val CONFIG_BASE_EU = "https://api.shop-two.example/openapi/v2/"

internal const val TIME_OUT = 600L
