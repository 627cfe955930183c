/*
 * Returns the ViewModelStore of the lazily resolved owner. The first call resolves the Lazy, and
 * later calls reuse that owner.
 */
package com.pririvex.library.presentation.view.fragments

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class CartFragmentStoreProvider(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
