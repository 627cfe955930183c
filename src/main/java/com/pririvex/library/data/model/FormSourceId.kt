/*
 * Six lowercase constants; valueOf accepts only these exact lowercase strings.
 */
package com.pririvex.library.data.model

enum class FormSourceId {
    cabinet,
    tab_bar,
    home,
    cart,
    category,
    story
}
