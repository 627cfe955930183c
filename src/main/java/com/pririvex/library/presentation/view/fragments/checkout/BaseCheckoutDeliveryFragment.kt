/*
 * Base for checkout steps where the user chooses delivery or pickup. Subclasses supply the
 * delivery radio button and the comment view and fill the two date selections. The derived
 * properties pick the delivery date when that button is checked and the pickup date otherwise.
 * isValidInterval rejects an interval chosen for today whose end time has already passed, using
 * UTC throughout.
 */
package com.pririvex.library.presentation.view.fragments.checkout

import android.os.Bundle
import android.widget.RadioButton

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.data.model.DateItem
import com.pririvex.library.presentation.view.fragments.BaseFragment
import com.pririvex.library.utils.getFormattedDate
import com.pririvex.library.utils.ui.InputLayoutView

import java.util.Calendar
import java.util.TimeZone

abstract class BaseCheckoutDeliveryFragment: BaseFragment() {
    /**
     * All calendar math uses UTC. dateMills, endMills and the current time are therefore compared
     * as UTC hours and minutes.
     */
    protected val timeZone: TimeZone = TimeZone.getTimeZone("UTC")
    protected var selectedDeliveryDate: DateItem? = null
    protected var selectedPickupDate: DateItem? = null

    /**
     * A null button counts as unchecked, so the pickup selection is used.
     */
    protected abstract val deliveryButton: RadioButton?
    protected abstract val commentTextView: InputLayoutView?
    override fun setSwipeRefreshLayout(): SwipeRefreshLayout? = null
    override val setupUI: Boolean
        get() = true
    override val destroyView: Boolean
        get() = true

    override fun setData(saved: Bundle?) {
        // The saved order comment replaces the hint only when it is not blank.
        AppSettings.orderComment?.also { comment ->
            if (comment.isNotBlank()) {
                commentTextView?.setHint(comment)
            }
        }
    }

    override fun getData() {}

    internal val isDelivery: Boolean
        get() = deliveryButton?.isChecked == true

    /**
     * Gives the chosen date formatted as dd.MM.yyyy, or null if none is selected.
     */
    internal val dateDelivery: String?
        get() =
            (if (isDelivery) selectedDeliveryDate
            else selectedPickupDate)
                ?.let { it.dateMills.getFormattedDate("dd.MM.yyyy") }

    internal val intervalDelivery: DateItem?
        get() = if (isDelivery) selectedDeliveryDate else selectedPickupDate

    /**
     * Returns true when no interval is chosen, when interval mode is off for the current choice,
     * or when the date is not today. Only a same-day interval whose end has passed fails. With an
     * end of 14:30, the current time 14:45 gives false and 14:20 gives true.
     */
    internal val isValidInterval: Boolean get() {
        val interval = if (isDelivery) selectedDeliveryDate else selectedPickupDate
        if (interval != null) {
            val isIntervalDelivery = if (isDelivery) AppSettings.isIntervalDelivery
            else AppSettings.isIntervalPickup
            val currentDate = Calendar.getInstance(timeZone)
            if (isIntervalDelivery) {
                val selectedDate = Calendar.getInstance(timeZone)
                selectedDate.timeInMillis = interval.dateMills
                if (currentDate.get(Calendar.YEAR) == selectedDate[Calendar.YEAR]
                    && currentDate.get(Calendar.DAY_OF_YEAR) == selectedDate[Calendar.DAY_OF_YEAR]) {
                    val endDate = Calendar.getInstance(timeZone)
                    endDate.timeInMillis = interval.endMills
                    // An interval ending at midnight is treated as ending at hour 24
                    val daEnd = endDate.get(Calendar.HOUR_OF_DAY).let { if (it == 0) 24 else it }
                    // && binds tighter than ||. Minutes are compared only when the hours are
                    // equal.
                    return if (currentDate.get(Calendar.HOUR_OF_DAY) > daEnd
                        || currentDate.get(Calendar.HOUR_OF_DAY) == daEnd
                        && currentDate.get(Calendar.MINUTE) > endDate.get(Calendar.MINUTE)) false
                    else {
                        true
                    }
                } else {
                    return true
                }
            } else {
                return true
            }
        } else {
            return true
        }
    }

    internal fun clearInterval() {
        selectedDeliveryDate = null
        selectedPickupDate = null
    }

    internal val comment: String?
        get() = commentTextView?.text
}
