/*
 * Renders the payment step of checkout: a list of payment types filtered by device wallet support
 * and by cart sum, plus either a bonus-points switch or a block prompting login or profile
 * completion. setData builds the bonus views and creates the Google Pay client, then
 * setPaymentsList asks that client asynchronously whether Google Pay is ready, and the answer
 * drives preparePayments, which fills the adapter. Bonus choices come from the switch or from
 * BonusSelectFragment's result, pass through notifyBonusesSelected into DataManager.bonusesCount,
 * and go back to the target fragment as a CheckoutListener. paymentsClient is lateinit, so setData
 * must run before setPaymentsList or requestPayment.
 */
package com.pririvex.library.presentation.view.fragments.checkout

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentsClient
import com.pririvex.library.R
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.data.database.DataManager
import com.pririvex.library.data.model.ProductLabel
import com.pririvex.library.data.model.TypePay
import com.pririvex.library.databinding.FragmentCheckoutPaymentBinding
import com.pririvex.library.presentation.view.activities.CART_CODE
import com.pririvex.library.presentation.view.activities.LOAD_PAYMENT_CODE
import com.pririvex.library.presentation.view.activities.LoginActivity
import com.pririvex.library.presentation.view.adapters.BaseAdapter
import com.pririvex.library.presentation.view.adapters.PaymentTypeAdapter
import com.pririvex.library.presentation.view.fragments.BaseFragment
import com.pririvex.library.presentation.view.fragments.BonusSelectFragment
import com.pririvex.library.presentation.view.fragments.ProfileFieldsFragment
import com.pririvex.library.utils.hasSamsungPay
import com.pririvex.library.utils.showErrorAlert
import com.pririvex.library.utils.ui.LabelView
import kotlin.math.roundToLong
import unnamed.PaymentsUtil
import unnamed.microsToString

