/*
 * Lets the user choose how many bonus points to spend on the cart, limited by the cart's
 * maxBonusPoints, and hands the number back as a fragment result on the activity's fragment
 * manager. setData fills the summary texts from DataManager and AppSettings. It pre-fills the
 * input with the earlier choice, or with the smaller of the user's balance and the cart limit,
 * then opens the keyboard after a delay. The done button, or the keyboard's Done action, checks
 * the input against the cart limit and then posts the result and pops the back stack. A text
 * listener clears the field's error state on every edit.
 */
package com.pririvex.library.presentation.view.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.core.view.isInvisible
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.pririvex.library.R
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.data.database.DataManager
import com.pririvex.library.databinding.FragmentBonusSelectBinding
import com.pririvex.library.utils.getCurrencyFormatted
import com.pririvex.library.utils.getInt
import com.pririvex.library.utils.openKeyboard
import com.pririvex.library.utils.showErrorAlert
import java.lang.ref.WeakReference

@SuppressLint("NonConstantResourceId")
class BonusSelectFragment : BaseFragment() {

    private val binding: FragmentBonusSelectBinding
        get() = viewBinding!! as FragmentBonusSelectBinding

    companion object {
        fun getInstance(): BonusSelectFragment {
            return BonusSelectFragment()
        }
    }

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentBonusSelectBinding.inflate(inflater, container, false)
    }

    override val setupUI: Boolean get() {
        return false
    }

    override val destroyView: Boolean get() {
        return true
    }

    override fun getData() {
    }

    override fun setData(saved: Bundle?) {
        setBottomPadding = true
        binding.bonusSystemCard.bonusTerminateDate.isInvisible = true
        binding.bonusSystemCard.bonusTerminateCount.isInvisible = true
        // The balance is shown as a whole number in text enlarged three times, followed by the
        // bonuses label.
        binding.bonusSystemCard.bonusesTotalCount.text =
            HtmlCompat.fromHtml(
                "<big><big><big>${DataManager.user?.balance?.toInt()} </big></big></big>${
                    baseActivity.getString(
                        R.string.bonuses
                    )
                }",
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )

        // Shows the percentage from AppSettings.percentBonusCart, enlarged, after the "price till"
        // label.
        binding.bonusPayCount.text = HtmlCompat.fromHtml(
            "${baseActivity.getString(R.string.price_till)} <big><big><big>${AppSettings.percentBonusCart}% </big></big></big>",
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )

        // Shows the exchange rate, with one bonus point worth the formatted currency value of 1.
        binding.points.text =
            "1 ${baseActivity.getString(R.string.bonus_letter)} = ${getCurrencyFormatted(1f)}"

        binding.maxBonuses.text =
            "${baseActivity.getString(R.string.max_points)}${ DataManager.cart?.maxBonusPoints?.toInt() ?: "0"}"

        // The same listener object handles both text changes and editor actions. It reaches the
        // fragment only through a weak reference, so the listener does not keep the fragment
        // alive.
        val textListener = TextChangedListener(WeakReference(this))

        with(binding.bonusCount) {
            activateClear()
            addTextChangedListener(textListener)
            setOnEditorActionListener(textListener)
        }

        // An earlier choice greater than 0 is restored as it was. A value of 0 or less falls back
        // to the largest amount that can be spent.
        if (DataManager.bonusesCount > 0) {
            binding.bonusCount.setText("${DataManager.bonusesCount}")
        } else {
            setMaxBonuses()
        }

        // Opening of the keyboard is delayed by 1000 ms after setData.
        binding.root.postDelayed({
            openKeyboard(binding.bonusCount?.editTextView)
        }, 1000)
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding.close.setOnClickListener(listener)
        binding.done.setOnClickListener(listener)
        binding.maxBonuses.setOnClickListener(listener)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            binding.done.id -> {
                // Only the cart limit is checked here; a missing cart counts as a limit of 0. For
                // example, an input of 150 against a limit of 120 marks the field, shows an alert
                // naming 120, and returns without a result.
                val max = DataManager.cart?.maxBonusPoints?.toInt() ?: 0
                val bonuses = getInt(binding.bonusCount.text)
                if (bonuses > max) {
                    binding.bonusCount.showError(true, false)
                    showErrorAlert(baseActivity, baseActivity.getString(R.string.bonus_pay) + " ${baseActivity.getString(R.string.price_till)} ${DataManager.cart?.maxBonusPoints?.toInt() ?: "0"}")
                    return
                }
                // The result key is this class's simple name, and the count is stored under
                // "data". Whoever listens for it must register with the activity's
                // supportFragmentManager using the same key.
                baseActivity.supportFragmentManager.setFragmentResult(
                    BonusSelectFragment::class.java.simpleName,
                    bundleOf("data" to bonuses)
                )
                baseActivity.popBackStack()
            }

            binding.maxBonuses.id -> {
                setMaxBonuses()
            }

            else -> {
                baseActivity.popBackStack()
            }
        }
    }

    private fun setMaxBonuses() {
        // Uses the smaller of the two values. For example, a balance of 300 with a cart limit of
        // 120 gives 120, and a balance of 80 gives 80. A missing cart or user counts as 0.
        val max = DataManager.cart?.maxBonusPoints?.toInt() ?: 0
        val maxBalance = DataManager.user?.balance?.toInt() ?: 0
        binding.bonusCount.setText(
            (if (maxBalance > max) {
                max
            } else {
                maxBalance
            }).toString()
        )
    }

    override fun setSwipeRefreshLayout(): SwipeRefreshLayout? {
        return null
    }

    private class TextChangedListener constructor(private val weakReference: WeakReference<BonusSelectFragment?>) :
        TextWatcher,
        TextView.OnEditorActionListener {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Any edit removes the error mark set by the done check. If the fragment has already
            // been collected, nothing happens.
            weakReference.get()?.binding?.bonusCount?.showError(false)
        }

        override fun afterTextChanged(s: Editable?) {}
        /**
         * Always returns false, so the editor's default handling of the action still runs. For the
         * Done action, it first presses the done button, which runs the same check as a tap.
         */
        override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?) = false.apply {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                weakReference.get()?.binding?.done?.performClick()
            }
        }
    }
}
