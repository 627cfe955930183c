/*
 * States of a detail bottom sheet: open, closed, or confirm pressed.
 */
package com.pririvex.library.presentation.view.viewmodels

internal enum class DetailState {
    OPEN, CLOSE, CONFIRMED_CLICKED
}
