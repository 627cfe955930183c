/*
 * Shows bonus history rows in one of two layouts, chosen by isExpired for the whole adapter. The
 * row label is picked in priority order: a burning entry is shown as lost, then an order number if
 * there is one, then debit for a negative balance, and otherwise payroll. Negative balances are
 * shown in red and others in green. Expired lists show the expiry date; other lists show the
 * creation date.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.pririvex.library.R
import com.pririvex.library.data.model.Bonus
import com.pririvex.library.utils.getCurrencyFormatted
import com.pririvex.library.utils.getFormattedDate

class BonusAdapter(
    private val dataList: ArrayList<Bonus>,
    private val isExpired: Boolean,
    listener: BaseAdapter.BaseItemClicked<Bonus>
) : BaseAdapter<Bonus, ViewHolderBonus>(dataList, listener) {

    override fun setHolderData(viewHolder: ViewHolderBonus, position: Int) {
        val item = dataList[position]
        viewHolder.orderNumber.text =
            if (item.burning == 1)
                viewHolder.orderNumber.context.getString(R.string.lost)
            else if (!item.orderId.isNullOrBlank())
                viewHolder.orderNumber.context.getString(R.string.order_number) + item.orderId
            else if (item.balance < 0)
                viewHolder.orderNumber.context.getString(R.string.debit)
            else
                viewHolder.orderNumber.context.getString(R.string.payroll)

        // The balance is truncated by toInt. A balance of 50.0 shows as "+50", and -20.7 shows as
        // "-20". In expired lists no plus sign is added.
        viewHolder.bonusPoints.text = (if (isExpired || item.balance < 0) "" else "+") + item.balance.toInt()
        viewHolder.bonusPoints.setTextColor(ContextCompat.getColor(viewHolder.bonusPoints.context, if (item.balance < 0) R.color.colorRed else R.color.colorGreenBonuses))
        // The symbol's background tint uses the same red or green rule as the points text.
        viewHolder.bonusSymbol.backgroundTintList = ContextCompat.getColorStateList(viewHolder.bonusPoints.context, if (item.balance < 0) R.color.colorRed else R.color.colorGreenBonuses)
        viewHolder.orderDate.text = if(isExpired) viewHolder.orderDate.context.getString(R.string.price_till) + " " + (getFormattedDate(item.expireDate, "dd.MM.yyyy", "yyyy-MM-dd HH:mm:ss")) else getFormattedDate(item.createdAt, "dd.MM.yyyy")
        // bonusSum exists only in some layouts, and it is left empty when orderSum is null.
        viewHolder.bonusSum?.text = item.orderSum?.getCurrencyFormatted(true) ?: ""
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderBonus {
        return ViewHolderBonus(LayoutInflater.from(parent.context).inflate( if (isExpired) R.layout.item_bonus_by_expire else R.layout.item_bonus_by_order, parent, false))
    }
}
