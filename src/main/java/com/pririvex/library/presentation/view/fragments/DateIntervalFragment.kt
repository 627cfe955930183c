/*
 * Lets the user pick a day from a horizontal list that starts at the current moment in UTC and,
 * when interval mode is on for delivery or pickup, also a time interval or an express slot for
 * that day. setData builds the day list, restores the day stored in TransferManager.interval and
 * asks CheckoutPresenter for intervals, which come back through renderInterval or showError.
 * Picking a day requests that day's intervals again, and the interval and express lists clear each
 * other's selection. On accept the choice is serialized with Gson and posted as a fragment result
 * keyed by the class's simple name, and the fragment then pops itself off the back stack.
 */
package com.pririvex.library.presentation.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.google.gson.Gson
import com.google.zxing.WriterException
import com.pririvex.library.R
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.data.model.ApiError
import com.pririvex.library.data.model.DateItem
import com.pririvex.library.data.model.GroupPlace
import com.pririvex.library.data.model.Interval
import com.pririvex.library.data.model.Place
import com.pririvex.library.data.model.SdekDelivery
import com.pririvex.library.data.model.ZoneResult
import com.pririvex.library.databinding.FragmentDateIntervalBinding
import com.pririvex.library.presentation.presenter.CheckoutPresenter
import com.pririvex.library.presentation.view.activities.helper.TransferManager
import com.pririvex.library.presentation.view.adapters.BaseAdapter
import com.pririvex.library.presentation.view.adapters.DateAdapter
import com.pririvex.library.presentation.view.adapters.IntervalAdapter
import com.pririvex.library.presentation.view.adapters.IntervalExpressAdapter
import com.pririvex.library.presentation.view.loaddata.CheckoutDataView
import com.pririvex.library.utils.getInt
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.TimeZone

internal class DateIntervalFragment : BaseFragment(), CheckoutDataView {
    private val binding: FragmentDateIntervalBinding
        get() = viewBinding!! as FragmentDateIntervalBinding

    /**
     * Advances one day per added DateItem, so it always holds the instant that the next batch will
     * start from.
     */
    private var calendarDays: Calendar? = null
    private lateinit var adapterDate: DateAdapter
    private var adapterInterval: IntervalAdapter? = null
    private var adapterExpress: IntervalExpressAdapter? = null
    private val timeZone: TimeZone = TimeZone.getTimeZone("UTC")
    /**
     * Taken from AppSettings in setData; when false, no presenter or interval adapters are created
     * and only a day is returned.
     */
    private var isInterval = false
    private var isDelivery = false
    private var checkoutPresenter: CheckoutPresenter? = null
    /**
     * Stays true until the first interval response or error has been handled, which limits the
     * preselection of the stored interval and the skipping of an empty first day to that first
     * reply.
     */
    private var firstRun = true
    /**
     * Becomes true after the first renderInterval, so only requests made before any successful
     * reply carry the "delivery" or "pickup" type.
     */
    private var isDeliveryTypeSent = false

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        FragmentDateIntervalBinding.inflate(inflater, container, false)

    override fun getData() {
        addDays()
    }

    override fun onDestroyView() {
        checkoutPresenter?.destroy()
        super.onDestroyView()
    }

    override fun setData(saved: Bundle?) {
        setBottomPadding = true
        // getInstance stores the flag under this exact key, so the two must stay in step.
        isDelivery = arguments?.getBoolean("mob.php?id=1", false) ?: false
        isInterval = if (isDelivery) AppSettings.isIntervalDelivery else AppSettings.isIntervalPickup
        binding.dateTitle.setText(if (isInterval) R.string.delivery_date_interval else R.string.delivery_date)
        calendarDays = Calendar.getInstance(timeZone)
        adapterDate = DateAdapter(ArrayList(), dateListener)
        val manager = LinearLayoutManager(baseActivity, RecyclerView.HORIZONTAL, false)
        binding.dateItems.layoutManager = manager
        binding.dateItems.addOnScrollListener(BaseFragment.OnScrollStateChanged(WeakReference(this), manager))
        // Fills the first 20 days before the adapter is attached, which is why addDays skips
        // notifyDataSetChanged on that call.
        this.getData()
        binding.dateItems.adapter = adapterDate
        checkDate()
        if (isInterval) {
            checkoutPresenter = CheckoutPresenter(this)
            adapterInterval = IntervalAdapter(ArrayList(), false, intervalListener)
            binding.intervalItems.adapter = adapterInterval
            adapterExpress = IntervalExpressAdapter(ArrayList(), expressListener)
            binding.expressItems.adapter = adapterExpress
        }
        // checkDate may already have moved the selection to the stored day; otherwise the first
        // day, checked by addDays, is used.
        val item = adapterDate.all.firstOrNull { it.isChecked } ?: adapterDate.all.first()
        getIntervals(item)
        adapterDate.notifyItemChanged(0)
    }

