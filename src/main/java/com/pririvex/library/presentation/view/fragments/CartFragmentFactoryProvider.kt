/*
 * Resolves a ViewModelProvider.Factory through the shared lazy owner delegate, so the owner is
 * only created when the factory is first requested.
 */
package com.pririvex.library.presentation.view.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Supplies the factory, preferring the owner's default factory and falling back to the fragment's
 * own default.
 */
internal class CartFragmentFactoryProvider(private val fragment: Fragment, private val ownerDelegate: Lazy<ViewModelStoreOwner>): () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerDelegate.value

        // Null here means the owner does not implement HasDefaultViewModelProviderFactory, which
        // sends the choice to the fragment's factory below.
        val factoryPromise = if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelProviderFactory
        } else {
            null
        }

        val factory = if (factoryPromise != null) {
            factoryPromise
        } else {
            fragment.defaultViewModelProviderFactory
        }

        return factory
    }
}
