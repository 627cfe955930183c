/*
 * Shows the Nova Poshta step of checkout, where the buyer picks courier delivery or branch pickup,
 * chooses a locality and then an address or a branch. All choices are stored in
 * `AppSettings.checkout?.poshtaNovaDelivery`, and every refresh reads them from there. A city has
 * to be stored before the address button does anything. Courier mode opens `OrderMapActivity`, and
 * branch mode opens `CitySearchFragment` with `PLACES_NP`. Map results and null search results
 * both lead back to `onCheckedChanged`, which redraws the address and then calls `updateCity`, and
 * `updateCity` reports the city id to the target `CheckoutListener`.
 */
package com.pririvex.library.presentation.view.fragments.checkout.poshta_nova

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup

import com.pririvex.library.R
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.data.model.City
import com.pririvex.library.data.model.Place
import com.pririvex.library.databinding.FragmentCheckoutDeliverySdekBinding
import com.pririvex.library.presentation.view.activities.MAP_CODE_NP
import com.pririvex.library.presentation.view.activities.OrderMapActivity
import com.pririvex.library.presentation.view.fragments.BaseFragment
import com.pririvex.library.presentation.view.fragments.checkout.BaseCheckoutDeliveryFragment
import com.pririvex.library.presentation.view.fragments.checkout.CheckoutListener
import com.pririvex.library.presentation.view.fragments.checkout.sdek.CITIES_NP
import com.pririvex.library.presentation.view.fragments.checkout.sdek.CitySearchFragment
import com.pririvex.library.presentation.view.fragments.checkout.sdek.PLACES_NP
import com.pririvex.library.utils.fetchAccentColor
import com.pririvex.library.utils.showErrorAlert
import com.pririvex.library.utils.ui.InputLayoutView

import java.lang.ref.WeakReference

