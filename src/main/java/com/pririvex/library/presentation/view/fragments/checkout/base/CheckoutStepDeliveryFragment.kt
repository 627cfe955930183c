/*
 * Runs the delivery-or-pickup step of checkout. A radio group switches the mode, an address field
 * shows the chosen address or pickup point, and a list shows days or time intervals. setData wires
 * the adapters, discount labels and the date-picker result listener, then picks a default mode
 * after a short delay. onCheckedChanged swaps the address kept in
 * AppSettings.checkout.defaultDelivery with copies held in DataManager.tempDelivery and
 * tempPickup, and then calls onDateIntervalSelected. That method shows a placeholder, builds plain
 * days locally, or asks CheckoutPresenter for intervals, which come back through renderInterval.
 * Chosen dates go into selectedDeliveryDate or selectedPickupDate, and the target CheckoutListener
 * is told to refresh the cart.
 */
package com.pririvex.library.presentation.view.fragments.checkout.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import com.google.gson.Gson
import com.pririvex.library.R
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.data.database.DataManager
import com.pririvex.library.data.model.AddressUser
import com.pririvex.library.data.model.DateItem
import com.pririvex.library.data.model.DiscountPurpose
import com.pririvex.library.data.model.GroupPlace
import com.pririvex.library.data.model.Interval
import com.pririvex.library.data.model.Place
import com.pririvex.library.data.model.ProductLabel
import com.pririvex.library.data.model.SdekDelivery
import com.pririvex.library.data.model.TypeDelivery
import com.pririvex.library.data.model.ZoneResult
import com.pririvex.library.databinding.FragmentCheckoutDeliveryBinding
import com.pririvex.library.presentation.presenter.CheckoutPresenter
import com.pririvex.library.presentation.view.activities.MAP_CODE
import com.pririvex.library.presentation.view.activities.MainActivity
import com.pririvex.library.presentation.view.activities.OrderMapActivity
import com.pririvex.library.presentation.view.adapters.BaseAdapter
import com.pririvex.library.presentation.view.adapters.IntervalAdapter
import com.pririvex.library.presentation.view.adapters.IntervalExpressAdapter
import com.pririvex.library.presentation.view.fragments.BaseFragment
import com.pririvex.library.presentation.view.fragments.DateIntervalFragment
import com.pririvex.library.presentation.view.fragments.checkout.BaseCheckoutDeliveryFragment
import com.pririvex.library.presentation.view.fragments.checkout.CheckoutListener
import com.pririvex.library.presentation.view.loaddata.CheckoutDataView
import com.pririvex.library.utils.getInt
import com.pririvex.library.utils.isDateToday
import com.pririvex.library.utils.showErrorAlert
import com.pririvex.library.utils.ui.InputLayoutView
import com.pririvex.library.utils.ui.LabelView
import java.lang.ref.WeakReference
import java.util.Calendar

/**
 * Acts as the presenter's view, so renderInterval and renderZoneResult land here. It is also its
 * own RadioGroup listener, which setOnClickListener attaches or detaches.
 */
