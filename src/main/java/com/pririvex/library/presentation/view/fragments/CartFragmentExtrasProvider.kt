/*
 * Produces CreationExtras for a ViewModel. It uses the caller's producer when that returns
 * non-null, otherwise the owner's default extras, or CreationExtras.Empty when the owner offers no
 * defaults.
 */
package com.pririvex.library.presentation.view.fragments

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class CartFragmentExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
): () -> CreationExtras {
    override fun invoke(): CreationExtras {
        var extras = extrasProducer?.invoke()

        if (extras != null) return extras

        // The lazy owner is read only here, so it stays unresolved whenever the producer already
        // supplied extras.
        val owner = ownerDelegate.value

        extras = if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }

        return extras
    }
}
