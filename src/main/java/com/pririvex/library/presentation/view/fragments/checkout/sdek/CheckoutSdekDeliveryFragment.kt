/*
 * Drives the delivery or pick-up choice for the sdekDelivery checkout, keeping all of its state in
 * AppSettings.checkout.sdekDelivery. setData shows the order types sdekDelivery supports, restores
 * the city and picks delivery unless a saved address has a place. onCheckedChanged then rewrites
 * the address row and button labels and reports the type to the target CheckoutListener. A city is
 * chosen through CitySearchFragment in CITIES_SDEK mode and comes back through onCitySelected. An
 * address is chosen in OrderMapActivity, and onActivityResult redraws it from AppSettings.
 */
package com.pririvex.library.presentation.view.fragments.checkout.sdek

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
import com.pririvex.library.presentation.view.activities.MAP_CODE_SDEK
import com.pririvex.library.presentation.view.activities.OrderMapActivity
import com.pririvex.library.presentation.view.fragments.BaseFragment
import com.pririvex.library.presentation.view.fragments.checkout.BaseCheckoutDeliveryFragment
import com.pririvex.library.presentation.view.fragments.checkout.CheckoutListener
import com.pririvex.library.utils.fetchAccentColor
import com.pririvex.library.utils.showErrorAlert
import com.pririvex.library.utils.ui.InputLayoutView
import java.lang.ref.WeakReference

class CheckoutSdekDeliveryFragment : BaseCheckoutDeliveryFragment(),
    RadioGroup.OnCheckedChangeListener, CitySearchFragment.CitySelectedListener {

    private val binding: FragmentCheckoutDeliverySdekBinding get() = viewBinding!! as FragmentCheckoutDeliverySdekBinding

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentCheckoutDeliverySdekBinding.inflate(inflater, container, false)
    }

    override val commentTextView: InputLayoutView? get() = binding?.comment
    override val deliveryButton: RadioButton? get() = binding?.delivery

    override fun setData(saved: Bundle?) {
        super.setData(saved)
        AppSettings.checkout?.sdekDelivery?.let { sdek ->
            binding.delivery.visibility = if (sdek.hasDelivery()) View.VISIBLE else View.GONE
            binding.pickUp.visibility = if (sdek.hasPickUp()) View.VISIBLE else View.GONE
        }
        // The watcher holds the fragment through a WeakReference, so the EditText's listener alone
        // does not keep the fragment reachable.
        binding.date.addTextChangedListener(TextChangedListener(WeakReference(this)))
        updateCity()
        val isDelivery = AppSettings.checkout?.sdekDelivery?.address?.place == null
        // Called directly with a null group so the address row, labels and the
        // sdekSwitchDeliveryType report are set up without relying on the RadioGroup to announce a
        // change.
        onCheckedChanged(null, if (isDelivery) binding.delivery.id else binding.pickUp.id)

        if (isDelivery) binding.delivery.isChecked = true else binding.pickUp.isChecked = true
        (targetFragment as? CheckoutListener)?.screenLoaded()
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        // A null listener also detaches the checked-change listener, so detaching clicks stops
        // order-type callbacks as well.
        binding.orderType.setOnCheckedChangeListener(if (listener != null) this else null)
        binding.selectAddress.setOnClickListener(listener)
        binding.selectCity.setOnClickListener(listener)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Passing this makes this fragment the search screen's target, so the chosen city
            // returns through onCitySelected.
            binding.selectCity.id -> baseActivity.addFragment(CitySearchFragment.getInstance(CITIES_SDEK, this))
            binding.selectAddress.id -> {
                val city = AppSettings.checkout?.sdekDelivery?.city
                // An address cannot be picked before a city is stored; the user sees a select_city
                // error alert instead.
                if (city == null) {
                    baseActivity.showErrorAlert(baseActivity.getString(R.string.select_city))
                } else {
                    // The boolean passed is true when the delivery button is the checked one,
                    // false for pick-up.
                    val intent = OrderMapActivity.newIntent(
                        baseActivity,
                        binding.orderType.checkedRadioButtonId == binding.delivery.id
                    )
                    startActivityForResult(intent, MAP_CODE_SDEK)
                }
            }
            else -> baseActivity.onBackPressed()
        }
    }

    override fun onCitySelected(city: City?) {
        // A null city is stored as it is; updateCity then leaves the screen and the listener
        // untouched.
        AppSettings.checkout?.sdekDelivery?.city = city
        updateCity()
    }

    private fun updateCity() {
        // Does nothing when no city is stored; otherwise it shows the name in the base text colour
        // and sends the city id to the target listener.
        AppSettings.checkout?.sdekDelivery?.city?.let { city ->
            binding.selectCity.setTextColor(baseActivity.fetchAccentColor(R.attr.colorTextBase))
            binding.selectCity.text = city.name
            (targetFragment as? CheckoutListener)?.sdekCitySelected(city.id)
        }
    }

    private fun updateAddress() {
        // Leaves the address text as it is when no address is saved.
        AppSettings.checkout?.sdekDelivery?.address?.let {
            binding.address.text = it.addressFormatted(baseActivity)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // requestCode, resultCode and data are not read; the screen is redrawn from AppSettings
        // for whichever type is currently checked.
        onCheckedChanged(null, binding.orderType.checkedRadioButtonId)
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // Cleared first so text left over from the other order type does not stay on screen; the
        // visibility check at the end hides the row if nothing replaces it.
        binding.address.text = ""
        val point = AppSettings.checkout?.sdekDelivery?.address?.place
        when (checkedId) {
            binding.delivery.id -> {
                // For delivery the formatted address is shown only when the saved address has no
                // place, so an address tied to a place is not shown as a delivery address.
                if (point == null) updateAddress()

                binding.addressTitle.setText(R.string.set_address)
                binding.selectAddress.setText(R.string.select_other_address)
            }
            else -> {
                // For pick-up only the place name is shown; a saved address without a place leaves
                // the row empty and hidden.
                point?.let { binding.address.text = it.name }

                binding.addressTitle.setText(R.string.address_pickup)
                binding.selectAddress.setText(
                    AppSettings.checkout?.singlePickUp().let {
                        // singlePickUp is reached through a safe call, so a null checkout gives
                        // null and selects select_pickup, the same as false.
                        if (it == true) R.string.show_pickup else R.string.select_pickup
                    }
                )
            }
        }
        // Example: text of only spaces trims to blank, so the address row is hidden.
        binding.address.visibility = if (binding.address.text.trim().isBlank()) View.GONE else View.VISIBLE
        (targetFragment as? CheckoutListener)?.sdekSwitchDeliveryType(checkedId == binding.delivery.id)
    }

    // Shows the clear button only while a date is entered
    private class TextChangedListener(private val weakReference: WeakReference<CheckoutSdekDeliveryFragment>) : TextWatcher {

        override fun afterTextChanged(s: Editable?) {}

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            weakReference.get()?.run {
                // Whitespace-only text counts as blank and hides the clear button; once the
                // fragment has been collected the callback does nothing.
                binding.clearDate.visibility = if (binding.date.text.isBlank()) View.GONE else View.VISIBLE
            }
        }
    }

    companion object {
        /**
         * The listener must be a BaseFragment or the cast throws; it becomes the target that
         * receives screenLoaded, sdekCitySelected and sdekSwitchDeliveryType.
         */
        fun getInstance(listener: CheckoutListener) = CheckoutSdekDeliveryFragment().apply {
            setTargetFragment(listener as BaseFragment, 91)
            frId = View.generateViewId().toLong()
        }
    }
}