class CheckoutStepDeliveryFragment : BaseCheckoutDeliveryFragment(), CheckoutDataView,
    RadioGroup.OnCheckedChangeListener {

    /**
     * Discount labels shown next to each radio button. They stay null when AppSettings.discounts
     * has no discount of the matching purpose, and the safe calls in onCheckedChanged then skip
     * them.
     */
    private var deliveryTagView: LabelView? = null
    private var pickupTagView: LabelView? = null

    private var adapterInterval: IntervalAdapter? = null
    private var adapterExpress: IntervalExpressAdapter? = null

    private var presenter: CheckoutPresenter? = null

    /**
     * These flags are set the first time renderInterval receives today's date for that mode, and
     * nothing here resets them. While a flag is true, the intervals-ended notice stays hidden for
     * that mode even when a later day is returned.
     */
    private var hasTodayDelivery = false
    private var hasTodayPickup = false

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentCheckoutDeliveryBinding.inflate(inflater, container, false)
    }

    /**
     * Casts the inherited viewBinding. The !! throws when it is null.
     */
    private val binding: FragmentCheckoutDeliveryBinding
        get() = viewBinding!! as FragmentCheckoutDeliveryBinding
    /**
     * Gives the base class access to the comment input and the delivery radio button of this
     * layout.
     */
    override val commentTextView: InputLayoutView?
        get() = binding?.comment
    override val deliveryButton: RadioButton?
        get() = binding?.delivery

    /**
     * The presenter is released with the view, and setData creates a new one.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        presenter?.destroy()
    }

    override fun setData(saved: Bundle?) {
        super.setData(saved)

        // The date picker sends back the chosen DateItem as JSON under "data". The item is stored
        // for the current mode, and the intervals are reloaded for that date.
        baseActivity.supportFragmentManager.setFragmentResultListener(
            "DateIntervalFragment", this
        ) { _, bundle ->
            val item = Gson().fromJson(
                bundle.getString("data"), DateItem::class.java
            )
            if (isDelivery) {
                selectedDeliveryDate = item
            } else {
                selectedPickupDate = item
            }
            onDateIntervalSelected(item)
        }

        // The presenter must exist before onDateIntervalSelected runs, which first happens in the
        // delayed default selection at the end of this method.
        presenter = CheckoutPresenter(this)

        adapterInterval = IntervalAdapter(arrayListOf(), true, intervalListener)
        binding?.intervalItems?.run {
            setAdapter(adapterInterval)
        }

        adapterExpress = IntervalExpressAdapter(arrayListOf(), expressListener)
        binding?.expressItems?.run {
            setAdapter(adapterExpress)
        }

        // Hides whichever mode the default delivery settings do not offer. The delayed default
        // selection below reads this visibility.
        AppSettings.checkout?.defaultDelivery?.also {
            binding?.delivery?.visibility = if (it.hasDelivery()) View.VISIBLE else View.GONE
            binding?.pickUp?.visibility =  if (it.hasPickUp()) View.VISIBLE else View.GONE
        }

        // Empties the tag containers so that a repeated setData does not stack a second label next
        // to each button.
        binding?.deliveryTag?.removeAllViews()
        binding?.pickupTag?.removeAllViews()

        // Only the first CartDelivery discount is shown. Its amount string becomes the label text,
        // and the button gets left padding and vertical centring to sit beside it.
        AppSettings.discounts
            ?.find { it.purpose == DiscountPurpose.CartDelivery }
            ?.also {
                binding?.delivery?.setPadding(baseActivity.resources.getDimensionPixelOffset(R.dimen.base_margin), 0, 0, 0)
                binding?.delivery?.gravity = Gravity.CENTER_VERTICAL
                deliveryTagView = LabelView(baseActivity, true).apply {
                    setView(
                        ProductLabel(
                            id = -4,
                            name = it.getAmountStr()
                        )
                    )
                }
                binding?.deliveryTag?.addView(deliveryTagView)
            }

        // Same as the delivery label, for the first CartPickup discount.
        AppSettings.discounts
            ?.find { it.purpose == DiscountPurpose.CartPickup }
            ?.also {
                binding?.pickUp?.setPadding(baseActivity.resources.getDimensionPixelOffset(R.dimen.base_margin), 0, 0, 0)
                binding?.pickUp?.gravity = Gravity.CENTER_VERTICAL
                pickupTagView = LabelView(baseActivity, true).apply {
                    setView(
                        ProductLabel(
                            id = -4,
                            name = it.getAmountStr()
                        )
                    )
                }
                binding?.pickupTag?.addView(pickupTagView)
            }

        // INVISIBLE rather than GONE, so the view keeps its space when the selected type is
        // no_delivery.
        mainView?.apply {
            visibility = if (AppSettings.checkout?.selected?.type != TypeDelivery.no_delivery) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
        }

        // The watcher hides the address field whenever its text is blank.
        binding?.address?.apply {
            addTextChangedListener(TextChangedListener(WeakReference(this@CheckoutStepDeliveryFragment)))
        }
        binding?.pickUp?.also {
            it.postDelayed(
                {
                    // Delivery becomes the default when no pickup place is stored and the delivery
                    // button is visible. For example, a null place with delivery visible gives
                    // defaultLocal true, so the delivery id is passed on. Any other combination
                    // selects pickup.
                    val defaultLocal = AppSettings.checkout?.defaultDelivery?.address?.place == null && binding?.delivery?.visibility == View.VISIBLE
                    // With warehouses enabled, a stored address without a warehouse is dropped
                    // before the mode is applied.
                    if (AppSettings.isWarehouses) {
                        AppSettings.checkout?.defaultDelivery?.address?.warehouse ?: run {
                            AppSettings.checkout?.defaultDelivery?.address = null
                        }
                    }
                    // The mode is applied directly before the button is checked. If the group
                    // listener is attached and the checked id changes, setting isChecked runs
                    // onCheckedChanged a second time.
                    onCheckedChanged(null, if (defaultLocal) binding?.delivery?.id ?: 0 else binding?.pickUp?.id ?: 0)
                    if (defaultLocal) {
                        binding?.delivery?.isChecked = true
                    } else {
                        binding?.pickUp?.isChecked = true
                    }
                    (targetFragment as? CheckoutListener)?.screenLoaded()
                }, 300L
            )
        }
    }

    /**
     * A non-null listener attaches this fragment to the radio group. A null listener detaches the
     * group and both clickable views.
     */
    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding?.orderType?.setOnCheckedChangeListener(if (listener != null) this else null)
        binding?.selectAddress?.setOnClickListener(listener)
        binding?.otherDays?.setOnClickListener(listener)
    }

    /**
     * The map screen gets a flag that is true when delivery is the checked mode. Any click on a
     * view other than the two known ones behaves like back.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            binding?.selectAddress?.id -> {
                startActivityForResult(
                    OrderMapActivity.newIntent(
                        baseActivity,
                        binding?.orderType?.checkedRadioButtonId == binding?.delivery?.id
                    ),
                    MAP_CODE
                )
            }
            binding?.otherDays?.id -> {
                showDatePicker()
            }
            else -> {
                baseActivity.onBackPressed()
            }
        }
    }

    /**
     * Performs the same checks as showDatePicker but without side effects. Zone delivery needs a
     * zone result, delivery needs non-blank address text, and pickup needs a stored place.
     */
    private fun canSelectDate(): Boolean {
        val hasPlace = AppSettings.checkout?.selected?.address?.place != null
        if (isDelivery && AppSettings.checkout?.selected?.isZoneDelivery() == true && AppSettings.checkout?.selected?.zoneResult == null) {
            return false
        }
        if (isDelivery && binding.address.text.isNullOrBlank()) {
            return false
        }
        return isDelivery || hasPlace
    }

    /**
     * A missing zone result is not an error here. The presenter checks the zone for the stored
     * coordinates, and renderZoneResult calls this method again once the zone is accepted.
     */
    private fun showDatePicker() {
        val hasPlace = AppSettings.checkout?.selected?.address?.place != null
        if (isDelivery && AppSettings.checkout?.selected?.isZoneDelivery() == true && AppSettings.checkout?.selected?.zoneResult == null) {
            presenter?.checkZoneDelivery(
                AppSettings.checkout?.selected?.address?.lat,
                AppSettings.checkout?.selected?.address?.lon
            )
            return
        }
        if (isDelivery && binding.address.text.isNullOrBlank()) {
            showErrorAlert(baseActivity, baseActivity.getString(R.string.enter_address))
            return
        }
        if (!isDelivery && !hasPlace) {
            showErrorAlert(baseActivity, baseActivity.getString(R.string.enter_address))
            return
        }
        // Passes the current mode's selection so the picker can start from it.
        baseActivity.addFragment(
            DateIntervalFragment.getInstance(
                isDelivery, if (isDelivery) selectedDeliveryDate else selectedPickupDate
            )
        )
    }

    /**
     * Leaves the field untouched when no default address is stored.
     */
    private fun updateAddress() {
        AppSettings.checkout?.defaultDelivery?.address?.also {
            binding?.address?.setText(it.addressFormatted(baseActivity))
        }
    }

    /**
     * RESULT_FIRST_USER from the map screen opens the cart. Any RESULT_OK, whatever the request
     * code, clears the current mode's date and re-applies the checked mode, which reloads the
     * address and the intervals.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            requestCode == MAP_CODE && resultCode == Activity.RESULT_FIRST_USER -> {
                (baseActivity as? MainActivity)?.openCart()
            }
            resultCode == Activity.RESULT_OK -> {
                if (binding?.orderType?.checkedRadioButtonId == binding?.delivery?.id) {
                    selectedDeliveryDate = null
                } else {
                    selectedPickupDate = null
                }
                onCheckedChanged(
                    null,
                    binding.orderType.checkedRadioButtonId
                )
            }
        }
    }

    /**
     * Clears the address text, then swaps addresses between modes. Switching to pickup with no
     * stored place restores DataManager.tempPickup. Switching to delivery while a pickup place is
     * stored restores tempDelivery and its zone, then sets tempPlace to null so updateAddress
     * fills the field.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        binding?.address?.setText("")
        // This local value shadows the inherited isDelivery only inside this method. Helpers such
        // as onDateIntervalSelected still read the inherited one.
        val isDelivery = (checkedId == binding?.delivery?.id)

        deliveryTagView?.updateDiscountDeliveryState(isDelivery)
        pickupTagView?.updateDiscountDeliveryState(!isDelivery)
        var tempPlace = AppSettings.checkout?.defaultDelivery?.address?.place
        if (tempPlace == null && !isDelivery) {
            DataManager.tempPickup?.also {
                AppSettings.checkout?.defaultDelivery?.address = it
                tempPlace = it.place
            }
        } else if (isDelivery && tempPlace != null) {
            DataManager.tempDelivery?.also {
                AppSettings.checkout?.defaultDelivery?.address = it
                AppSettings.checkout?.defaultDelivery?.zoneResult = it.deliveryZone
                tempPlace = null
            }
        }
        // The date section and the other-days button follow the delivery flags. The title says
        // interval or date depending on whether interval delivery is on.
        if (isDelivery) {
            binding?.dateDeliveryLayout?.visibility = if (AppSettings.isDateDeliveryOrder) View.VISIBLE else View.GONE
            binding?.otherDays?.visibility = if (AppSettings.isIntervalDelivery) View.VISIBLE else View.GONE
            binding?.dateIntervalTitle?.setText(if (AppSettings.isIntervalDelivery) R.string.delivery_date_interval else R.string.delivery_date)
            if (tempPlace == null) {
                updateAddress()
            }
            // The current zone is copied into the address before it is saved, so restoring
            // tempDelivery later also restores its zone.
            AppSettings.checkout?.defaultDelivery?.address?.also {
                it.deliveryZone = AppSettings.checkout?.defaultDelivery?.zoneResult
            }
            DataManager.tempDelivery = AppSettings.checkout?.defaultDelivery?.address
            binding?.addressTitle?.setText(R.string.set_address)
            binding?.addressTitle2?.setText(R.string.address_name)
            onDateIntervalSelected(selectedDeliveryDate)
        } else {
            // A stored pickup place means the address is not a delivery address, so its zone
            // result is dropped.
            if (tempPlace != null) {
                AppSettings.checkout?.defaultDelivery?.zoneResult = null
            }
            binding?.dateDeliveryLayout?.visibility = if (AppSettings.isDatePickup) View.VISIBLE else View.GONE
            binding?.otherDays?.visibility = if (AppSettings.isIntervalPickup) View.VISIBLE else View.GONE
            binding?.dateIntervalTitle?.setText(if (AppSettings.isIntervalPickup) R.string.delivery_date_interval else R.string.pickup_date)
            AppSettings.checkout?.pickupPlaces?.apply {
                // With exactly one pickup place and no address, that place becomes the address
                // automatically.
                if (size == 1 && AppSettings.checkout?.defaultDelivery?.address == null) {
                    first().also {
                        AppSettings.checkout?.defaultDelivery?.address = AddressUser(it.address, it.latitude, it.longitude, it)
                    }
                }
                // The field shows a pickup place name only when the place matches tempPlace.
                firstOrNull { it.id == tempPlace?.id }?.also {
                    binding?.address?.setText(it.name)
                }
            }
            binding?.addressTitle?.setText(R.string.address_pickup)
            binding?.addressTitle2?.setText(R.string.pickup_name)
            onDateIntervalSelected(selectedPickupDate)
            // Saved for the next switch back to pickup.
            DataManager.tempPickup = AppSettings.checkout?.defaultDelivery?.address
        }
        (targetFragment as? CheckoutListener)?.defaultSwitchDeliveryType(isDelivery)
    }

    /**
     * Choosing a regular interval clears the express selection with -1. The item is stored for the
     * current mode, and the target is asked to recalculate the cart.
     */
    private val intervalListener = object : BaseAdapter.BaseItemClicked<DateItem> {
        override fun onBaseItemClicked(item: DateItem, position: Int) {
            adapterInterval?.setSelected(position)
            adapterExpress?.setSelected(-1)
            if (isDelivery) {
                selectedDeliveryDate = item
            } else {
                selectedPickupDate = item
            }
            (targetFragment as? CheckoutListener)?.needUpdateCart()
        }
    }

    /**
     * Mirror of intervalListener: choosing an express slot deselects the regular list.
     */
    private val expressListener = object : BaseAdapter.BaseItemClicked<DateItem> {
        override fun onBaseItemClicked(item: DateItem, position: Int) {
            adapterExpress?.setSelected(position)
            adapterInterval?.setSelected(-1)
            if (isDelivery) {
                selectedDeliveryDate = item
            } else {
                selectedPickupDate = item
            }
            (targetFragment as? CheckoutListener)?.needUpdateCart()
        }
    }

    /**
     * Resets the placeholder, the ended notice and the express list, then takes one path. For
     * example, delivery with an address and interval delivery off builds local days. With interval
     * delivery on, the presenter is asked instead, sending the zone id for delivery or the place
     * id for pickup.
     */
    private fun onDateIntervalSelected(date: DateItem?) {
        binding?.intervalPlaceholder?.root?.visibility = View.GONE
        binding?.intervalsEnded?.visibility = View.GONE
        hideExpress()

        if (!canSelectDate()) {
            showDatePlaceholder()
        } else if (!AppSettings.isIntervalDelivery && isDelivery) {
            addDays()
        } else if (!AppSettings.isIntervalPickup && !isDelivery) {
            addDays()
        } else {
            presenter?.getIntervals(
                date,
                if (isDelivery) AppSettings.checkout?.defaultDelivery?.zoneResult?.id else null,
                if (!isDelivery) AppSettings.checkout?.defaultDelivery?.address?.place?.id else null,
                null
            )
        }
    }

    /**
     * The text depends on the mode and on whether that mode uses intervals. Pickup without
     * intervals falls through to the last branch.
     */
    private fun showDatePlaceholder() {
        binding?.intervalPlaceholder?.nearestDeliveryTitle?.setText(
            when {
                !AppSettings.isIntervalDelivery && isDelivery -> {
                    R.string.select_address_date_delivery
                }
                AppSettings.isIntervalDelivery && isDelivery -> {
                    R.string.select_address_date_interval_delivery
                }
                AppSettings.isIntervalPickup && !isDelivery -> {
                    R.string.select_address_date_interval_pickup
                }
                else -> {
                    R.string.select_address_date_pickup
                }
            }
        )

        binding?.intervalPlaceholder?.nearestDeliveryInterval?.visibility = View.GONE
        binding?.intervalPlaceholder?.nearestDeliveryIcon?.setImageResource(R.drawable.ic_interval_placeholder)
        binding?.intervalPlaceholder?.root?.visibility = View.VISIBLE
        binding?.intervalItems?.visibility = View.GONE
    }

    /**
     * Forgets the delivery address both in DataManager and in the settings, then re-applies the
     * checked mode so the field and the intervals reset.
     */
    private fun cleatLocalDelivery() {
        DataManager.tempDelivery = null
        AppSettings.checkout?.defaultDelivery?.address = null
        onCheckedChanged(null, binding.orderType.checkedRadioButtonId)
    }

    /**
     * These presenter callbacks have no effect on this screen.
     */
    override fun renderPickupPlaces(places: ArrayList<Place>) {}

    override fun renderGroups(groups: ArrayList<GroupPlace>) {}

    /**
     * A message in the response means the address was rejected: the delivery address is cleared
     * and the message shown. When warehouses are on and not chosen from a list, the response must
     * name a warehouse. Otherwise the zone is stored and the date picker is tried again.
     */
    override fun renderZoneResult(response: ZoneResult) {
        val message = response.message
        if (message != null) {
            cleatLocalDelivery()
            showErrorAlert(baseActivity, message)
        } else {
            if (AppSettings.isWarehouses && !AppSettings.isWarehousesFromList && response.warehouse == null) {
                cleatLocalDelivery()
                showErrorAlert(baseActivity, getString(R.string.not_available_delivery))
            } else {
                AppSettings.checkout?.defaultDelivery?.zoneResult = response
                if (isDelivery && AppSettings.checkout?.selected?.isZoneDelivery() == true && AppSettings.checkout?.selected?.zoneResult == null) {
                    showErrorAlert(baseActivity, baseActivity.getString(R.string.enter_address))
                } else {
                    showDatePicker()
                }
            }
        }
    }

    /**
     * Builds 20 consecutive days in timeZone, starting now, one calendar day apart. The first day
     * (it == 1) is checked and becomes the current mode's selection, which replaces any earlier
     * choice.
     */
    private fun addDays() {
        val listDays = mutableListOf<DateItem>()
        val calendar = Calendar.getInstance(timeZone)
        (1..20).forEach {
            val item = DateItem(dateMills = calendar.timeInMillis, isChecked = it == 1)
            if (item.isChecked) {
                if (isDelivery) {
                    selectedDeliveryDate = item
                } else {
                    selectedPickupDate = item
                }
            }
            listDays.add(item)
            calendar.add(Calendar.DAY_OF_MONTH, 1)
        }
        // The adapter is switched with setWoInterval(true) before the days are set.
        adapterInterval?.setWoInterval(true)
        adapterInterval?.setAll(listDays)
        binding?.intervalItems?.scrollToPosition(0)
        binding?.intervalItems?.visibility = View.VISIBLE
    }

    /**
     * The day string is split on dots and read as day, month, year. For example, parts "7", "3", y
     * give DAY_OF_MONTH 7 and MONTH 2, because Calendar months start at 0. The time of day stays
     * at the current time.
     */
    override fun renderInterval(interval: Interval, day: Int) {
        val dayLocal = if (isDelivery) interval.delivery else interval.pickup
        val calendar = Calendar.getInstance(timeZone)
        calendar.apply {
            val t = dayLocal?.date
            val day = t?.split(".")
            set(java.util.Calendar.YEAR, getInt(day?.getOrNull(2)))
            set(java.util.Calendar.MONTH, getInt(day?.getOrNull(1)) - 1)
            set(java.util.Calendar.DAY_OF_MONTH, getInt(day?.getOrNull(0)))
        }
        val isToday = isDateToday(calendar.timeInMillis)

        // The ended notice shows only when the returned day is not today and today has never been
        // returned for the checked mode.
        if (binding?.orderType?.checkedRadioButtonId == binding?.delivery?.id) {
            if (isToday && !hasTodayDelivery) {
                hasTodayDelivery = true
            }
            binding?.intervalsEnded?.visibility = if (isToday || hasTodayDelivery) View.GONE else View.VISIBLE
        } else {
            if (isToday && !hasTodayPickup) {
                hasTodayPickup = true
            }
            binding?.intervalsEnded?.visibility = if (isToday || hasTodayPickup) View.GONE else View.VISIBLE
        }
        val selected = if (isDelivery) selectedDeliveryDate else selectedPickupDate

        // Every interval gets the same day's millis, so the stored selection carries its date.
        dayLocal?.items?.forEach {
            it.dateMills = calendar.timeInMillis
        }
        // Keep the previously selected regular (non-express) interval if it is still offered
        val findDate =  dayLocal?.items?.firstOrNull { selected != null && it.id == selected.id && selected.express == 0 }
        // When the previous choice is not offered, or was an express slot, the first interval is
        // checked and becomes the selection. An empty list leaves the selection unchanged.
        if (findDate != null) {
            findDate.isChecked = true
        } else {
            dayLocal?.items?.firstOrNull()?.apply {
                isChecked = true
                if (isDelivery) {
                    selectedDeliveryDate = this
                } else {
                    selectedPickupDate = this
                }
            }
        }
        // Items present: the list is filled and scrolled to the checked row. Null items: the list
        // is hidden and cleared. An empty list stays visible with no rows.
        dayLocal?.items?.also {
            adapterInterval?.setWoInterval(false)
            adapterInterval?.setAll(it)
            it.forEachIndexed { index, intervalItem ->
                if (intervalItem.isChecked) {
                    binding?.intervalItems?.scrollToPosition(index)
                }
            }
            binding?.intervalItems?.visibility = View.VISIBLE
        } ?: run {
            binding?.intervalItems?.visibility = View.GONE
            adapterInterval?.clear()

        }
        // Express slots are shown only for today and only when the list is non-empty. In every
        // other case they are cleared and hidden.
        if (isToday) {
            interval.express?.items?.takeIf { it.isNotEmpty() }?.also {
                adapterExpress?.setAll(it)
                binding?.expressItems?.visibility = View.VISIBLE
            } ?: hideExpress()
        } else {
            hideExpress()
        }
        (targetFragment as? CheckoutListener)?.needUpdateCart()
    }

    /**
     * Clears the express adapter and hides its list.
     */
    private fun hideExpress() {
        adapterExpress?.clear()
        binding?.expressItems?.visibility = View.GONE
    }

    /**
     * Both arguments are ignored. Any zip result just clears the intervals.
     */
    override fun renderZipResult(response: String?, error: String?) {
        clearInterval()
    }

    override fun renderDeliveryPrice(sdekDelivery: SdekDelivery) {}

    override fun renderCheckout() {}

    /**
     * The weak reference keeps the watcher from holding the fragment reachable. Once the fragment
     * is collected, text changes do nothing.
     */
    private class TextChangedListener(private val weakReference: WeakReference<CheckoutStepDeliveryFragment>) : TextWatcher {
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            // ignore
        }

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            weakReference.get()?.also {
                it.binding?.address?.isVisible = it.binding?.address?.text.isNullOrBlank().not()
            }
        }

        override fun afterTextChanged(p0: Editable?) {
            // ignore
        }
    }

    companion object {
        /**
         * Gives each instance a fresh generated id as frId. The listener becomes the target
         * fragment with request code 564, and callbacks reach it through targetFragment. Passing a
         * listener that is not a BaseFragment throws ClassCastException.
         */
        fun getInstance(listener: CheckoutListener): CheckoutStepDeliveryFragment {
            return CheckoutStepDeliveryFragment().apply {
                frId = View.generateViewId().toLong()
                setTargetFragment(listener as BaseFragment, 564)
            }
        }
    }
}