class CheckoutPoshtaNovaDeliveryFragment : BaseCheckoutDeliveryFragment(), RadioGroup.OnCheckedChangeListener,
    CitySearchFragment.CitySelectedListener {

    companion object {
        fun getInstance(listener: CheckoutListener): CheckoutPoshtaNovaDeliveryFragment {
            val fragment = CheckoutPoshtaNovaDeliveryFragment()
            // The listener must be a `BaseFragment`, or the cast throws. It is stored as the
            // target fragment with request code 888.
            fragment.setTargetFragment(listener as BaseFragment, 888)
            fragment.frId = View.generateViewId().toLong()
            return fragment
        }
    }

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?) = FragmentCheckoutDeliverySdekBinding.inflate(inflater, container, false)
    private val binding get() = viewBinding as FragmentCheckoutDeliverySdekBinding
    override val commentTextView: InputLayoutView get() = binding.comment
    override val deliveryButton: RadioButton
        get() = binding.delivery

    override fun setData(saved: Bundle?) {
        super.setData(saved)
        // This reuses the SDEK layout, so the radio labels, the city title and the button text are
        // replaced here before anything is shown.
        binding.delivery.setText(R.string.by_courier)
        binding.pickUp.setText(R.string.to_branch)
        AppSettings.checkout?.poshtaNovaDelivery?.apply {
            binding.delivery.visibility = if (hasDelivery()) View.VISIBLE else View.GONE
            binding.pickUp.visibility = if (hasPickUp()) View.VISIBLE else View.GONE
        }
        // The watcher keeps only a weak reference, so the text field does not hold this fragment
        // strongly.
        val timeWatcher = TextChangedListener(WeakReference(this))
        binding.date.addTextChangedListener(timeWatcher)
        // If a city is already stored, its name is shown and reported right away. If none is
        // stored, nothing changes.
        updateCity()
        binding.cityTitle.setText(R.string.locality)
        binding.selectAddress.setText(R.string.select_item)
        // Branch pickup is the initial mode when it is offered, otherwise courier; the
        // refresh is called directly because the radio listener may not be attached yet.
        val startButton = if (binding.pickUp.visibility == View.VISIBLE) binding.pickUp else binding.delivery
        onCheckedChanged(null, startButton.id)
        startButton.isChecked = true
        (targetFragment as? CheckoutListener)?.let { it.screenLoaded() }
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        // The radio listener is attached only when a click listener is given. Passing null
        // detaches the radio group, the address button and the city button together.
        binding.orderType.setOnCheckedChangeListener(if (listener != null) this else null)
        binding.selectAddress.setOnClickListener(listener)
        binding.selectCity.setOnClickListener(listener)
    }

    override fun onClick(v: View?) {
        when (v?.id) {

            binding.selectCity.id -> {
                // The city search reports back through `onCitySelected`, because this fragment
                // implements `CitySelectedListener`.
                baseActivity.addFragment(CitySearchFragment.getInstance(CITIES_NP, this))
            }

            binding.selectAddress.id -> {
                val city = AppSettings.checkout?.poshtaNovaDelivery?.city
                // Both address paths need a stored city. Without one, only an error alert is
                // shown.
                if (city == null) {
                    baseActivity.showErrorAlert(baseActivity.getString(R.string.select_city))
                } else {
                    if (binding.delivery.isChecked) {
                        val checkedId = binding.orderType.checkedRadioButtonId
                        // This branch runs only while the courier button is checked, so the flag
                        // passed to the map is true here.
                        val intent = OrderMapActivity.newIntent(baseActivity, checkedId == binding.delivery.id)
                        startActivityForResult(intent, MAP_CODE_NP)
                    } else {
                        // Branch pickup uses the same search fragment, but in place mode instead
                        // of the map.
                        baseActivity.addFragment(CitySearchFragment.getInstance(PLACES_NP, this))
                    }
                }
            }

            else -> baseActivity.onBackPressed()
        }
    }

    override fun onCitySelected(city: City?) {
        if (city == null) {
            // A null result is treated as "something other than a city was picked". The current
            // mode is just redrawn from the stored state.
            onCheckedChanged(null, binding.orderType.checkedRadioButtonId)
        } else {
            AppSettings.checkout?.poshtaNovaDelivery?.city = city
            updateCity()
        }
    }

    private fun updateCity() {
        AppSettings.checkout?.poshtaNovaDelivery?.city?.apply {
            // The city label gets the normal text colour once a real city name replaces the
            // placeholder.
            binding.selectCity.setTextColor(baseActivity.fetchAccentColor(R.attr.colorTextBase))
            binding.selectCity.text = name
            (targetFragment as? CheckoutListener)?.let { it.npCitySelected(id) }
        }
    }

    private fun updateAddress() {
        AppSettings.checkout?.poshtaNovaDelivery?.address?.apply {
            binding.address.text = addressFormatted(baseActivity)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        onCheckedChanged(null, binding.orderType.checkedRadioButtonId)
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        binding.address.text = ""
        val nCheckout = AppSettings.checkout
        // The address is read again from `AppSettings` on each call, so changes stored by the map
        // or the search show up here.
        val place: Place? = nCheckout?.poshtaNovaDelivery?.address?.place
        if (checkedId == binding.delivery.id) {
            if (place == null) updateAddress()
            binding.addressTitle.setText(R.string.set_address)
        } else {
            // In pickup mode the branch name and its address are shown on two lines.
            place?.apply { binding.address.text = "$name\n$address" }
            binding.addressTitle.setText(R.string.pickup_filial)
        }
        binding.address.visibility = if (binding.address.text.trim().isNotBlank()) View.VISIBLE else View.GONE
        // Calling this at the end means `npCitySelected` fires on every mode switch and every
        // refresh while a city is stored.
        updateCity()
    }

    // Shows the clear button only while a date is entered
    private class TextChangedListener(private val weakReference: WeakReference<CheckoutPoshtaNovaDeliveryFragment>): TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

        /**
         * The field's current text is read instead of `s`. If the fragment has been collected,
         * nothing happens.
         */
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            weakReference.get()?.let {
                it.binding.clearDate.visibility = if (it.binding.date.text.isNotBlank()) View.VISIBLE else View.GONE
            }
        }

        override fun afterTextChanged(s: Editable?) { }
    }
}
