/*
 * Returns the view model store of the lazily resolved owner, reading the Lazy only when invoke
 * runs.
 */
package com.pririvex.library.presentation.view.fragments

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ProductDetailFragmentViewModelStoreProducer(val ownerDelegate: Lazy<ViewModelStoreOwner>): () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
