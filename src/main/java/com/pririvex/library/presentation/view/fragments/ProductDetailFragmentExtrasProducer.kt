/*
 * Supplies the CreationExtras for a view model: an explicit extras producer wins, then the owner's
 * default extras if it implements HasDefaultViewModelProviderFactory, else CreationExtras.Empty.
 */
package com.pririvex.library.presentation.view.fragments

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ProductDetailFragmentExtrasProducer(val extrasProducer: (() -> CreationExtras)?, val ownerDelegate: Lazy<ViewModelStoreOwner>): () -> CreationExtras {
    override fun invoke(): CreationExtras = extrasProducer?.invoke()
                ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)
                    ?.defaultViewModelCreationExtras ?: CreationExtras.Empty
}
