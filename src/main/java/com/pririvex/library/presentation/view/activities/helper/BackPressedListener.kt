/*
 * Callback contract for passing a back-press event to an implementer.
 */
package com.pririvex.library.presentation.view.activities.helper

interface BackPressedListener {
    fun onBackPressed()
}
