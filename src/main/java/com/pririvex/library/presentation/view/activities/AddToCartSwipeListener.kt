/*
 * Routes touches on the add-to-cart view to the activity: an upward swipe starts its hide
 * animation, and a tap opens the cart.
 */
package com.pririvex.library.presentation.view.activities

import android.annotation.SuppressLint
import android.view.View
import com.pririvex.library.databinding.ViewAddToCartBinding
import com.pririvex.library.utils.ui.OnSwipeTouchListener

@SuppressLint("ClickableViewAccessibility")
class AddToCartSwipeListener(
    private val activity: MainActivity,
    private val binding: ViewAddToCartBinding
) : OnSwipeTouchListener(activity) {
    override fun onSwipeTop() {
        activity.hideAnimation()
    }

    override fun onClickItem() {
        activity.openCart()
        // A tap bypasses the hide animation, so the view is removed from layout directly here.
        binding.root.visibility = View.GONE
    }
}
