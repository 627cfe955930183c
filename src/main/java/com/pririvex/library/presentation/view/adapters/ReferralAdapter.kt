/*
 * Lists referral entries with the user's full name, a signed whole-number balance, the creation
 * date and the currency-formatted balance.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.pririvex.library.R
import com.pririvex.library.data.model.ReferralItem
import com.pririvex.library.utils.getCurrencyFormatted
import com.pririvex.library.utils.getFormattedDate

internal class ReferralAdapter(
    private val dataList: ArrayList<ReferralItem>
) : BaseAdapter<ReferralItem, ViewHolderBonus>(dataList) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderBonus {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_bonus_by_order, parent, false)
        return ViewHolderBonus(itemView)
    }

    override fun setHolderData(viewHolder: ViewHolderBonus, position: Int) {
        val item = dataList[position]
        viewHolder.orderNumber.text = item.user?.fullName
        // The plus sign is added only when the balance is not negative, and a negative value shows
        // its own minus sign. toInt truncates toward zero, so 150.7 shows "+150", 0 shows "+0" and
        // -20.9 shows "-20".
        viewHolder.bonusPoints.text = "${if (item.balance < 0) "" else "+"}${item.balance.toInt()}"
        viewHolder.orderDate.text = getFormattedDate(item.createdAt, "dd.MM.yyyy")
        // Passes the balance to the shared currency formatter with true as its second argument,
        // and the safe call skips the view when the layout lacks it.
        viewHolder.bonusSum?.text = getCurrencyFormatted(item.balance, true)
    }

}
