/*
 * Lists nine main-page block kinds, named differently from MainPageApiType's eight constants.
 */
package com.pririvex.library.data.model

enum class MainPageType {
    BANNERS, PRODUCTS, TEXT, STORIES, VIDEO, SEARCH, LAST_ORDER, BUTTON, UNPAID_ORDERS
}
