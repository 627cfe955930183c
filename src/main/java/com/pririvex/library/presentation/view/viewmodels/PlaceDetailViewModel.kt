/*
 * Keeps bottom-sheet state for a place detail screen in two StateFlows, exposed as LiveData that
 * runs in viewModelScope. The sheet starts OPEN, and the three sheet methods only move it between
 * DetailState values. The delivery price is a nullable triple that updateDeliveryPrice sets and
 * showBottomSheet resets.
 */
package com.pririvex.library.presentation.view.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.pririvex.library.data.model.Delivery
import com.pririvex.library.data.model.Place
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

internal class PlaceDetailViewModel : ViewModel() {

    var place: Place? = null
    var selectedDelivery: Delivery? = null
    var showConfirmBtn: Boolean = true

    /**
     * A StateFlow drops a value equal to its current one, so calling hideBottomSheet twice emits
     * CLOSE only once.
     */
    private val sheetFlow = MutableStateFlow(DetailState.OPEN)
    val sheetLiveData: LiveData<DetailState> =
        sheetFlow.asLiveData(viewModelScope.coroutineContext)

    /**
     * Null means no price is known yet.
     */
    private val deliveryPriceFlow =
        MutableStateFlow<Triple<Boolean, String, String>?>(null)
    val deliveryPriceLiveData: LiveData<Triple<Boolean, String, String>?> =
        deliveryPriceFlow.asLiveData(viewModelScope.coroutineContext)

    fun hideBottomSheet() {
        sheetFlow.update { DetailState.CLOSE }
    }

    fun showBottomSheet() {
        // The price is reset before the sheet reopens, so a reopened sheet never starts with the
        // previous price.
        clearDeliveryPrice()
        sheetFlow.update { DetailState.OPEN }
    }

    fun onOptionsSelected() {
        sheetFlow.update { DetailState.CONFIRMED_CLICKED }
    }

    fun updateDeliveryPrice(first: Boolean, second: String, third: String) {
        deliveryPriceFlow.update { Triple(first, second, third) }
    }

    private fun clearDeliveryPrice() {
        deliveryPriceFlow.update { null }
    }
}
