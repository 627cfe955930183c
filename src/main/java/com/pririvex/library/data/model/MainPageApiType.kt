/*
 * Constant names are lowercase, so valueOf() needs lowercase strings such as "unpaid_orders".
 */
package com.pririvex.library.data.model

enum class MainPageApiType {
    media,
    products,
    block,
    search,
    lastorder,
    buttons,
    text,
    unpaid_orders
}
