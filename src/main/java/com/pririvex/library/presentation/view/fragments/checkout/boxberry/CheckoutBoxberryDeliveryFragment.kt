/*
 * Shows the Boxberry checkout step, where the user picks courier delivery or pick-up, a city and
 * an address, all read from and written to the shared AppSettings.checkout.boxberryDelivery
 * object. setData fits the two radio buttons to what that object offers, shows the stored city and
 * runs onCheckedChanged so the address block matches the preselected mode. Clicks open
 * CitySearchFragment, which answers through onCitySelected, or OrderMapActivity, after whose
 * result the address block is redrawn. Mode switches and the first load are reported to the target
 * fragment when it is a CheckoutListener.
 */
package com.pririvex.library.presentation.view.fragments.checkout.boxberry

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.viewbinding.ViewBinding

import com.pririvex.library.R
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.data.model.City
import com.pririvex.library.databinding.FragmentCheckoutDeliverySdekBinding
import com.pririvex.library.presentation.view.activities.MAP_CODE_BOXBERRY
import com.pririvex.library.presentation.view.activities.OrderMapActivity
import com.pririvex.library.presentation.view.fragments.BaseFragment
import com.pririvex.library.presentation.view.fragments.checkout.BaseCheckoutDeliveryFragment
import com.pririvex.library.presentation.view.fragments.checkout.CheckoutListener
import com.pririvex.library.presentation.view.fragments.checkout.sdek.CITIES_BOXBERRY
import com.pririvex.library.presentation.view.fragments.checkout.sdek.CitySearchFragment
import com.pririvex.library.utils.fetchAccentColor
import com.pririvex.library.utils.showErrorAlert
import com.pririvex.library.utils.ui.InputLayoutView

import java.lang.ref.WeakReference

class CheckoutBoxberryDeliveryFragment : BaseCheckoutDeliveryFragment(), RadioGroup.OnCheckedChangeListener, CitySearchFragment.CitySelectedListener {

    /**
     * Throws if viewBinding is null, so the safe calls in the overrides below never get null from
     * it.
     */
    private val binding
        get() = viewBinding!! as FragmentCheckoutDeliverySdekBinding

    override val commentTextView: InputLayoutView?
        get() = binding?.comment

    override val deliveryButton: RadioButton?
        get() = binding?.delivery

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentCheckoutDeliverySdekBinding.inflate(inflater, container, false)
    }

    override fun setData(saved: Bundle?) {
        super.setData(saved)

        AppSettings.checkout?.boxberryDelivery?.apply {
            binding.delivery.visibility = if (hasDelivery()) View.VISIBLE else View.GONE
            binding.pickUp.visibility = if (hasPickUp()) View.VISIBLE else View.GONE
        }

        // The watcher lives as long as the date field, and the WeakReference keeps it from holding
        // the fragment reachable.
        binding.date.addTextChangedListener(TextChangedListener(WeakReference(this@CheckoutBoxberryDeliveryFragment)))

        updateCity()

        // Pick-up is preselected only when a pick-up place is already stored. onCheckedChanged is
        // called directly so the address block is drawn even if the group listener is not
        // installed yet.
        var selectDelivery = AppSettings.checkout?.boxberryDelivery?.address?.place == null
        onCheckedChanged(null, (if (selectDelivery) binding.delivery else binding.pickUp).id)
        if (selectDelivery) binding.delivery.isChecked = true else binding.pickUp.isChecked = true

        (targetFragment as? CheckoutListener)?.screenLoaded()
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        // The radio group listener is tied to the click listener, so passing null also stops
        // mode-switch handling.
        binding.orderType.setOnCheckedChangeListener(if (listener != null) this else null)

        binding.selectAddress.setOnClickListener(listener)
        binding.selectCity.setOnClickListener(listener)
    }

    override fun onClick(v: View?) {

        if (v?.id == binding.selectCity.id) {

            baseActivity.addFragment(CitySearchFragment.getInstance(CITIES_BOXBERRY, this))
            return
        }
        if (v?.id == binding.selectAddress.id) {

            var city = AppSettings.checkout?.boxberryDelivery?.city

            // An address can only be chosen once a city is stored; otherwise an alert is shown and
            // nothing opens.
            if (city == null) {
                baseActivity.showErrorAlert(baseActivity.getString(R.string.select_city))
                return
            }

            // request code 14: order map result
            startActivityForResult(OrderMapActivity.newIntent(baseActivity,  binding.orderType.checkedRadioButtonId == binding.delivery.id), MAP_CODE_BOXBERRY)
            return
        }
        // Any click other than the city or address buttons goes back.
        baseActivity.onBackPressed()
    }

    override fun onCitySelected(city: City?) {
        // Stores the choice on the shared checkout object before redrawing.
        AppSettings.checkout?.boxberryDelivery?.city = city
        updateCity()
    }

    private fun updateCity() {
        // With no city stored, the button keeps its layout text and color.
        AppSettings.checkout?.boxberryDelivery?.city?.let {
            binding.selectCity.setTextColor(baseActivity.fetchAccentColor(R.attr.colorTextBase))
            binding.selectCity.text = it.name
        }
    }

    private fun updateAddress() {
        AppSettings.checkout?.boxberryDelivery?.address?.let {
            binding.address.text = it.addressFormatted(baseActivity)
        }
    }

    /**
     * requestCode, resultCode and data are not inspected; the address block is redrawn from
     * AppSettings for the currently checked mode.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        onCheckedChanged(null, binding.orderType.checkedRadioButtonId)
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // Cleared first so each mode shows only its own address.
        binding.address.text = ""

        val place = AppSettings.checkout?.boxberryDelivery?.address?.place

        if (checkedId == binding.delivery.id) {

            if (place == null) updateAddress()

            binding.addressTitle.setText(R.string.set_address)
            binding.selectAddress.setText(R.string.select_other_address)

        } else {

            place?.let { binding.address.text = it.name }

            binding.addressTitle.setText(R.string.address_pickup)
            // With a single pick-up point the button offers to show it instead of choosing one.
            binding.selectAddress.setText(if (AppSettings.checkout?.singlePickUp() == true) R.string.show_pickup else R.string.select_pickup)

        }

        // Text that is only whitespace counts as empty, so the address view is hidden.
        binding.address.visibility = if (binding.address.text.trim().isNotBlank()) View.VISIBLE else View.GONE

        (targetFragment as? CheckoutListener)?.boxberrySwitchDeliveryType(checkedId == binding.delivery.id)
    }

    /**
     * Toggles the clear-date button as the date text changes, and does nothing once the fragment
     * has been collected.
     */
    private class TextChangedListener(private val weakReference: WeakReference<CheckoutBoxberryDeliveryFragment>) : TextWatcher {

        override fun afterTextChanged(s: Editable?) {}

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            weakReference.get()?.let {
                it.binding.clearDate.visibility = if (it.binding.date.text.isNotBlank()) View.VISIBLE else View.GONE
            }
        }
    }

    companion object {
        fun getInstance(listener: CheckoutListener): CheckoutBoxberryDeliveryFragment {
            val fragment = CheckoutBoxberryDeliveryFragment()
            // Throws ClassCastException if the listener is not a BaseFragment. The target request
            // code is 91.
            fragment.setTargetFragment(listener as BaseFragment, 91)
            // A fresh generated id per instance.
            fragment.frId = View.generateViewId().toLong()
            return fragment
        }
    }
}
