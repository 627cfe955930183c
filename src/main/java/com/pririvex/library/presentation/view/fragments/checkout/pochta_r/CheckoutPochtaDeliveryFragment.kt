/*
 * Shows the post delivery step of checkout, where the buyer picks home delivery or pickup and sees
 * the address that goes with that choice. The delivery options and the stored address come from
 * `AppSettings.checkout?.pochtaDelivery`. `setData` shows only the offered options and picks the
 * start mode. `onCheckedChanged` redraws the address block and tells the target `CheckoutListener`
 * which mode is active. The address button opens `OrderMapActivity`, and its result leads to the
 * same redraw.
 */
package com.pririvex.library.presentation.view.fragments.checkout.pochta_r

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup

import com.pririvex.library.R
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.databinding.FragmentCheckoutDeliveryBinding
import com.pririvex.library.presentation.view.activities.MAP_CODE_POCHTA
import com.pririvex.library.presentation.view.activities.OrderMapActivity
import com.pririvex.library.presentation.view.fragments.BaseFragment
import com.pririvex.library.presentation.view.fragments.checkout.BaseCheckoutDeliveryFragment
import com.pririvex.library.presentation.view.fragments.checkout.CheckoutListener
import com.pririvex.library.utils.ui.InputLayoutView

class CheckoutPochtaDeliveryFragment : BaseCheckoutDeliveryFragment(), RadioGroup.OnCheckedChangeListener {

    companion object {
        /**
         * The listener must be a `BaseFragment`, or the cast throws. It becomes the target
         * fragment with request code 91, and later callbacks reach it through `targetFragment`.
         */
        fun getInstance(listener: CheckoutListener): CheckoutPochtaDeliveryFragment {
            val fragment = CheckoutPochtaDeliveryFragment()
            fragment.setTargetFragment(listener as BaseFragment, 91)
            // `generateViewId` gives an id that is unique in this process, so several instances
            // never share `frId`.
            fragment.frId = View.generateViewId().toLong()
            return fragment
        }
    }

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?) = FragmentCheckoutDeliveryBinding.inflate(inflater, container, false)
    private val binding get() = viewBinding as FragmentCheckoutDeliveryBinding
    override val commentTextView: InputLayoutView get() = binding.comment
    override val deliveryButton: RadioButton
        get() = binding.delivery

    override fun setData(saved: Bundle?) {
        super.setData(saved)
        AppSettings.checkout?.pochtaDelivery?.apply {
            binding.delivery.visibility = if (hasDelivery()) View.VISIBLE else View.GONE
            binding.pickUp.visibility = if (hasPickUp()) View.VISIBLE else View.GONE
        }
        // With no stored pickup place the screen starts in delivery mode. Once a place is saved it
        // reopens on pickup.
        val needsShowAddress = AppSettings.checkout?.pochtaDelivery?.address?.place == null
        // The redraw is called directly, since setting `isChecked` below only reaches
        // `onCheckedChanged` if the radio listener is already attached.
        onCheckedChanged(null, if (needsShowAddress) binding.delivery.id else binding.pickUp.id)

        if (needsShowAddress) {
            binding.delivery.isChecked = true
        } else {
            binding.pickUp.isChecked = true
        }
        (targetFragment as? CheckoutListener)?.let { it.screenLoaded() }
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        // The radio listener is attached only together with a click listener. Passing null
        // detaches both.
        binding.orderType.setOnCheckedChangeListener(if (listener != null) this else null)
        binding.selectAddress.setOnClickListener(listener)
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            binding.selectAddress.id -> {
                val checkedId = binding.orderType.checkedRadioButtonId
                // The boolean tells the map whether the home delivery option is checked (true) or
                // pickup (false).
                val intent = OrderMapActivity.newIntent(baseActivity, checkedId == binding.delivery.id)
                startActivityForResult(intent, MAP_CODE_POCHTA)
            }
            else -> baseActivity.onBackPressed()
        }
    }

    private fun updateAddress() {
        AppSettings.checkout?.pochtaDelivery?.address?.apply {
            binding.address.text = addressFormatted(baseActivity)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The address block is redrawn from the stored state using the current mode, whatever the
        // request or result code is.
        onCheckedChanged(null, binding.orderType.checkedRadioButtonId)
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // The text is cleared first, so that the visibility check below is false when neither
        // branch fills it.
        binding.address.text = ""
        val place = AppSettings.checkout?.pochtaDelivery?.address?.place
        if (checkedId == binding.delivery.id) {
            // In delivery mode the formatted address is shown only while no pickup place is
            // stored. Otherwise the line stays empty and is hidden.
            if (place == null) updateAddress()
            binding.addressTitle.setText(R.string.set_address)
            binding.selectAddress.setText(R.string.select_other_address)
        } else {
            place?.apply { binding.address.text = name }
            binding.addressTitle.setText(R.string.address_pickup)
            binding.selectAddress.setText(if (AppSettings.checkout?.singlePickUp() == true) R.string.show_pickup else R.string.select_pickup)
        }
        binding.address.visibility = if (binding.address.text.trim().isNotBlank()) View.VISIBLE else View.GONE
        (targetFragment as? CheckoutListener)?.let { it.boxberrySwitchDeliveryType(checkedId == binding.delivery.id) }
    }
}