    // Adds more days until the previously chosen day is in the list, then selects it, or until
    // the day limit is reached
    private fun checkDate() {
        TransferManager.interval?.let { interval ->
            interval.dateMills.let {
                var redraw = true
                adapterDate.all.forEachIndexed { i, dateItem ->
                    if (dateItem.isSameDay(it)) {
                        adapterDate.setSelected(i)
                        binding.dateItems.scrollToPosition(i)
                        redraw = false
                    }
                }
                if (redraw && isScroll) {
                    getData()
                    // Recursion ends when a batch of 20 added days contains the stored day, or once
                    // the list reaches the same limit that stops loading more days on scroll.
                    checkDate()
                }
            }
        }
    }

    private fun addDays() {
        // An empty adapter means this is the first batch, whose first day is checked as the
        // default selection.
        val skipCheck = this.adapterDate.isEmpty()
        for (i in 1..20) {
            this.calendarDays?.run {
                adapterDate.add(
                    DateItem(
                        dateMills = this.timeInMillis,
                        isChecked = skipCheck && i == 1
                    )
                )
                add(Calendar.DATE, 1)
            }
        }
        // Each call adds 20 days, so after 18 calls the count reaches 360 and isScroll turns
        // false, which also stops the recursion in checkDate.
        isScroll = adapterDate.itemCount < 360
        if (!skipCheck) adapterDate.notifyDataSetChanged()
    }


    private val dateListener = object : BaseAdapter.BaseItemClicked<DateItem> {
        override fun onBaseItemClicked(item: DateItem, position: Int) {
            adapterDate.setSelected(position)
            getIntervals(item)
        }
    }

    private val intervalListener = object : BaseAdapter.BaseItemClicked<DateItem> {
        override fun onBaseItemClicked(item: DateItem, position: Int) {
            // Passing -1 to the other adapter keeps only one of an interval and an express slot
            // selected at a time.
            adapterInterval?.setSelected(position)
            adapterExpress?.setSelected(-1)
        }
    }

    private val expressListener = object : BaseAdapter.BaseItemClicked<DateItem> {
        override fun onBaseItemClicked(item: DateItem, position: Int) {
            adapterExpress?.setSelected(position)
            adapterInterval?.setSelected(-1)
        }
    }

    private fun getIntervals(day: DateItem) {
        if (isInterval) {
            // Delivery requests send only the zone id and pickup requests only the pickup place
            // id, so the other argument is null.
            val id = if (isDelivery) AppSettings.checkout?.defaultDelivery?.zoneResult?.id else null
            val idPickup = if (!isDelivery) AppSettings.checkout?.defaultDelivery?.address?.place?.id else null
            checkoutPresenter?.getIntervals(
                day,
                id,
                idPickup,
                if (!isDeliveryTypeSent)
                    if (isDelivery) "delivery" else "pickup"
                else null
            )
        }
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding.close.setOnClickListener(listener)
        binding.accept.setOnClickListener(listener)
    }

    /**
     * Close and any view other than accept just pop the back stack without setting a result.
     */
    override fun onClick(v: View?) {
        if (v != null) {
            if (v.id == binding.accept.id) {
                // An express slot takes priority; only when none is selected is the regular
                // interval used, and it may be null.
                adapterExpress?.getItemSelected()?.let {
                    returnSelectedResult(it)
                } ?: returnSelectedResult(adapterInterval?.getItemSelected())
            }
        }
        baseActivity.popBackStack()
    }

    private fun returnSelectedResult(interval: DateItem?) {
        // Nothing is returned when no day is selected; in interval mode nothing is returned either
        // when no interval is selected.
        this.adapterDate.getItemSelected()?.run {
            if (isInterval) {
                if (interval != null) {
                    // Stamps the interval with the chosen day's time, so the receiver gets the day
                    // and the interval in one DateItem.
                    interval.dateMills = this.dateMills

                    setFragmentResult(
                        DateIntervalFragment::class.java.simpleName, bundleOf(
                            "data" to Gson().toJson(interval, DateItem::class.java)
                        )
                    )
                }
            } else setFragmentResult(
                DateIntervalFragment::class.java.simpleName, bundleOf(
                    "data" to Gson().toJson(this, DateItem::class.java)
                )
            )
        }

    }

