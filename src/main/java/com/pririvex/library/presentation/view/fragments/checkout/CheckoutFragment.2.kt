/*
 * Runs a three-page checkout in a ViewPager2 whose pages are, in order, customer info, a delivery
 * page that depends on the delivery type, and payment, and turns what those pages hold into one
 * order request. The action button moves forward only through checks. Page 0 checks the policy box
 * and the info form. Page 1 checks address, dates, warehouse and order minimums, then asks the
 * presenter for payment methods. Page 2 either starts Google Pay or sends the order. Sending
 * chains asynchronous steps (an optional saved-card fetch and dialog, an optional change-amount
 * screen, then the order call) that hand data to one another through CheckoutViewModel. Delivery
 * choices live in the shared AppSettings.checkout and cart totals in DataManager, so prices are
 * recomputed from those and the local cart sum.
 */
package com.pririvex.library.presentation.view.fragments.checkout

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaymentData
import com.google.zxing.WriterException
import com.pririvex.library.R
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.data.database.DataManager
import com.pririvex.library.data.database.EventsManager
import com.pririvex.library.data.model.ApiError
import com.pririvex.library.data.model.Card
import com.pririvex.library.data.model.Cart
import com.pririvex.library.data.model.DELIVERY_TYPE_DELIVERY
import com.pririvex.library.data.model.DELIVERY_TYPE_PICK_UP
import com.pririvex.library.data.model.Delivery
import com.pririvex.library.data.model.GroupPlace
import com.pririvex.library.data.model.Interval
import com.pririvex.library.data.model.MainPage
import com.pririvex.library.data.model.Order
import com.pririvex.library.data.model.Payment
import com.pririvex.library.data.model.Place
import com.pririvex.library.data.model.Product
import com.pririvex.library.data.model.ProductsResponse
import com.pririvex.library.data.model.SdekDelivery
import com.pririvex.library.data.model.TypeDelivery
import com.pririvex.library.data.model.TypePay
import com.pririvex.library.data.model.User
import com.pririvex.library.data.model.ZoneResult
import com.pririvex.library.databinding.FragmentCheckoutBinding
import com.pririvex.library.presentation.presenter.CardsPresenter
import com.pririvex.library.presentation.presenter.CheckoutPresenter
import com.pririvex.library.presentation.presenter.OrdersPresenter
import com.pririvex.library.presentation.presenter.ProductsPresenter
import com.pririvex.library.presentation.presenter.UserPresenter
import com.pririvex.library.presentation.view.activities.LOAD_PAYMENT_CODE
import com.pririvex.library.presentation.view.activities.MainActivity
import com.pririvex.library.presentation.view.activities.helper.BackPressedListener
import com.pririvex.library.presentation.view.adapters.BaseAdapter
import com.pririvex.library.presentation.view.adapters.DeliveryAdapter
import com.pririvex.library.presentation.view.adapters.ViewPagerCheckoutAdapter
import com.pririvex.library.presentation.view.dialogs.CardsDialog
import com.pririvex.library.presentation.view.dialogs.CustomDialog
import com.pririvex.library.presentation.view.fragments.BaseFragment
import com.pririvex.library.presentation.view.fragments.BonusSelectFragment
import com.pririvex.library.presentation.view.fragments.DateIntervalFragment
import com.pririvex.library.presentation.view.fragments.MainFragment
import com.pririvex.library.presentation.view.fragments.PaymentFragment
import com.pririvex.library.presentation.view.fragments.WbWalletInfoFragment
import com.pririvex.library.presentation.view.fragments.checkout.base.CheckoutStepDeliveryFragment
import com.pririvex.library.presentation.view.fragments.checkout.boxberry.CheckoutBoxberryDeliveryFragment
import com.pririvex.library.presentation.view.fragments.checkout.pochta_r.CheckoutPochtaDeliveryFragment
import com.pririvex.library.presentation.view.fragments.checkout.poshta_nova.CheckoutPoshtaNovaDeliveryFragment
import com.pririvex.library.presentation.view.fragments.checkout.poshta_u.CheckoutPoshtaUaDeliveryFragment
import com.pririvex.library.presentation.view.fragments.checkout.sdek.CheckoutSdekDeliveryFragment
import com.pririvex.library.presentation.view.fragments.checkout.sdek.CitySearchFragment
import com.pririvex.library.presentation.view.loaddata.CardsDataView
import com.pririvex.library.presentation.view.loaddata.CheckoutDataView
import com.pririvex.library.presentation.view.loaddata.OrdersDataView
import com.pririvex.library.presentation.view.loaddata.ProductsDataView
import com.pririvex.library.presentation.view.loaddata.UserDataView
import com.pririvex.library.presentation.view.viewmodels.CheckoutViewModel
import com.pririvex.library.utils.fetchAccentColor
import com.pririvex.library.utils.getCurrencyFormatted
import com.pririvex.library.utils.showErrorAlert
import org.json.JSONException
import org.json.JSONObject

/**
 * Serves as the view for the checkout, orders, user, products and cards presenters. Its step pages
 * call back into it through CheckoutListener, and the delivery-type strip reports clicks through
 * BaseItemClicked.
 */
