/*
 * Binds a RecyclerView list of payment types, each drawn as a radio-style row with an optional
 * description and discount line. A checked row whose item is flagged isDolyami or has type
 * "sber_bnpl" also shows a four-part payment schedule. The schedule's dates are counted from the
 * current day. Its amounts come from the cart total in DataManager rather than from the item, so
 * every row that shows the schedule shows the same split.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.pririvex.library.R
import com.pririvex.library.data.database.DataManager
import com.pririvex.library.data.model.TypePay
import com.pririvex.library.databinding.ItemTypePayBinding
import com.pririvex.library.utils.getCurrencyFormatted
import com.pririvex.library.utils.getFormattedDate
import java.util.ArrayList
import java.util.Calendar

internal class PaymentTypeAdapter(private val dataList: ArrayList<TypePay>, listener: BaseItemClicked<TypePay>) :
    BaseAdapter<TypePay, PaymentTypeAdapter.ViewHolderSumSelect>(dataList, listener) {

    inner class ViewHolderSumSelect(private val binding: ItemTypePayBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: TypePay) {
            binding.typePayButton.text = item.name
            // The radio icon sits at the start edge, and the end, top and bottom slots are cleared
            // with 0.
            binding.typePayButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (item.isChecked) R.drawable.ic_radio_check else R.drawable.ic_radio_uncheck, 0, 0, 0
            )
            binding.typePayButtonDescription.isVisible = !item.buttonDescription.isNullOrBlank()
            binding.typePayButtonDescription.text = item.buttonDescription
            // Only a positive discount shows this line, but its text is set either way.
            binding.typePayDiscountSum.isVisible = item.discountSum > 0f
            binding.typePayDiscountSum.text =
                "${binding.root.context.getString(R.string.discount)} ${getCurrencyFormatted(item.discountSum)}"
            binding.dolyamiLayout.isGone = !(item.isChecked && item.isDolyami || item.isChecked && item.type == "sber_bnpl")
            // The schedule views are filled on every bind, even when the line above leaves the
            // block gone.
            recalculateDolyami(binding, item.isDolyami)
        }
    }

    /**
     * A row that is not isDolyami, such as a "sber_bnpl" one, gets the sbnpl background and icon.
     */
    private fun recalculateDolyami(binding: ItemTypePayBinding, isDolyami: Boolean) {
        binding.dolyamiDay1Bkg.setBackgroundResource(
            if (isDolyami) R.drawable.background_btn_dolyami
            else R.drawable.background_btn_sbnpl
        )
        binding.dolyamiSum.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0, 0, if (isDolyami) R.drawable.ic_dolyami_black
            else R.drawable.ic_sbnpl, 0
        )
        binding.dolyamiDay1.setText(R.string.today)
        // Four payments two weeks apart; the last one takes the rounding remainder
        val now = Calendar.getInstance()
        // Calendar.add carries into the next month, so the 25th of January plus 14 days gives the
        // 8th of February.
        now.add(Calendar.DAY_OF_MONTH, 14)
        binding.dolyamiDay2.text = getFormattedDate(now.timeInMillis, "dd MMMM")
        now.add(Calendar.DAY_OF_MONTH, 14)
        binding.dolyamiDay3.text = getFormattedDate(now.timeInMillis, "dd MMMM")
        now.add(Calendar.DAY_OF_MONTH, 14)
        binding.dolyamiDay4.text = getFormattedDate(now.timeInMillis, "dd MMMM")
        val cartSum = DataManager.getCartSum()
        binding.dolyamiSum.text = getCurrencyFormatted(cartSum)
        // toLong drops the fraction. A cart sum of 1001 gives 250 for each of the first three
        // parts, and the fourth gets 1001 - 750 = 251.
        val everySum = (cartSum / 4).toLong()
        binding.dolyamiSum1.text = getCurrencyFormatted(everySum.toFloat())
        binding.dolyamiSum2.text = getCurrencyFormatted(everySum.toFloat())
        binding.dolyamiSum3.text = getCurrencyFormatted(everySum.toFloat())
        binding.dolyamiSum4.text = getCurrencyFormatted(cartSum - 3 * everySum)
    }

    override fun setHolderData(viewHolder: ViewHolderSumSelect, position: Int) {
        val data = dataList[position]
        viewHolder.bind(data)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderSumSelect {
        val itemBinding =
            ItemTypePayBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolderSumSelect(itemBinding)
    }
}