class CheckoutStepPaymentFragment : BaseFragment(),
    BaseAdapter.BaseItemClicked<TypePay> {
    private lateinit var paymentsClient: PaymentsClient
    /**
     * Null until the readiness check completes and preparePayments runs, so typePay returns null
     * in that window.
     */
    private var adapter: PaymentTypeAdapter? = null
    /**
     * Casts the base class's view binding; the !! throws if this is read before the view is
     * inflated or after it is cleared.
     */
    private val binding: FragmentCheckoutPaymentBinding
        get() = viewBinding!! as FragmentCheckoutPaymentBinding

    override fun onBaseItemClicked(item: TypePay, list: List<TypePay>, position: Int) {
        super.onBaseItemClicked(item, list, position)
    }

    /**
     * Only the bonus selection row gets the listener, so onClick below is reached from that row
     * when the listener is this fragment.
     */
    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding.bonusSelectLayout.setOnClickListener(listener)
    }

    override fun setData(savedInstanceState: Bundle?) {
        // The view at index 0 stays, and whatever sits at index 1 is removed before a new label is
        // added, so repeated setData calls don't stack welcome-bonus labels.
        val container = binding.bonusAdditionalLayout.bonusCountLayout
        if (container.childCount > 1) {
            container.removeViewAt(1)
        }
        // A missing project or size gives 0, which skips the label.
        val countWelcomeBonus = AppSettings.project?.welcomeBonusSize?.toInt() ?: 0
        if (countWelcomeBonus > 0) {
            val isWelcomeBonus = AppSettings.project?.welcomeBonus
            // Only a flag value of exactly 1 shows the label; null or any other value does not.
            if (isWelcomeBonus == 1) {
                val label = LabelView(baseActivity, true)
                // Example: a size of 50 gives "+50 " followed by the bonus_letter string.
                label.setView(ProductLabel(-6, "+$countWelcomeBonus ${getString(R.string.bonus_letter)}"))
                container.addView(label)
            }
        }
        // Re-runs updateView whenever a result arrives under the "ProfileFragment" key while this
        // view's lifecycle is active.
        baseActivity.supportFragmentManager.setFragmentResultListener("ProfileFragment", viewLifecycleOwner) { _, _ ->
            updateView()
        }
        updateView()
        // Syncs the switch and label with the bonus count already stored in DataManager.
        bonusesSelected(DataManager.bonusesCount)
        paymentsClient = PaymentsUtil.createPaymentsClient(baseActivity)
        // A null list becomes empty, so this first pass shows no payment types; it still sets the
        // bonus description and the switch listener once the readiness check answers.
        setPaymentsList(null)
    }

    @Suppress("DEPRECATION")
    private fun updateView() {
        // Guest users never see the bonus switch; the extra block, when shown, sends them to
        // login.
        if (DataManager.user?.unAuth == true) {
            binding.bonusSelectLayout.visibility = View.GONE
            binding.bonusAdditionalLayout.root.setOnClickListener {
                // CART_CODE is used both as the login intent argument and as the result
                // code.
                baseActivity.startActivityForResult(LoginActivity.newIntent(baseActivity, CART_CODE), CART_CODE)
            }
            // Shown if either the bonus system or the bonus card is on; the title depends on the
            // card flag alone.
            binding.bonusAdditionalLayout.root.isVisible = AppSettings.isBonusSystem || AppSettings.showBonusCard
            binding.bonusAdditionalLayout.additionalTitle.setText(if (AppSettings.showBonusCard) R.string.get_bonuses else R.string.activate_card)
            binding.bonusAdditionalLayout.additionalDesc.setText(R.string.get_bonuses_desc)
        } else {
            // A missing user or field list counts as nothing to fill, which hides the extra block
            // below.
            val fieldsToFill = DataManager.user?.needFillFields ?: Pair(arrayOf(), arrayOf())
            val needFill = fieldsToFill.first.isNotEmpty() || fieldsToFill.second.isNotEmpty()
            binding.bonusAdditionalLayout.root.setOnClickListener {
                // The listener is registered on each tap before ProfileFieldsFragment opens, so
                // the view refreshes when that fragment posts a result under its simple class
                // name.
                setFragmentResultListener(ProfileFieldsFragment::class.java.simpleName) { _, _ ->
                    updateView()
                }
                baseActivity.addFragment(
                    ProfileFieldsFragment.getInstance(
                        errorSystemFields = fieldsToFill.first,
                        errorCustomFields = fieldsToFill.second
                    )
                )
            }
            // Both terms need needFill, so this is true when needFill holds and at least one flag
            // is on.
            binding.bonusAdditionalLayout.root.isVisible =
                AppSettings.isBonusSystem && needFill ||
                        AppSettings.showBonusCard && needFill
            // The bonus-system text wins when both flags are on; when neither branch runs, the
            // block is hidden anyway.
            if (AppSettings.isBonusSystem && needFill) {
                binding.bonusAdditionalLayout.additionalTitle.setText(R.string.activate_card)
                binding.bonusAdditionalLayout.additionalDesc.setText(R.string.activate_bonuses_desc)
            } else if (AppSettings.showBonusCard && needFill) {
                binding.bonusAdditionalLayout.additionalTitle.setText(R.string.activate_bonuses)
                binding.bonusAdditionalLayout.additionalDesc.setText(R.string.activate_bonuses_desc)
            }
            // This row needs the extra block hidden, the bonus system on and a positive cart
            // maximum, so for logged-in users the two rows never show together.
            binding.bonusSelectLayout.isVisible =
                binding.bonusAdditionalLayout.root.isGone && AppSettings.isBonusSystem && (DataManager.cart?.maxBonusPoints ?: 0f) > 0
        }
    }

    /**
     * Copies the list into a new ArrayList, treating null as empty, then rebuilds the payment
     * types once the Google Pay readiness check answers.
     */
    fun setPaymentsList(paymentList: List<TypePay?>?) {
        possiblyShowGooglePayButton(ArrayList(paymentList ?: listOf()))
    }

    /**
     * Checks whether Google Pay can be used and then builds the payment type list.
     */
    private fun possiblyShowGooglePayButton(paymentList: ArrayList<TypePay?>) {
        // If no readiness request JSON can be built, the method returns and the shown list is not
        // rebuilt.
        val isReadyToPayJson = PaymentsUtil.isReadyToPayRequest() ?: return
        val request = IsReadyToPayRequest.fromJson(isReadyToPayJson.toString())

        // The call to isReadyToPay is asynchronous and returns a Task. We need to provide an
        // OnCompleteListener to be triggered when the result of the call is known.
        val task = paymentsClient.isReadyToPay(request)
        task.addOnCompleteListener { completedTask ->
            try {
                // A null result skips the rebuild; an ApiException rebuilds with Google Pay
                // treated as unavailable.
                completedTask.getResult(ApiException::class.java)
                    ?.let { setGooglePayAvailable(it, paymentList) }
            } catch (exception: ApiException) { // Process error
                preparePayments(false, paymentList)
            }
        }
    }

    /**
     * Builds the payment type list according to the isReadyToPay result.
     *
     * @param available isReadyToPay API response.
     */
    private fun setGooglePayAvailable(available: Boolean, paymentList: ArrayList<TypePay?>) {
        preparePayments(available, paymentList)
    }

    /**
     * Starts a Google Pay payment data request for the given amount.
     *
     * @param sumVal price for which the payments request API call is made
     */
    internal fun requestPayment(sumVal: Float) {
        // Converts the amount to micro-units, rounded to the nearest; for example, 12.5 becomes
        // 12500000 micros, which microsToString turns into the price string for the request.
        val priceMicros = (1000000 * sumVal).roundToLong()
        val price = priceMicros.microsToString()
        val paymentDataRequestJson = PaymentsUtil.getPaymentDataRequest(price)
        // Without a request JSON, the default error alert is shown and no payment starts.
        if (paymentDataRequestJson == null) {
            baseActivity.showErrorAlert(baseActivity.getString(R.string.default_error))
            return
        }
        val task = paymentsClient.loadPaymentData(PaymentDataRequest.fromJson(paymentDataRequestJson.toString()))

        // Since loadPaymentData may show the UI asking the user to select a payment method, we use
        // AutoResolveHelper to wait for the user interacting with it. Once completed,
        // onActivityResult will be called with the result.
        AutoResolveHelper.resolveTask(task, baseActivity, LOAD_PAYMENT_CODE)
    }

    private fun preparePayments(googlePayAvailable: Boolean, paymentList: ArrayList<TypePay?>?) {
        // Drops the existing child views before the new adapter is attached.
        binding.payments.removeAllViews()
        // True only when the readiness check said yes and the lowercased manufacturer isn't
        // "huawei"; Google Pay entries are kept only in that case.
        val huaweiPf = googlePayAvailable && Build.MANUFACTURER.lowercase() != "huawei"
        val manager = baseActivity.packageManager
        val isSamsungPayAvailable = manager.hasSamsungPay()
        // A cart sum of zero or less means bonuses cover the order, so the online card and wallet
        // types are filtered out below.
        val isBonusOnly = DataManager.getCartSum() <= 0
        val enabledPayments = ArrayList<TypePay>()
        // Example: with a positive sum only apple_pay is dropped; with a sum of 0, card_online,
        // google_pay, samsung_pay and apple_pay are all dropped.
        paymentList?.filterTo(ArrayList()) {
            if (isBonusOnly) {
                it?.type != "card_online" && it?.type != "google_pay" && it?.type != "samsung_pay" && it?.type != "apple_pay"
            } else {
                it?.type != "apple_pay"
            }
        }?.forEach {
            // samsung_pay entries pass only if the package manager check finds Samsung Pay; every
            // other type passes this test.
            if ((isSamsungPayAvailable && it?.type == "samsung_pay") || it?.type != "samsung_pay") {
            if (huaweiPf && it?.type == "google_pay") {
                enabledPayments.add(it)
            } else if (!huaweiPf && it?.type == "google_pay") {
                // Google Pay is not usable on this device
            } else {
                // Entries reaching here must be non-null, since the !! throws on a null entry.
                enabledPayments.add(it!!)
            }
            }
        }
        // The adapter gets this fragment as its click handler, so selections arrive in
        // onBaseItemClicked.
        adapter = PaymentTypeAdapter(enabledPayments, this)
        binding.payments.adapter = adapter
        // Replaces the #0# placeholder with the cart bonus percent; for example, 30 turns "#0#"
        // into "30".
        binding.bonusSelectDesc.text = baseActivity.getString(R.string.pay_up_to).replace("#0#", AppSettings.percentBonusCart.toString())
        // Reattaching here covers the case where bonusesSelected skipped it because the bonus
        // system is off.
        binding.bonusSelectSwitch.setOnCheckedChangeListener(bonusCheckListener)
    }

    /**
     * The checked entry in the adapter, or null if none is checked or the list has not been built
     * yet.
     */
    internal val typePay: TypePay? get() = adapter?.all?.find { it.isChecked }

    /**
     * Redraws the bonus row for a given count; does nothing when the bonus system is off.
     */
    fun bonusesSelected(bonusCount: Int) {
        if (AppSettings.isBonusSystem) {
            // The listener is detached while isChecked is set, so the programmatic change doesn't
            // call notifyBonusesSelected and loop back here.
            binding.bonusSelectSwitch.setOnCheckedChangeListener(null)
            binding.bonusSelectSwitch.isChecked = bonusCount > 0f
            val balanceUser = DataManager.user?.balance?.toInt() ?: 0
            val maxBonusCart = DataManager.cart?.maxBonusPoints?.toInt() ?: 0
            // The "from" text is blank when the whole balance is chosen, or when nothing is chosen
            // and the balance equals the cart maximum; for example, balance 500, max 300 and count
            // 200 show the from string followed by 500.
            binding.bonusSelectFrom.text = if (bonusCount == balanceUser || (bonusCount == 0 && balanceUser == maxBonusCart)) {
                ""
            } else baseActivity.getString(R.string.from) + balanceUser
            binding.bonusSelectContainer.removeAllViews()
            binding.bonusSelectContainer.addView(LabelView(baseActivity, true).apply {
                setView(
                    ProductLabel(
                        -2, (if (bonusCount == 0) maxBonusCart else bonusCount).toString()
                    )
                )
            })
            binding.bonusSelectSwitch.setOnCheckedChangeListener(bonusCheckListener)
        }
    }

    override fun onClick(v: View?) {
        // The result listener is registered on each tap before BonusSelectFragment opens; the
        // chosen count arrives under the "data" key.
        baseActivity.supportFragmentManager.setFragmentResultListener("BonusSelectFragment", viewLifecycleOwner) { _, bundle ->
            notifyBonusesSelected(bundle.getInt("data"))
        }
        baseActivity.addFragment(BonusSelectFragment.getInstance())
    }

    private val bonusCheckListener = object : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
            // Switching on applies the cart's maximum bonus points, or 0 without a cart; switching
            // off applies 0.
            val max = if (isChecked) {
                DataManager.cart?.maxBonusPoints?.toInt() ?: 0
            } else 0
            notifyBonusesSelected(max)
        }
    }

    /**
     * Single path for bonus changes: it stores the count, syncs the switch without firing it,
     * redraws the label and tells the target fragment.
     */
    private fun notifyBonusesSelected(count: Int) {
        DataManager.bonusesCount = count
        binding.bonusSelectSwitch.setOnCheckedChangeListener(null)
        binding.bonusSelectSwitch.isChecked = count > 0f
        binding.bonusSelectSwitch.setOnCheckedChangeListener(bonusCheckListener)
        bonusesSelected(count)
        // A target that isn't a CheckoutListener is skipped without error.
        val targetCheckoutFragment = (targetFragment as? CheckoutListener)
        targetCheckoutFragment?.bonusesChanged(count)
    }

    override fun onBaseItemClicked(item: TypePay, position: Int) {
        // Radio-style selection: every item is unchecked before the tapped one is checked, then
        // the whole list is redrawn.
        adapter?.all?.forEach { it.isChecked = false }
        item.isChecked = true
        adapter?.notifyDataSetChanged()
        val targetCheckoutFragment = (targetFragment as? CheckoutListener)
        // The target updates its pay-button text, then refreshes the cart for the newly chosen
        // payment type.
        targetCheckoutFragment?.updateButtonPayText(item.buttonTitle)
        val targetCheckoutFragmentList = (targetFragment as? CheckoutListener)
        targetCheckoutFragmentList?.needUpdateCart()
    }

    override fun getData() {

    }

    override val destroyView: Boolean get() = true

    override fun setSwipeRefreshLayout(): SwipeRefreshLayout? = null

    override val setupUI: Boolean get() = true

    override fun setViewBinding(inflater: LayoutInflater, parent: ViewGroup?) =
        FragmentCheckoutPaymentBinding.inflate(inflater, parent, false)

    companion object {
        // The listener must be a BaseFragment or the cast throws; it becomes the target fragment
        // that receives every CheckoutListener callback, and frId gets a freshly generated view
        // id.
        fun getInstance(listener: CheckoutListener): CheckoutStepPaymentFragment {
            return CheckoutStepPaymentFragment().apply {
                frId = View.generateViewId().toLong()
                this.setTargetFragment(listener as BaseFragment, 645)
            }
        }
    }
}
