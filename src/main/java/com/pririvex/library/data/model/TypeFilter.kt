/*
 * Filter kinds; with no SerializedName, Gson matches these constant names exactly.
 */
package com.pririvex.library.data.model

enum class TypeFilter {
    checkbox,
    price,
    radio,
    toggle,
    sorting
}
