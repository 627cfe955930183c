/*
 * Two-value enum, viewcart and viewmain, with constant names written in lowercase.
 */
package com.pririvex.library.data.model

enum class SectionType {
    viewcart, viewmain
}
