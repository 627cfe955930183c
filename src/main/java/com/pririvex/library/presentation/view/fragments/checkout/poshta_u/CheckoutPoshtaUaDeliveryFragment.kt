/*
 * Shows the delivery screen for the poshtaUaDelivery checkout. setData shows only the delivery and
 * pick-up buttons that AppSettings.checkout.poshtaUaDelivery offers, hides the address block and
 * sets a poshta-specific comment hint. It checks pick-up only when a saved address already has a
 * place, then calls screenLoaded on the target CheckoutListener. Clicks are ignored, so nothing
 * here changes the stored address.
 */
package com.pririvex.library.presentation.view.fragments.checkout.poshta_u

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.viewbinding.ViewBinding
import com.pririvex.library.R
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.databinding.FragmentCheckoutDeliveryBinding
import com.pririvex.library.presentation.view.fragments.BaseFragment
import com.pririvex.library.presentation.view.fragments.checkout.BaseCheckoutDeliveryFragment
import com.pririvex.library.presentation.view.fragments.checkout.CheckoutListener
import com.pririvex.library.utils.ui.InputLayoutView

class CheckoutPoshtaUaDeliveryFragment : BaseCheckoutDeliveryFragment() {

    /**
     * The !! throws if this is read while no binding is held, so use it only while the view
     * exists.
     */
    private val binding: FragmentCheckoutDeliveryBinding get() = viewBinding!! as FragmentCheckoutDeliveryBinding

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentCheckoutDeliveryBinding.inflate(inflater, container, false)
    }

    override val commentTextView: InputLayoutView? get() = binding?.comment
    override val deliveryButton: RadioButton? get() = binding?.delivery

    override fun setData(saved: Bundle?) {
        super.setData(saved)
        // If checkout or poshtaUaDelivery is null, both buttons keep the visibility set in the
        // layout.
        AppSettings.checkout?.poshtaUaDelivery?.let { poshtaUa ->
            binding.delivery.visibility = if (poshtaUa.hasDelivery()) View.VISIBLE else View.GONE
            binding.pickUp.visibility = if (poshtaUa.hasPickUp()) View.VISIBLE else View.GONE
        }
        binding.checkoutAddressLayout.visibility = View.GONE
        binding.addressTitle.visibility = View.GONE
        binding.comment.hint = baseActivity.getString(R.string.comment_to_poshta)
        // Example: a saved address whose place is null checks delivery, and any non-null place
        // checks pick-up; a null checkout also checks delivery.
        if (AppSettings.checkout?.poshtaUaDelivery?.address?.place == null) {
            binding.delivery.isChecked = true
        } else {
            binding.pickUp.isChecked = true
        }
        (targetFragment as? CheckoutListener)?.screenLoaded()
    }

    override fun onClick(v: View?) {}

    override fun setOnClickListener(listener: View.OnClickListener?) {}

    companion object {
        /**
         * The listener must be a BaseFragment or the cast throws ClassCastException; it becomes
         * the target fragment that receives screenLoaded, and frId gets a freshly generated view
         * id.
         */
        fun getInstance(listener: CheckoutListener) = CheckoutPoshtaUaDeliveryFragment().apply {
            setTargetFragment(listener as BaseFragment, 91)
            frId = View.generateViewId().toLong()
        }
    }
}
