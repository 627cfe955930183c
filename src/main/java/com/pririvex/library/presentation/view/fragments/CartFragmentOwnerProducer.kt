/*
 * Forwards every call straight to the wrapped producer and keeps none of the owners it returns.
 */
package com.pririvex.library.presentation.view.fragments

import androidx.lifecycle.ViewModelStoreOwner

internal class CartFragmentOwnerProducer(private val ownerProducer: () -> ViewModelStoreOwner): () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
