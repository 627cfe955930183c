/*
 * Wraps a function that yields a ViewModelStoreOwner and calls it anew on every invoke.
 */
package com.pririvex.library.presentation.view.fragments

import androidx.lifecycle.ViewModelStoreOwner

class ProductDetailFragmentOwnerProducer(val ownerProducer: () -> ViewModelStoreOwner): () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