class CheckoutFragment : BaseFragment(),
    BackPressedListener,
    CheckoutDataView,
    OrdersDataView,
    BaseAdapter.BaseItemClicked<Delivery>,
    CheckoutListener,
    UserDataView,
    ProductsDataView,
    CardsDataView {

    companion object {
        /**
         * Logs the OPEN_CHECKOUT event on every call, before the fragment exists, so each created
         * instance is counted once. No arguments are passed; the fragment reads all its state from
         * AppSettings and DataManager.
         */
        fun getInstance(): CheckoutFragment {
            EventsManager.logEvent("OPEN_CHECKOUT", EventsManager.getLangJson())
            return CheckoutFragment()
        }
    }

    /**
     * Assigned only in setupView, which runs from renderCheckout. Any method that reads it before
     * checkout data has been rendered hits an uninitialized lateinit property and throws.
     */
    private lateinit var viewPagerAdapter: ViewPagerCheckoutAdapter
    /**
     * Created only when there is more than one delivery type. onBaseItemClicked reads it, and only
     * this adapter delivers those clicks, so it exists whenever they arrive.
     */
    private lateinit var adapter: DeliveryAdapter
    /**
     * Last delivery-type position clicked in the top strip. onBaseItemClicked compares it with the
     * new position to pick the scroll direction. It is separate from the page listener's own field
     * of the same name.
     */
    private var prevPosition = 0

    private var presenter: CheckoutPresenter? = null
    private var ordersPresenter: OrdersPresenter? = null
    private var userPresenter: UserPresenter? = null
    private var cartPresenter: ProductsPresenter? = null
    private var cardPresenter: CardsPresenter? = null

    /**
     * Cart total without delivery, taken from DataManager.getCartSum in setData and again in
     * renderCart after the server recalculates the cart. Delivery prices are added to it for
     * display and for the Google Pay amount.
     */
    private var sum = 0f
    /**
     * Set when the server accepts the order. paymentResultChanged uses its id to reload the order
     * after the payment or wallet screens close.
     */
    private var orderCreated: Order? = null

    /**
     * Holds the request pieces (step fragments, delivery, address, token, user info, saved cards)
     * between the asynchronous steps that lead to sendOrderRequest.
     */
    private var checkoutViewModel: CheckoutViewModel? = null

    /**
     * Keeps the header progress, the price panel and the buttons in step with the visible page. It
     * is registered in setupView and removed in onDestroyView.
     */
    private val pageListener = object : ViewPager2.OnPageChangeCallback() {

        private var prevPosition = 0
        private var animator: ObjectAnimator? = null

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // On the payment page with bonuses enabled, the cart is recalculated on the server
            // with the current bonus count, and prices refresh in renderCart. On every other page
            // the delivery price is recomputed locally.
            if (position == 2 && AppSettings.isBonusSystem) {
                bonusesChanged(DataManager.bonusesCount)
            } else {
                updateDeliveryPrice()
            }
            binding.topNavigation.deliveryTypes.isVisible = position == 1
            // The price panel appears only on the payment page, and not for an empty-priced cart,
            // e.g. sum 0 keeps it hidden.
            binding.priceLayout.isVisible = position == 2 && sum > 0f
            val pay = (viewPagerAdapter.getFragment(2) as? CheckoutStepPaymentFragment)?.typePay
            updateButtonPayText(pay?.buttonTitle)
            binding.policyView.root.isVisible = position == 0

            // A step marker turns accent-coloured once its page or a later one is reached. For
            // example, on page 2 both the delivery and payment markers are accent, and on page 0
            // both are grey.
            binding.topNavigation.progressDelivery.setColorFilter(
                if (position >= 1) baseActivity.fetchAccentColor(R.attr.colorBackground) else ContextCompat.getColor(
                    baseActivity, R.color.colorGreyLight2
                )
            )
            binding.topNavigation.progressDelivery.setBackgroundResource(
                if (position >= 1) R.drawable.background_circle_accent
                else R.drawable.background_circle_color_input
            )

            binding.topNavigation.progressPayment.setColorFilter(
                if (position >= 2) baseActivity.fetchAccentColor(R.attr.colorBackground) else ContextCompat.getColor(
                    baseActivity, R.color.colorGreyLight2
                )
            )
            binding.topNavigation.progressPayment.setBackgroundResource(
                if (position >= 2) R.drawable.background_circle_accent
                else R.drawable.background_circle_color_input
            )

            // Pausing the previous animator keeps two animations from driving the same bar. The
            // target is 10, 50 or 90 for pages 0, 1 and 2. Moving from page 1 to page 2 animates
            // from the current progress to 90 over 1000 ms.
            animator?.pause()
            animator = ObjectAnimator.ofInt(
                binding.topNavigation.progressBar, "progress",
                when (position) {
                    0 -> 10
                    1 -> 50
                    else -> 90
                }
            )
            animator?.duration = 1000
            animator?.start()
            prevPosition = position
            // Expands the collapsing app bar so each new page starts with the full header shown.
            binding.topNavigation.appBar.setExpanded(true)
        }

    }

    /**
     * Only on the payment page does the button depend on the chosen payment. Wallet-style payments
     * use the branded payBtn, and actionBtn becomes invisible, which keeps its space in the
     * layout. On any other page the plain button shows "next" and payBtn is hidden.
     */
    override fun updateButtonPayText(str: String?) {
        if (binding.viewPager.currentItem == 2) {
            val pay = (viewPagerAdapter.getFragment(2) as? CheckoutStepPaymentFragment)?.typePay
            val type = pay?.type
            // True when the payment is drawn by payBtn: one of the listed type strings, or a
            // payment flagged as Dolyami or WB wallet.
            val disableType = type == "google_pay" || type == "sberpay"
                    || type == "sbp" || type == "mirpay" || type == "tinkoff_pay"
                    || pay?.isDolyami == true || type == "sber_bnpl" || pay?.isWbWallet == true
            if (disableType) {
                when (type) {
                    "google_pay" -> binding.payBtn.setGooglePay(str)
                    "sberpay" -> binding.payBtn.setSberPay(str)
                    "sbp" -> binding.payBtn.setSbpPay(str)
                    "mirpay" -> binding.payBtn.setMirPay(str)
                    "tinkoff_pay" -> binding.payBtn.setTPay(str)
                    "sber_bnpl" -> binding.payBtn.setSberBnpl(str)
                    else -> {
                        // Reached for flagged payments whose type string is not listed above. The
                        // wallet flag is checked first, so a payment carrying both flags shows the
                        // wallet button.
                        if (pay?.isWbWallet == true) binding.payBtn.setWbWallet(str)
                        else if (pay?.isDolyami == true) binding.payBtn.setDolyami(str)
                    }
                }
            }
            binding.payBtn.isVisible = disableType
            binding.actionBtn.isInvisible = disableType
            // actionBtn still gets the text, even while it is hidden. A null or blank title falls
            // back to the generic pay label.
            if (!str.isNullOrBlank()) {
                binding.actionBtn.text = str
            } else {
                binding.actionBtn.setText(R.string.pay)
            }
        } else {
            binding.payBtn.isVisible = false
            binding.actionBtn.isVisible = true
            binding.actionBtn.setText(R.string.next)
        }
    }

    override val setupUI: Boolean get() = true

    override val destroyView: Boolean get() = true

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentCheckoutBinding.inflate(inflater, container, false)
    }

    /**
     * The double-bang cast throws once viewBinding is null, so it is valid only while the view
     * exists.
     */
    private val binding: FragmentCheckoutBinding
        get() = viewBinding!! as FragmentCheckoutBinding

    /**
     * Tears down in order: presenters first, so their callbacks stop, then the page callback and
     * the back listener. The bottom navigation hidden in setData is shown again.
     */
    override fun onDestroyView() {
        presenter?.destroy()
        ordersPresenter?.destroy()
        userPresenter?.destroy()
        cartPresenter?.destroy()
        cardPresenter?.destroy()
        // The step fragments go with this view; the view model outlives it, so it lets them go.
        checkoutViewModel?.deliveryFragment = null
        checkoutViewModel?.payFragment = null
        binding.viewPager.unregisterOnPageChangeCallback(pageListener)
        baseActivity.setBackPressedListener(null)
        if (baseActivity is MainActivity) (baseActivity as MainActivity).showBottomNavigation()
        // AppSettings.checkout outlives this screen. When the selected delivery has no address,
        // the check flag moves to the first delivery that has one. If none has an address, no
        // delivery stays checked.
        if (AppSettings.checkout?.selected?.address == null) {
            AppSettings.checkout?.selected?.isChecked = false
            AppSettings.checkout?.deliveries?.firstOrNull { it.address != null }?.isChecked = true
        }
        super.onDestroyView()
    }

    /**
     * Runs when the view is set up. Presenters are created before the checkout request, so its
     * callback (renderCheckout) finds them. The user is fetched only for a logged-in account, and
     * renderUser later fills the info page.
     */
    override fun setData(saved: Bundle?) {
        setBottomPadding = true
        // Each checkout starts with no bonuses applied. The page listener later sends this count
        // to the server when the payment page opens.
        DataManager.bonusesCount = 0
        checkoutViewModel = ViewModelProvider(this)[CheckoutViewModel::class.java]
        ordersPresenter = OrdersPresenter(this)
        presenter = CheckoutPresenter(this)
        cartPresenter = ProductsPresenter(this)
        baseActivity.setBackPressedListener(this)
        (baseActivity as? MainActivity)?.showBottomNavigation(false)
        binding.topNavigation.checkoutProgress.isVisible = true
        binding.topNavigation.mainTitle.setText(R.string.checkout_title)
        binding.topNavigation.titleCenter.setText(R.string.checkout_title)

        // Read before renderCheckout runs, so the first price display already has the cart total.
        sum = DataManager.getCartSum()
        if (AppSettings.checkout == null) {
            presenter?.getCheckoutInfo()
        } else {
            // Reused checkout data still holds step fragments from an earlier instance. Emptying
            // the lists makes selectItem build new ones that are bound to this fragment as their
            // listener.
            AppSettings.checkout?.deliveries?.forEach {
                it.fragments = ArrayList()
            }
            renderCheckout()
        }
        val user = DataManager.user
        if (user != null && !user.unAuth) {
            userPresenter = UserPresenter(this)
            userPresenter?.getUser()
        }

        binding.policyView.root.setPadding(0, 0, 0, 0)
        // Starts checked. onClick on page 0 refuses to go on if the user unchecks it.
        binding.policyView.policyCheckbox.isChecked = true
        setupPolicy(binding.policyView.policyText)
    }

    private fun setupView() {
        // Swiping is disabled, so pages change only through onClick, onBackPressed and the result
        // callbacks, each of which runs its checks first.
        binding.viewPager.registerOnPageChangeCallback(pageListener)
        binding.viewPager.isUserInputEnabled = false
        viewPagerAdapter = ViewPagerCheckoutAdapter(this)
        binding.viewPager.adapter = viewPagerAdapter
        AppSettings.checkout?.let {
            // One or zero delivery types hides the strip. An empty list gets a no_delivery
            // placeholder below, after this check, so a list that started with 0 entries stays
            // hidden with 1 entry.
            val single = it.deliveries.size <= 1
            binding.topNavigation.deliveryTypes.isGone = single
            if (!single) {
                adapter = DeliveryAdapter(it.deliveries, this)
                binding.topNavigation.deliveryTypes.adapter = adapter
            }
            if (it.deliveries.isEmpty()) {
                it.deliveries.add(
                    Delivery(
                        "", "", TypeDelivery.no_delivery,
                        0, 0, 0, 0f, 0f, true
                    )
                )
            }

            val selected = it.selected
            if (selected != null) {
                val index = it.deliveries.indexOf(selected)
                // Posted so the strip has been laid out before it scrolls to the saved selection.
                binding.topNavigation.deliveryTypes.post {
                    binding.topNavigation.deliveryTypes?.smoothScrollToPosition(index)
                }
                selectItem(selected)
            } else {
                // Without a saved selection, the first delivery is marked checked and its pages
                // are built.
                it.deliveries.firstOrNull()?.let { firstDelivery ->
                    firstDelivery.isChecked = true
                    selectItem(firstDelivery)
                }
            }

        }
    }

    /**
     * Rebuilds the pager for one delivery type. Each delivery caches its three step fragments in
     * item.fragments, so switching back to a type reuses them with what was entered. Every handled
     * type puts info at 0, its delivery page at 1 and payment at 2, and getFragment(0/1/2) across
     * this class depends on that order.
     */
    private fun selectItem(item: Delivery) {
        viewPagerAdapter.clear()

        when (item.type) {
            TypeDelivery.default_, TypeDelivery.no_delivery -> {
                if (item.fragments.isNullOrEmpty()) {
                    item.fragments = ArrayList()
                    item.fragments?.add(CheckoutStepInfoFragment.getInstance(this))
                    item.fragments?.add(CheckoutStepDeliveryFragment.getInstance(this))
                    item.fragments?.add(CheckoutStepPaymentFragment.getInstance(this))
                }
            }
            TypeDelivery.novopochta -> {
                if (item.fragments.isNullOrEmpty()) {
                    item.fragments = ArrayList()
                    item.fragments?.add(CheckoutStepInfoFragment.getInstance(this))
                    item.fragments?.add(CheckoutPoshtaNovaDeliveryFragment.getInstance(this))
                    item.fragments?.add(CheckoutStepPaymentFragment.getInstance(this))
                }
            }
            TypeDelivery.boxbery -> {
                if (item.fragments.isNullOrEmpty()) {
                    item.fragments = ArrayList()
                    item.fragments?.add(CheckoutStepInfoFragment.getInstance(this))
                    item.fragments?.add(CheckoutBoxberryDeliveryFragment.getInstance(this))
                    item.fragments?.add(CheckoutStepPaymentFragment.getInstance(this))
                }
            }
            TypeDelivery.sdek -> {
                if (item.fragments.isNullOrEmpty()) {
                    item.fragments = ArrayList()
                    item.fragments?.add(CheckoutStepInfoFragment.getInstance(this))
                    item.fragments?.add(CheckoutSdekDeliveryFragment.getInstance(this))
                    item.fragments?.add(CheckoutStepPaymentFragment.getInstance(this))
                }
            }
            TypeDelivery.pochta -> {
                if (item.fragments.isNullOrEmpty()) {
                    item.fragments = ArrayList()
                    item.fragments?.add(CheckoutStepInfoFragment.getInstance(this))
                    item.fragments?.add(CheckoutPochtaDeliveryFragment.getInstance(this))
                    item.fragments?.add(CheckoutStepPaymentFragment.getInstance(this))
                }
            }
            TypeDelivery.ukrpochta -> {
                if (item.fragments.isNullOrEmpty()) {
                    item.fragments = ArrayList()
                    item.fragments?.add(CheckoutStepInfoFragment.getInstance(this))
                    item.fragments?.add(CheckoutPoshtaUaDeliveryFragment.getInstance(this))
                    item.fragments?.add(CheckoutStepPaymentFragment.getInstance(this))
                }
            }
            else -> return
        }
        item.fragments?.forEach {
            viewPagerAdapter.addFragment(it)
        }
        viewPagerAdapter.notifyDataSetChanged()
        // A page limit equal to the page count keeps every step created off screen, so later steps
        // can read earlier pages' views and entered values.
        if (viewPagerAdapter.itemCount > 0) {
            binding.viewPager.offscreenPageLimit = viewPagerAdapter.itemCount
        }
    }

    /**
     * Only the Google Pay request code is handled. A successful result is parsed into PaymentData.
     * A RESULT_ERROR status code goes to the activity's error handler.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // LOAD_PAYMENT_CODE is the Google Pay result; a cancelled result is ignored.
            LOAD_PAYMENT_CODE -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        data?.let {
                            val paymentData = PaymentData.getFromIntent(it)
                            paymentData?.let { paymentDataT ->
                                handlePaymentSuccess(paymentDataT)
                            }
                        }
                    }
                    AutoResolveHelper.RESULT_ERROR -> {
                        val status = AutoResolveHelper.getStatusFromIntent(data)
                        status?.let {
                            baseActivity.handleError(it.statusCode)
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads the gateway token at paymentMethodData.tokenizationData.token in the Google Pay JSON
     * and sends the order with it. A missing key throws JSONException, which is shown as an alert
     * with its message and does not send the order.
     */
    private fun handlePaymentSuccess(paymentData: PaymentData) {
        val paymentInformation: String = paymentData.toJson()
        try {
            val paymentToken = JSONObject(paymentInformation).getJSONObject("paymentMethodData")
                .getJSONObject("tokenizationData").getString("token")
            sendOrder(
                viewPagerAdapter.getFragment(1) as BaseCheckoutDeliveryFragment,
                viewPagerAdapter.getFragment(2) as CheckoutStepPaymentFragment,
                paymentToken
            )
        } catch (e: JSONException) {
            showErrorAlert(baseActivity, getString(R.string.default_error) + " " + e.message)
        }
    }

    /**
     * Last check before an order is built. && binds tighter than ||, so the first condition reads
     * as: (default delivery, delivery dates on, delivery chosen, invalid interval) or (default
     * delivery, pickup dates on, pickup chosen, invalid interval).
     */
    private fun sendOrder(
        deliveryFragment: BaseCheckoutDeliveryFragment,
        payFragment: CheckoutStepPaymentFragment,
        token: String? = null
    ) {
        val selected = AppSettings.checkout?.selected ?: return
        if (selected.isDefaultDelivery() && AppSettings.isDateDeliveryOrder
            && deliveryFragment.isDelivery && !deliveryFragment.isValidInterval || selected.isDefaultDelivery()
            && AppSettings.isDatePickup && !deliveryFragment.isDelivery && !deliveryFragment.isValidInterval
        ) {
            // The interval setting picks the interval or the plain date wording. Confirming the
            // dialog clears the chosen interval and returns to the delivery page to pick again.
            val interval =
                if (deliveryFragment.isDelivery) AppSettings.isIntervalDelivery else AppSettings.isIntervalPickup
            childFragmentManager.setFragmentResultListener(
                "CustomDialog", this, FragmentResultListener { _, _ ->
                    deliveryFragment.clearInterval()
                    binding.viewPager.setCurrentItem(1)
                }
            )
            val title = getString(if (interval) R.string.interval_error_title else R.string.date_error_title)
            val message = getString(if (interval) R.string.interval_error_message else R.string.date_error_message)
            CustomDialog.getInstance(
                title,
                message,
                R.string.ok,
                false
            ).show(childFragmentManager, "CustomDialog")
            return
        }
        // no_delivery and ukrpochta send no address. Other types need selected.address, or the
        // flow stops with an alert. The request data goes into the view model before checkPayment,
        // because the later asynchronous steps read it from there.
        if (selected.type == TypeDelivery.no_delivery || selected.type == TypeDelivery.ukrpochta) {
            checkoutViewModel?.setRequestData(deliveryFragment, payFragment, token, selected, null)
            checkPayment()
        } else {
            val address = selected.address
            if (address != null) {
                checkoutViewModel?.setRequestData(deliveryFragment, payFragment, token, selected, address)
                checkPayment()
            } else {
                showErrorAlert(baseActivity, baseActivity.getString(R.string.enter_address))
            }
        }
    }

    /**
     * When the payment asks for change, ChangeFromFragment is added to the activity with the
     * payment's amounts. Its result string under "data" becomes changeFrom. The listener is on the
     * activity's fragment manager because that is where the screen is added, and it is tied to
     * this view's lifecycle.
     */
    private fun checkChangeFrom() {
        if (checkoutViewModel?.payFragment?.typePay?.showChange == true) {
            baseActivity.supportFragmentManager.setFragmentResultListener(
                "ChangeFromFragment", viewLifecycleOwner, FragmentResultListener { _, bundle ->
                    showLoading()
                    sendOrderRequest(bundle.getString("data"))
                }
            )
            baseActivity.addFragment(
                ChangeFromFragment.getInstance(
                    checkoutViewModel?.payFragment?.typePay?.amounts?.amounts
                )
            )
        } else {
            sendOrderRequest(null)
        }
    }

    /**
     * Builds the order call from the view model. The address text depends on the type. Default
     * delivery uses the address name and saves the delivery as DataManager.lastDelivery, which
     * renderCheckout restores next time. ukrpochta and no_delivery send null. Others join city and
     * address, skipping nulls: "A" and "B" give "A, B", "A" and null give "A".
     */
    private fun sendOrderRequest(changeFrom: String?) {
        val pay = checkoutViewModel?.payFragment?.typePay

        if (pay != null) {
            // Both buttons stay disabled while the request runs, so repeated taps cannot send
            // duplicates. showError enables them again after a failure.
            binding.actionBtn.isEnabled = false
            binding.payBtn.isEnabled = false
            // Zone id is sent only for delivery, and place id only for pickup. A cutlery count
            // below 1 becomes null. The card id is the first checked card in the list stored by
            // renderCards. Missing name and phone fields go as empty strings, and the email goes
            // as null.
            ordersPresenter?.sendOrder(
                when (checkoutViewModel?.deliveryObj?.type) {
                    TypeDelivery.default_ -> {
                        DataManager.lastDelivery = checkoutViewModel?.deliveryObj
                        checkoutViewModel?.address?.name
                    }
                    TypeDelivery.ukrpochta -> null
                    TypeDelivery.no_delivery -> null
                    else -> listOfNotNull(checkoutViewModel?.deliveryObj?.city?.name, checkoutViewModel?.address?.name).joinToString(", ")
                },
                checkoutViewModel?.address?.entrance,
                checkoutViewModel?.address?.floor,
                checkoutViewModel?.address?.apartment,
                checkoutViewModel?.address?.lat,
                checkoutViewModel?.address?.lon,
                pay,
                null,
                changeFrom,
                checkoutViewModel?.deliveryFragment?.comment,
                checkoutViewModel?.deliveryFragment?.dateDelivery,
                if (checkoutViewModel?.deliveryFragment?.isDelivery == true) DELIVERY_TYPE_DELIVERY else DELIVERY_TYPE_PICK_UP,
                // The server's word for TypeDelivery.default_ is "default", which Order.canSendAddress reads back.
                checkoutViewModel?.deliveryObj?.type?.name?.removeSuffix("_"),
                checkoutViewModel?.deliveryObj?.getDeliveryPrice(
                    checkoutViewModel?.deliveryFragment?.isDelivery == true, sum, checkoutViewModel?.deliveryFragment?.intervalDelivery
                ),
                checkoutViewModel?.token?.let {
                    // The Google Pay token is sent as Base64 of its UTF-8 bytes. Without a token
                    // the field is null.
                    Base64.encodeToString(it.toByteArray(Charsets.UTF_8), Base64.DEFAULT)
                },
                checkoutViewModel?.address?.zip,
                checkoutViewModel?.address?.street,
                checkoutViewModel?.address?.house,
                checkoutViewModel?.address?.city,
                checkoutViewModel?.address?.fullAddress,
                checkoutViewModel?.userInfoData?.infoName ?: "",
                checkoutViewModel?.userInfoData?.infoSurname ?: "",
                checkoutViewModel?.userInfoData?.infoPhone ?: "",
                checkoutViewModel?.userInfoData?.infoEmail,
                checkoutViewModel?.deliveryFragment?.isDelivery == true && checkoutViewModel?.address?.isPrivateHouse == true,
                DataManager.cutleryCount?.takeIf { count -> count >= 1 },
                checkoutViewModel?.deliveryFragment?.intervalDelivery?.id,
                if (checkoutViewModel?.deliveryFragment?.isDelivery == true) checkoutViewModel?.deliveryObj?.zoneResult?.id else null,
                if (checkoutViewModel?.deliveryFragment?.isDelivery == true) null else checkoutViewModel?.address?.placeId,
                checkoutViewModel?.cardsList?.firstOrNull { it.isChecked }?.id,
                (viewPagerAdapter.getFragment(0) as? CheckoutStepInfoFragment)?.getElements(),
                checkoutViewModel?.userInfoData?.infoMiddleName ?: "",
                checkoutViewModel?.userInfoData?.companyId
            )
        } else {
            showErrorAlert(baseActivity, baseActivity.getString(R.string.select_payment))
        }
    }

    @Throws(WriterException::class)
    override fun showError(message: ApiError) {
        // Enables the buttons that sendOrderRequest disabled, so the user can try again after an
        // error.
        super.showError(message)
        binding.actionBtn.isEnabled = true
        binding.payBtn.isEnabled = true
    }

    private fun checkPayment() {
        // Cleared first, so a card list from an earlier attempt cannot choose the card for this
        // one.
        checkoutViewModel?.cardsList = null
        val pay = checkoutViewModel?.payFragment?.typePay
        if (pay != null) {
            val saveCard = AppSettings.paymentInfo
            val gateway = pay.gateway
            // Saved cards are fetched only when payment happens at order creation and the gateway
            // supports saved cards. Page 1 with up to 100 cards for that gateway is requested, and
            // the flow continues in renderCards. Otherwise it goes straight to the change
            // question.
            if (saveCard != null && saveCard.paymentWhenCreatingOrder && gateway?.isSavedCard() == true) {
                if (cardPresenter == null) cardPresenter = CardsPresenter(this)
                cardPresenter?.getCards(1, 100, gateway.id)
            } else {
                checkChangeFrom()
            }
        } else {
            showErrorAlert(baseActivity, baseActivity.getString(R.string.select_payment))
        }
    }

    /**
     * A non-empty list opens CardsDialog, and its result continues to checkChangeFrom. An empty
     * list continues at once. The checked card in this list later becomes the order's card id.
     */
    override fun renderCards(list: ArrayList<Card>) {
        checkoutViewModel?.cardsList = list
        if (list.isNotEmpty()) {
            childFragmentManager.setFragmentResultListener("CardsDialog", this, FragmentResultListener { _, _ ->
                checkChangeFrom()
            })
            CardsDialog().show(childFragmentManager, "CardsDialog")
        } else {
            checkChangeFrom()
        }
    }

    /**
     * The order exists on the server, so the cart and promo code are cleared at once. A WB wallet
     * payment shows the wallet info screen first, and closing it reloads the order through
     * paymentResultChanged instead of calling completeOrder.
     */
    override fun renderOrder(order: Order) {
        orderCreated = order
        DataManager.clearCartAndPromoCode()
        val payment = (viewPagerAdapter.getFragment(2) as CheckoutStepPaymentFragment).typePay
        if (payment?.isWbWallet == true) {
            baseActivity.supportFragmentManager.setFragmentResultListener("WbWalletInfoFragment", viewLifecycleOwner,
                FragmentResultListener { _, _ ->
                    paymentResultChanged()
                }
            )
            baseActivity.addFragment(WbWalletInfoFragment.getInstance())
        } else {
            completeOrder(order)
        }
    }

    /**
     * Picks what follows an order. Payment settings that defer payment go straight to
     * confirmation. Otherwise an http payment URL opens PaymentFragment in the app, with its
     * result reloading the order. Any other URL goes to the activity's pay intent, and an order
     * without payment goes to confirmation. Null payment settings take the second path.
     */
    private fun completeOrder(order: Order) {
        if (AppSettings.paymentInfo != null && AppSettings.paymentInfo?.paymentWhenCreatingOrder == false) {
            baseActivity.openConfirmOrder(
                order,
                "CHECKOUT"
            )
        } else {
            val payment = order.payment
            if (payment != null) {
                if (payment.urlPay?.startsWith("http") == true) {
                    requireActivity().supportFragmentManager.setFragmentResultListener(
                        "PaymentFragment", viewLifecycleOwner,
                        FragmentResultListener { _, _ ->
                            paymentResultChanged()
                        }
                    )
                    baseActivity.addFragment(
                        PaymentFragment.getInstance(
                            order.id, payment, false,
                            (viewPagerAdapter.getFragment(2) as? CheckoutStepPaymentFragment)?.typePay
                        ),
                        false
                    )
                } else {
                    baseActivity.openPayIntent(order)
                }
            } else {
                baseActivity.openConfirmOrder(
                    order,
                    "CHECKOUT"
                )
            }
        }
    }

    /**
     * Opens the payment screen for an order the presenter names, using the payment type chosen on
     * page 2.
     */
    override fun renderCustomOrderPayment(orderId: Long, payment: Payment) {
        baseActivity.addFragment(
            PaymentFragment.getInstance(
                orderId,
                payment,
                false,
                (viewPagerAdapter.getFragment(2) as? CheckoutStepPaymentFragment)?.typePay
            ),
            false
        )
    }

    /**
     * Reloads the created order to get its state after payment. renderOrders then opens the
     * confirmation. It does nothing if no order was created.
     */
    private fun paymentResultChanged() {
        orderCreated?.let {
            ordersPresenter?.getOrderById(it.id)
        }
    }

    /**
     * Only the first order in the response is used, and it opens the confirmation screen.
     */
    override fun renderOrders(list: ArrayList<Order>, total: Int) {
        list.firstOrNull()?.let {
            baseActivity.openConfirmOrder(
                it,
                "CHECKOUT"
            )
        }
    }

    override fun screenLoaded() {
        updateDeliveryPrice()
    }

    /**
     * Restores the last used delivery onto the first delivery of the same type: it is checked, and
     * its address, city, SDEK data and zone are copied. The pager is built afterwards, so
     * selectItem sees the restored values.
     */
    override fun renderCheckout() {
        DataManager.lastDelivery?.let { type ->
            AppSettings.checkout?.deliveries?.firstOrNull { d -> d.type == type.type }?.let {
                it.isChecked = true
                it.address = type.address
                it.city = type.city
                it.sdekDelivery = type.sdekDelivery
                it.zoneResult = type.zoneResult
            }
        }
        setupView()
    }

    override fun renderGroups(list: ArrayList<GroupPlace>) {
        //no impl
    }

    override fun renderDeliveryPrice(delivery: SdekDelivery) {
        // Stores the quoted SDEK price on the selected delivery, where updateDeliveryPrice reads
        // it through sdekDelivery.
        AppSettings.checkout?.selected?.sdekDelivery = delivery
        updateDeliveryPrice()
    }

    /**
     * Reply to getPayments. Fills the payment page and moves forward one page. When onClick has
     * already jumped to page 2, ViewPager2 clamps the index, so the pager stays on the last page.
     */
    override fun renderPaymentList(list: ArrayList<TypePay>?) {
        super.renderPaymentList(list)
        (viewPagerAdapter.getFragment(2) as? CheckoutStepPaymentFragment)?.setPaymentsList(list)
        binding.viewPager.setCurrentItem(binding.viewPager.currentItem + 1)
    }

    override fun renderInterval(interval: Interval, requestedDay: Int) {}

    override fun npCitySelected(id: String) {
        // The item count is the sum of cartCount over cart products, truncated to Int, e.g. counts
        // 2 and 3 give 5. The cart sum is passed as well.
        presenter?.getNPDeliveryPrice(
            DataManager.getCartProducts().sumOf { it.cartCount.toDouble() }.toInt(), id, sum
        )
    }

    override fun sdekCitySelected(id: String) {
        // Same item total as npCitySelected, but as a Float and without the cart sum.
        presenter?.getSdekDeliveryPrice(
            DataManager.getCartProducts().sumOf { it.cartCount.toDouble() }.toFloat(), id
        )
    }

    override fun sdekSwitchDeliveryType(isDelivery: Boolean) {
        // Updates only the delivery price text from AppSettings.checkout.sdekDelivery, with 0 when
        // there is no quote. The total text is not changed here.
        AppSettings.checkout?.sdekDelivery?.let { delivery ->
            val price = delivery.sdekDelivery?.getPrice(isDelivery) ?: 0f
            binding.deliveryPrice.text = price.getCurrencyFormatted()
        }
    }

    override fun boxberrySwitchDeliveryType(isDelivery: Boolean) {
        updateDeliveryPrice()
    }

    /**
     * Prices the selected delivery with the interval chosen on the delivery page. A price of 0
     * hides the delivery line. Only the delivery price text is updated, not the total.
     */
    override fun defaultSwitchDeliveryType(isDelivery: Boolean) {
        AppSettings.checkout?.selected?.let { delivery ->
            val fragment = viewPagerAdapter.getFragment(1) as BaseCheckoutDeliveryFragment
            val price = delivery
                .getDeliveryPrice(isDelivery, sum, fragment.intervalDelivery).toFloat()
            binding.deliveryPrice.text = price.getCurrencyFormatted()
            binding.priceDeliveryLayout.isVisible = price > 0f
        }
    }

    /**
     * Presenter callbacks that this screen does not use are left empty.
     */
    override fun renderZipResult(zip: String?, error: String?) {}

    override fun renderProductsFiltered(item: ProductsResponse) {}

    override fun renderProduct(item: Product) {}

    override fun renderProducts(list: ArrayList<Product>) {}

    override fun renderRecentlyWatched(list: ArrayList<Product>) {}

    override fun renderSections(items: ArrayList<MainPage>) {}

    /**
     * No pull-to-refresh on this screen.
     */
    override fun setSwipeRefreshLayout(): SwipeRefreshLayout? = null

    override fun renderPickupPlaces(list: ArrayList<Place>) {}

    override fun renderZoneResult(zoneResult: ZoneResult) {}

    override fun renderLoginCode(needSignUp: Boolean, message: String?, code: String?) {}

    override fun renderCardRemoved(position: Int) {}

    override fun renderCartFull() {}

    override fun renderUser(user: User) {
        DataManager.user = user
        // A log-in after the info step: that step takes the user's data, and the order carries it.
        if (checkoutViewModel?.userInfoData != null) (viewPagerAdapter.getFragment(0) as? CheckoutStepInfoFragment)?.let {
            it.setUser(user)
            // isValid returns a pair whose second part is the form data. When that is null, the
            // earlier user info is kept.
            checkoutViewModel?.userInfoData = it.isValid().second ?: checkoutViewModel?.userInfoData
        }
        (viewPagerAdapter.getFragment(2) as? CheckoutStepPaymentFragment)?.bonusesSelected(DataManager.bonusesCount)
    }

    override fun userDeleted() {
        //No Impl
    }

    override fun bonusesChanged(bonuses: Int) {
        // Asks the server to recalculate the cart with this bonus count for the chosen payment
        // type. Updated prices arrive in renderCart.
        cartPresenter?.manageBonuses(bonuses, (viewPagerAdapter.getFragment(2) as? CheckoutStepPaymentFragment)?.typePay?.id)
    }

    override fun needUpdateCart() {
        cartPresenter?.getCart((viewPagerAdapter.getFragment(2) as? CheckoutStepPaymentFragment)?.typePay?.id)
    }

    override fun renderCart(cart: Cart) {
        super.renderCart(cart)
        // The server may change the cart total (bonuses, discounts), so sum is read again before
        // prices are redrawn.
        sum = DataManager.getCartSum()
        updateDeliveryPrice()
    }

    @SuppressLint("SetTextI18n")
    private fun updateDeliveryPrice() {
        val fragment1 = viewPagerAdapter.getFragment(1) as? BaseCheckoutDeliveryFragment
        val isDelivery = fragment1?.isDelivery == true
        // Cashback is truncated for display, e.g. 12.7 shows "+12", and it is shown only on the
        // payment page.
        val bonuses = DataManager.cart?.cashback?.toInt() ?: 0

        binding.bonusesLayout.isVisible = AppSettings.isBonusSystem && bonuses > 0 && binding.viewPager.currentItem == 2
        binding.bonusesCount.text = "+$bonuses"
        AppSettings.checkout?.deliveries?.let {
            it.firstOrNull { delivery -> delivery.isChecked }?.let { delivery ->
                if (delivery.isSdekBoxberryPochta()) {
                    val price = delivery.sdekDelivery?.getPrice(isDelivery) ?: 0f
                    binding.priceDeliveryLayout.isVisible = delivery.isChecked && delivery.sdekDelivery != null && price > 0f
                    if (delivery.isChecked) {
                        binding.deliveryPrice.text = price.getCurrencyFormatted()
                        binding.totalPrice.text = (sum + price).getCurrencyFormatted()
                    }
                } else {
                    val fragment = viewPagerAdapter.getFragment(1) as BaseCheckoutDeliveryFragment
                    val price = delivery.getDeliveryPrice(isDelivery, sum, fragment.intervalDelivery).toFloat()
                    binding.priceDeliveryLayout.isVisible = price > 0f
                    if (binding.priceDeliveryLayout.isVisible) {
                        binding.deliveryPrice.text = price.getCurrencyFormatted()
                        binding.totalPrice.text = (sum + price).getCurrencyFormatted()
                    } else binding.totalPrice.text = sum.getCurrencyFormatted()
                }
            } ?: let {
                binding.totalPrice.text = sum.getCurrencyFormatted()
                binding.priceDeliveryLayout.isVisible = false
            }
        } ?: run {
            binding.totalPrice.text = sum.getCurrencyFormatted()
            binding.priceDeliveryLayout.isVisible = false
        }
    }

    override fun renderCartDelivery(cart: Cart, resultCode: Int) {
        // Reply to the cartDelivery call that onClick makes for carts with a discount. The
        // delivery checks run first, then the updated cart is drawn.
        super.renderCartDelivery(cart, resultCode)
        checkDelivery()
        renderCart(cart)
    }

    /**
     * Gates leaving the delivery page. Each failed check shows an alert and stops. Only when every
     * check passes are payment methods requested, and their reply advances the pager.
     */
    private fun checkDelivery() {
        val fragment1 = viewPagerAdapter.getFragment(1) as BaseCheckoutDeliveryFragment
        val selected = AppSettings.checkout?.selected
        // An address is required unless the type is ukrpochta.
        if (selected == null || (selected.address == null && selected.type != TypeDelivery.ukrpochta)) {
            showErrorAlert(baseActivity, baseActivity.getString(R.string.enter_address))
            return
        }
        // With delivery dates enabled on a default delivery, a date must be picked. The message
        // names an interval when intervals are used.
        if (selected.isDefaultDelivery() && AppSettings.isDateDeliveryOrder && fragment1.isDelivery
            && fragment1.dateDelivery.isNullOrBlank()) {
            showErrorAlert(baseActivity,
                baseActivity.getString(if (AppSettings.isIntervalDelivery) R.string.enter_date_interval else R.string.enter_date))
            return
        }
        if (selected.isDefaultDelivery() && AppSettings.isDatePickup && !fragment1.isDelivery
            && fragment1.dateDelivery.isNullOrBlank()) {
            showErrorAlert(baseActivity,
                baseActivity.getString(if (AppSettings.isIntervalPickup) R.string.enter_date_interval else R.string.enter_date))
            return
        }
        // If the address belongs to a warehouse other than the current one, prices may differ. The
        // dialog explains this, and confirming switches DataManager.warehouse and pops the
        // activity's back stack.
        if (AppSettings.isWarehouses && selected.isDefaultDelivery()) {
            if (selected.address?.warehouse != DataManager.warehouse) {
                childFragmentManager.setFragmentResultListener(
                    "CustomDialog", this, FragmentResultListener { _, _ ->
                        selected.address?.warehouse?.let {
                            DataManager.warehouse = it
                        }
                        baseActivity.popBackStack()
                    }
                )
                val message = getString(
                    if (fragment1.isDelivery) R.string.delivery_price_change else R.string.pickup_price_change
                )
                CustomDialog.getInstance(
                    message,
                    "",
                    R.string.ok
                ).show(childFragmentManager, "CustomDialog")
                return
            }
        }
        // The cart must exceed the minimum, and equality fails. With a pickup minimum of 500, a
        // sum of 500 is rejected and 500.01 passes. With no interval minimum the limit is 0, so an
        // empty cart is rejected.
        if (selected.isDefaultDelivery() && !fragment1.isDelivery) {
            val purchaseMinimumAmountPickup = fragment1.intervalDelivery?.minimumOrderValue ?: 0f
            if (DataManager.getCartSum() <= purchaseMinimumAmountPickup) {
                showErrorAlert(
                    baseActivity, baseActivity.getString(R.string.zone_min_order_wo_delivery) +
                            purchaseMinimumAmountPickup.getCurrencyFormatted() + if (AppSettings.isIntervalPickup) baseActivity.getString(R.string.selected_period) else ""
                )
                return
            }
        } else {
            // Zone delivery needs a resolved zone. Its minimum comes from the chosen interval
            // first, then the zone's minPrice, then 0.
            if (fragment1.isDelivery && selected.isZoneDelivery()) {
                selected.zoneResult ?: run {
                    showErrorAlert(baseActivity, baseActivity.getString(R.string.no_zone_delivery))
                    return
                }
                val min = fragment1.intervalDelivery?.minimumOrderValue
                    ?: selected.zoneResult?.minPrice ?: 0f
                if (DataManager.getCartSum() <= min) {
                    showErrorAlert(
                        baseActivity,
                        baseActivity.getString(R.string.zone_min_order_wo_delivery) +
                                min.getCurrencyFormatted() + if (AppSettings.isIntervalDelivery) baseActivity.getString(
                            R.string.selected_period
                        ) else ""
                    )
                    return
                }
            }
        }
        // Default delivery sends no company. Other types send their enum name, so the server can
        // filter payments by carrier.
        getPayments(
            selected.address?.placeId,
            selected.zoneResult?.id, if (fragment1.isDelivery) "delivery" else "pickup",
            if (selected.isDefaultDelivery()) null else selected.type?.name
        )
    }

    /**
     * Negative warehouse ids are sent as null. The company flag is 1 when the info page carried a
     * non-blank company id, otherwise 0.
     */
    private fun getPayments(
        placeId: String?,
        zoneId: Long?,
        typeDelivery: String?,
        deliveryCompany: String?
    ) {
        presenter?.getPayments(
            DataManager.warehouse?.id?.takeIf { it >= 0 },
            placeId, zoneId, typeDelivery,
            deliveryCompany, if (checkoutViewModel?.userInfoData?.companyId.isNullOrBlank()) 0 else 1, null
        )
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        // Back, action and pay share one listener, and onClick tells them apart by view id.
        binding.topNavigation.back.setOnClickListener(listener)
        binding.actionBtn.setOnClickListener(listener)
        binding.payBtn.setOnClickListener(listener)
    }

    /**
     * Advances the wizard from the current page. The casts rely on selectItem's page order: info,
     * delivery, payment.
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.actionBtn || v?.id == binding.payBtn.id) {
            val fragment0 = viewPagerAdapter.getFragment(0) as CheckoutStepInfoFragment
            val fragment1 = viewPagerAdapter.getFragment(1) as BaseCheckoutDeliveryFragment
            val fragment2 = viewPagerAdapter.getFragment(2) as CheckoutStepPaymentFragment
            val selected = AppSettings.checkout?.selected
            if (binding.viewPager.currentItem == 0) {
                val isValid = fragment0.isValid()
                when {
                    !binding.policyView.policyCheckbox.isChecked -> {
                        showErrorAlert(
                            baseActivity,
                            baseActivity.getString(R.string.have_to_agree)
                        )
                    }
                    isValid.first -> {
                        // Valid info is stored in the view model for the order and in
                        // DataManager.checkoutData. A no_delivery checkout skips the delivery page
                        // and fetches payments at once.
                        checkoutViewModel?.userInfoData = isValid.second
                        DataManager.checkoutData = checkoutViewModel?.userInfoData
                        if (selected?.type == TypeDelivery.no_delivery) {
                            binding.viewPager.setCurrentItem(2)
                            getPayments(null, null, null, null)
                        } else {
                            binding.viewPager.setCurrentItem(
                                binding.viewPager.currentItem + 1
                            )
                        }
                    }
                }
            } else if (binding.viewPager.currentItem == 1 && selected?.type == TypeDelivery.no_delivery) {
                getPayments(null, null, null, null)
            } else if (binding.viewPager.currentItem == 1) {
                if (AppSettings.hasCartDiscount()) {
                    // With a cart discount, the cart is first recalculated for the delivery mode.
                    // Default delivery sends "delivery" when the default address has no place and
                    // "pickup" when it has one, and other types send null. renderCartDelivery then
                    // runs checkDelivery.
                    cartPresenter?.cartDelivery(if (selected?.isDefaultDelivery() == true) if (AppSettings.checkout?.defaultDelivery?.address?.place == null) "delivery" else "pickup" else null)
                } else {
                    checkDelivery()
                }
            } else {
                if (fragment2.typePay?.type == "google_pay") {
                    // The charged amount is the cart sum plus delivery, e.g. 1000 + 150 = 1150, or
                    // just the sum when no delivery is selected. The result comes back through
                    // onActivityResult.
                    fragment2.requestPayment(
                         sum + (selected?.getDeliveryPrice(fragment1.isDelivery, sum, fragment1.intervalDelivery) ?: 0))
                } else {
                    this.sendOrder(fragment1, fragment2)
                }
            }
        } else {
            baseActivity.onBackPressed()
        }
    }

    override fun getData() {
        // no impl
    }

    override fun onBackPressed() {
        // A no_delivery checkout on its first page leaves at once, without checking the activity's
        // top fragment.
        if (AppSettings.checkout?.selected?.type == TypeDelivery.no_delivery && binding.viewPager.currentItem == 0) {
            baseActivity.popBackStack()
        } else {
            when {
                // Leaving the payment screen pops it and reloads the order, so an order paid there
                // still reaches confirmation.
                baseActivity.supportFragmentManager.fragments.lastOrNull() is PaymentFragment -> {
                    baseActivity.popBackStack()
                    paymentResultChanged()
                }
                baseActivity.supportFragmentManager.fragments.lastOrNull() is DateIntervalFragment
                        || baseActivity.supportFragmentManager.fragments.lastOrNull() is CitySearchFragment
                        || baseActivity.supportFragmentManager.fragments.lastOrNull() is BonusSelectFragment
                        || baseActivity.supportFragmentManager.fragments.lastOrNull() is MainFragment
                        || baseActivity.supportFragmentManager.fragments.lastOrNull() is ChangeFromFragment -> {
                    baseActivity.popBackStack()
                }
                baseActivity.supportFragmentManager.fragments.lastOrNull() is WbWalletInfoFragment -> {
                    // Back is ignored while the wallet info screen is on top
                }
                else -> {
                    // With nothing on top, back steps one page back, or leaves checkout from the
                    // first page.
                    if (binding.viewPager.currentItem == 0) {
                        baseActivity.popBackStack()
                    } else {
                        binding.viewPager.setCurrentItem(
                            binding.viewPager.currentItem - 1
                        )
                    }
                }
            }
        }
    }

    /**
     * Keeps exactly one checked delivery in the strip, rebuilds the pager for it, and scrolls one
     * item past the click toward the direction of travel so the next neighbour shows. Moving from
     * 1 to 3 scrolls to 4, and moving from 3 to 1 scrolls to 0.
     */
    override fun onBaseItemClicked(item: Delivery, position: Int) {
        adapter.all.forEach {
            it.isChecked = false
        }
        item.isChecked = true
        adapter.notifyDataSetChanged()
        selectItem(item)
        binding.topNavigation.deliveryTypes.scrollToPosition(if (prevPosition < position) position + 1 else position - 1)
        prevPosition = position
    }
}
