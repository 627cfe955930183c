/*
 * Shows the first available delivery or pickup slot for the current delivery in a header view that
 * the host passes in. getNearestInterval hides that view, takes the delivery from the checkout
 * selection or else the last used one, and asks a CheckoutPresenter for intervals by zone or by
 * pickup place. The presenter answers through nearestDataView, whose renderInterval calls
 * renderNearest. renderNearest fills the item_nearest_delivery binding and shows the view only
 * when a slot exists. The presenter is created on first use and destroyed in onDestroy.
 */
package com.pririvex.library.presentation.view.fragments

import android.content.Context
import android.view.View
import com.pririvex.library.R
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.data.database.DataManager
import com.pririvex.library.data.model.ApiError
import com.pririvex.library.data.model.GroupPlace
import com.pririvex.library.data.model.Interval
import com.pririvex.library.data.model.Place
import com.pririvex.library.data.model.Product
import com.pririvex.library.data.model.SdekDelivery
import com.pririvex.library.data.model.ZoneResult
import com.pririvex.library.databinding.ItemNearestDeliveryBinding
import com.pririvex.library.presentation.presenter.CheckoutPresenter
import com.pririvex.library.presentation.view.adapters.BaseAdapter.BaseItemClicked
import com.pririvex.library.presentation.view.loaddata.CheckoutDataView
import com.pririvex.library.utils.getFormattedDate
import java.util.TimeZone

/**
 * A screen with the nearest delivery (or pickup) slot in its header: the host calls
 * setNearestView with the included item_nearest_delivery, then getNearestInterval.
 */
abstract class BaseNearestFragment : BaseFragment() {

    /**
     * The setter gets another JVM name because the property setter and setNearestView would
     * otherwise both compile to setNearestView(View).
     */
    @set:JvmName("assignNearestView")
    var nearestView: View? = null

    /**
     * Created on the first getNearestInterval call and reused by every later call.
     */
    private var nearestPresenter: CheckoutPresenter? = null

    fun setNearestView(view: View?) {
        nearestView = view
    }

    @JvmName("nearestProductsListener")
    fun getProductsListener(): BaseItemClicked<Product> = productsListener

    /** Slot for the selected delivery: its zone, or the pickup place; the view stays hidden without one. */
    fun getNearestInterval() {
        // Hidden before each request, so no old slot stays on screen: a failed request never shows
        // the view again, because showError does nothing.
        nearestView?.visibility = View.GONE
        val delivery = AppSettings.checkout?.selected ?: DataManager.lastDelivery
        val place = delivery?.address?.place
        if (nearestPresenter == null) nearestPresenter = CheckoutPresenter(nearestDataView)
        // Only one of zone id and place id is sent. A pickup address with place id 5 sends (null,
        // null, 5, null). A courier address sends its zone id, which is null when the delivery has
        // no zone result.
        nearestPresenter?.getIntervals(
            null,
            if (place == null) delivery?.zoneResult?.id else null,
            place?.id,
            null
        )
    }

    private fun renderNearest(interval: Interval) {
        val view = nearestView ?: return
        // The selection is read again rather than kept from the request, so the list that is used
        // follows the selection current when the answer arrives.
        val isDelivery = (AppSettings.checkout?.selected ?: DataManager.lastDelivery)?.address?.place == null
        // Only the first item of the chosen list is shown; a missing or empty list counts as no
        // slot.
        val item = (if (isDelivery) interval.delivery else interval.pickup)?.items?.firstOrNull()
        // getString needs an attached fragment, so an answer that arrives after detach only hides
        // the view.
        if (item == null || !isAdded) {
            view.visibility = View.GONE
            return
        }
        val binding = ItemNearestDeliveryBinding.bind(view)
        val utc = TimeZone.getTimeZone("UTC")
        val day = when {
            item.isToday() -> getString(R.string.today)
            item.isTomorrow() -> getString(R.string.tomorrow)
            else -> getFormattedDate(item.dateMills, "dd.MM")
        }
        binding.nearestDeliveryTitle.setText(if (isDelivery) R.string.nearest_delivery else R.string.nearest_pickup)
        // A startMills of 0 or less means the slot has no time range, so only the day is shown,
        // for example "Today" instead of "Today 10:00 - 14:00".
        binding.nearestDeliveryInterval.text = if (item.startMills > 0)
            "$day ${getFormattedDate(item.startMills, "HH:mm", utc)} - ${getFormattedDate(item.endMills, "HH:mm", utc)}"
        else day
        binding.nearestDeliveryInterval.visibility = View.VISIBLE
        binding.nearestDeliveryIcon.setImageResource(R.drawable.ic_interval_placeholder)
        view.visibility = View.VISIBLE
    }

    override fun onDestroy() {
        nearestPresenter?.destroy()
        super.onDestroy()
    }

    /**
     * Only renderInterval and context do work here; every other callback is ignored, and
     * requireContext throws if it is called after detach.
     */
    private val nearestDataView = object : CheckoutDataView {
        override fun showLoading() {}
        override fun hideLoading() {}
        // The slot is a hint only: a failed request leaves it hidden without an error message.
        override fun showError(message: ApiError) {}
        override fun context(): Context = requireContext()
        override fun renderInterval(interval: Interval, requestedDay: Int) = renderNearest(interval)
        override fun renderCheckout() {}
        override fun renderDeliveryPrice(delivery: SdekDelivery) {}
        override fun renderGroups(list: ArrayList<GroupPlace>) {}
        override fun renderPickupPlaces(list: ArrayList<Place>) {}
        override fun renderZoneResult(zoneResult: ZoneResult) {}
        override fun renderZipResult(zip: String?, error: String?) {}
    }
}
