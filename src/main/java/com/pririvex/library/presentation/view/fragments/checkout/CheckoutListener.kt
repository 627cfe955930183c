/*
 * Callbacks that a checkout screen implements so its step fragments can report city picks,
 * delivery-type switches, pay-button text, cart refreshes and bonus changes.
 */
package com.pririvex.library.presentation.view.fragments.checkout

interface CheckoutListener {
    fun screenLoaded()
    fun updateButtonPayText(buttonTitle: String?)
    fun sdekCitySelected(cityCode: String)
    fun npCitySelected(cityId: String)
    fun sdekSwitchDeliveryType(isDelivery: Boolean)
    fun needUpdateCart()
    fun defaultSwitchDeliveryType(isDelivery: Boolean)
    fun boxberrySwitchDeliveryType(isDelivery: Boolean)
    fun bonusesChanged(bonusesCount: Int)
}
