/*
 * A callback that receives an Int position through onSnapPositionChange.
 */
package com.pririvex.library.utils.ui

interface OnSnapPositionChangeListener {
    fun onSnapPositionChange(position: Int)
}