    override fun renderDeliveryPrice(delivery: SdekDelivery) {
    }

    override fun renderGroups(list: ArrayList<GroupPlace>) {
    }

    override fun renderPickupPlaces(list: ArrayList<Place>) {
    }

    override fun renderCheckout() {
    }

    override fun renderZipResult(zip: String?, error: String?) {
    }

    override fun renderZoneResult(zoneResult: ZoneResult) {
    }

    override val destroyView: Boolean get() {
        return true
    }

    override val setupUI: Boolean get() {
        return true
    }

    override fun setSwipeRefreshLayout(): SwipeRefreshLayout? {
        return null
    }

    /**
     * Runs once: if the first reply leaves no intervals, the first day is dropped and the next day
     * becomes selected and is requested. Without interval mode adapterInterval is null, so the
     * check fails and nothing is removed.
     */
    private fun skipFirstDayIfEmpty() {
        if (firstRun) {
            firstRun = false

            if (adapterInterval?.isEmpty() == true) {
                adapterDate.removeAt(0)
                adapterDate.setSelected(0)
                adapterDate.all.run {
                    firstOrNull()?.let {
                        getIntervals(it)
                    }
                }
            }
        }
    }

    @Throws(WriterException::class)
    override fun showError(message: ApiError) {
        // Errors from the first request are not shown through the base handler; their text goes
        // only into the placeholder.
        if (!firstRun) {
            super.showError(message)
        }
        adapterInterval?.clear()
        binding.expressItems.isVisible = false
        binding.placeholderInterval.isVisible = true
        binding.placeholderInterval.text = message.getMessage(baseActivity)
        skipFirstDayIfEmpty()
    }

    override fun renderInterval(interval: Interval, requestedDay: Int) {
        isDeliveryTypeSent = true
        val delivery = if (isDelivery) interval.delivery else interval.pickup
        // The first dot-separated part of the date string is converted with getInt, so a string
        // starting with "15." gives 15, which must equal requestedDay for the items to be shown;
        // otherwise the stale list is cleared.
        val deliveryDay = delivery?.date?.split(".")?.firstOrNull().getInt()

        if (deliveryDay == requestedDay) {
            val items = delivery?.items
            // On the first reply the stored interval is preselected only if its id matches and its
            // express flag is 0; otherwise the first item is checked.
            val selected = items?.firstOrNull {
                firstRun && TransferManager.interval?.let { i -> it.id == i.id } == true &&
                        TransferManager.interval?.express == 0
            } ?: items?.firstOrNull()
            selected?.isChecked = true
            if (items != null) adapterInterval?.setAll(items)
        } else
            adapterInterval?.clear()

        // The placeholder text is reset to the "no interval" string because showError may have
        // left an error message in it.
        binding.placeholderInterval.isVisible = adapterInterval?.isEmpty() == true
        binding.placeholderInterval.setText(R.string.no_interval)

        val express = interval.express
        val deliveryExpressDay = express?.date?.split(".")?.firstOrNull().getInt()
        if (deliveryExpressDay == requestedDay) {
            val expresses = express?.items
            if (expresses != null) {
                // Express slots are preselected only on the first reply, for a stored interval
                // whose id matches and whose express flag is 1; unlike regular intervals, none is
                // checked by default.
                val selectedExpress = expresses.firstOrNull {
                    firstRun && TransferManager.interval?.let { i -> it.id == i.id } == true &&
                            TransferManager.interval?.express == 1
                }
                selectedExpress?.isChecked = true
                adapterExpress?.setAll(expresses)
                binding.expressItems.isVisible = expresses.isNotEmpty()
            }
        } else {
            adapterExpress?.clear()
            binding.expressItems.isVisible = false
        }
        // Called after the lists are filled, so the emptiness check sees this reply's intervals,
        // and it clears firstRun only after the preselection above has used it.
        skipFirstDayIfEmpty()
    }

    companion object {
        fun getInstance(isDelivery: Boolean, date: DateItem?): DateIntervalFragment {
            val fragment = DateIntervalFragment()
            // The passed date is shared through TransferManager rather than the arguments, and
            // checkDate and renderInterval read it from there.
            TransferManager.interval = date
            fragment.arguments = bundleOf("mob.php?id=1" to isDelivery)
            return fragment
        }
    }
}
