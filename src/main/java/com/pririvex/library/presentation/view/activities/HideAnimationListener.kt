/*
 * Completes hiding the add-to-cart view when an animation ends, by removing it from layout and
 * moving it further down.
 */
package com.pririvex.library.presentation.view.activities

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.pririvex.library.databinding.ViewAddToCartBinding

class HideAnimationListener(private val binding: ViewAddToCartBinding) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        binding.root.visibility = View.GONE
        // This adds to the current offset instead of setting it, so each run shifts the view
        // again; for example, an offset of 0 becomes 1000.
        binding.root.translationY = binding.root.translationY + 1000
    }
}
