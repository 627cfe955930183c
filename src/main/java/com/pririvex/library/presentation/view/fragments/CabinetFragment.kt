/*
 * Builds the account screen: setData starts the notifications and orders presenters, fills the
 * cabinet item list from AppSettings, and asks UserPresenter for the current user. Presenter
 * callbacks (renderNewNotifications, renderOrders, renderUser) update counters and tiles.
 * renderUser also stores the user in DataManager and redraws through updateView. updateView picks
 * between the signed-out, bonus-system and bonus-card layouts from DataManager.user and
 * AppSettings flags. Clicks reach onClick and open other fragments on the base activity, while
 * list item clicks are passed to MainActivity. All three presenters are destroyed in
 * onDestroyView.
 */
package com.pririvex.library.presentation.view.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.pririvex.library.R
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.data.database.DataManager
import com.pririvex.library.data.model.BonusCardValue
import com.pririvex.library.data.model.FormSourceType
import com.pririvex.library.data.model.Notification
import com.pririvex.library.data.model.Order
import com.pririvex.library.data.model.ProductLabel
import com.pririvex.library.data.model.TabBarItem
import com.pririvex.library.data.model.TabBarType
import com.pririvex.library.data.model.User
import com.pririvex.library.databinding.FragmentCabinetBinding
import com.pririvex.library.presentation.presenter.NotificationsPresenter
import com.pririvex.library.presentation.presenter.OrdersPresenter
import com.pririvex.library.presentation.presenter.UserPresenter
import com.pririvex.library.presentation.view.activities.CABINET_CODE
import com.pririvex.library.presentation.view.activities.LoginActivity
import com.pririvex.library.presentation.view.activities.MainActivity
import com.pririvex.library.presentation.view.adapters.BaseAdapter
import com.pririvex.library.presentation.view.adapters.CabinetAdapter
import com.pririvex.library.presentation.view.loaddata.NotificationsDataView
import com.pririvex.library.presentation.view.loaddata.OrdersDataView
import com.pririvex.library.presentation.view.loaddata.UserDataView
import com.pririvex.library.utils.fetchAccentColor
import com.pririvex.library.utils.formatPhone
import com.pririvex.library.utils.getFormattedDate
import com.pririvex.library.utils.ui.LabelView

/**
 * Acts as the click target for CabinetAdapter items and as the view callback for the
 * notifications, user and orders presenters.
 */
class CabinetFragment : BaseFragment(), BaseAdapter.BaseItemClicked<TabBarItem>,
    NotificationsDataView, UserDataView, OrdersDataView {
    /**
     * The three presenters are created in setData and released in onDestroyView; they stay null
     * until setData runs, hence the safe calls.
     */
    private var presenter: NotificationsPresenter? = null
    private var userPresenter: UserPresenter? = null
    private var ordersPresenter: OrdersPresenter? = null

    /**
     * The cast yields null when the base holds no binding or a different type, so every view
     * access below is null-safe and silently skipped in that case.
     */
    private val binding: FragmentCabinetBinding?
        get() = viewBinding as? FragmentCabinetBinding

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentCabinetBinding.inflate(inflater, container, false)
    }

    override val setupUI: Boolean get() {
        return true
    }

    override val destroyView: Boolean get() {
        return true
    }

    /**
     * Presenters are destroyed before the base teardown runs.
     */
    override fun onDestroyView() {
        presenter?.destroy()
        userPresenter?.destroy()
        ordersPresenter?.destroy()
        super.onDestroyView()
    }

    /**
     * Left empty because all loading starts from setData.
     */
    override fun getData() {
    }

    /**
     * Order matters here: presenters are created first, then the list and title are set, then a
     * cached user is drawn before a fresh copy is requested.
     */
    override fun setData(savedInstanceState: Bundle?) {
        presenter = NotificationsPresenter(this).apply {
            getNewNotifications()
        }
        ordersPresenter = OrdersPresenter(this).apply {
            getOrders(1, true, true)
        }
        val items = AppSettings.cabinetItems
        // An empty settings list hides the item list instead of showing a blank area.
        binding?.cabinetItems?.isVisible = items.isNotEmpty()
        binding?.cabinetItems?.adapter =
            CabinetAdapter(items, this)
        // The title comes from the argument stored by getInstance and fills both title views.
        arguments?.getString(Intent.EXTRA_TITLE)?.let {
            binding?.mainTitle?.text = it
            binding?.titleCenter?.text = it
        }
        // When ProfileFieldsFragment posts a result under this key, the user is reloaded so that
        // renderUser redraws with the updated fields.
        setFragmentResultListener("ProfileFieldsFragment") { _, _ ->
            userPresenter?.getUser()
        }
        // Draws the cached user at once when it already has additional fields; otherwise the
        // screen waits for the getUser result below.
        if (DataManager.user?.additionalFields.isNullOrEmpty().not()) {
            updateView()
        }
        userPresenter = UserPresenter(this).apply {
            getUser()
        }
    }

    /**
     * Returning null means this screen has no pull-to-refresh.
     */
    override fun setSwipeRefreshLayout(): SwipeRefreshLayout? {
        return null
    }

    override fun renderNewNotifications(count: Int) {
        // The first branch runs when the user is missing or signed out, or when
        // paymentWhenCreatingOrder is anything but false (including null). The counter tile in the
        // else branch is therefore shown only to a signed-in user whose payment setting is exactly
        // false.
        if (DataManager.user?.unAuth != false || AppSettings.paymentInfo?.paymentWhenCreatingOrder != false) {
            binding?.notificationsList?.isVisible = true
            binding?.notificationsCount?.apply {
                // With a count of 0 the badge is hidden, but its text is still set to "0".
                isVisible = count > 0
                text = count.toString()
            }
            binding?.countCabinetLayout?.isVisible = false
        } else {
            binding?.notificationsList?.isVisible = false
            binding?.notificationsCount?.isVisible = false
            binding?.countCabinetLayout?.isVisible = true
            // The icon and title use the accent colours when there are unread items and light grey
            // otherwise. For example, a count of 3 gives accent colours and the label text plus
            // "3".
            binding?.notificationsCountCabinetIcon?.setColorFilter(if (count > 0) fetchAccentColor(
                baseActivity,
                R.attr.colorAccent
            ) else ContextCompat.getColor(baseActivity, R.color.colorGreyLight2))
            binding?.notificationsCountCabinetTitle?.setTextColor(if (count > 0) fetchAccentColor(
                baseActivity,
                R.attr.colorTextBase
            ) else ContextCompat.getColor(baseActivity, R.color.colorGreyLight2))
            binding?.notificationsCountCabinet?.text = baseActivity.getString(R.string.count_new) + count
        }
        // The cart badge is refreshed together with the notification badge, using the cached
        // DataManager.cartCount.
        updateCount(DataManager.cartCount, TabBarType.cart)
        updateCount(count, TabBarType.notifications)
        (baseActivity as? MainActivity)?.updateNotification(count)
    }

    override fun renderNotifications(notifications: ArrayList<Notification>) {
    }

    /**
     * Caches the user globally before redrawing, because updateView reads DataManager.user rather
     * than this parameter.
     */
    override fun renderUser(user: User) {
        DataManager.user = user
        updateView()
    }

    override fun renderOrder(order: Order) {
    }

    /**
     * Only the total is used, not the order list. A total of 0 greys out the waiting-payment tile,
     * and any positive total switches it to accent colours.
     */
    override fun renderOrders(orders: ArrayList<Order>, total: Int) {
        binding?.waitingCountCabinetIcon?.setColorFilter(
            if (total > 0) fetchAccentColor(
                baseActivity,
                R.attr.colorAccent
            ) else ContextCompat.getColor(baseActivity, R.color.colorGreyLight2)
        )
        binding?.waitingCountCabinetTitle?.setTextColor(if (total > 0) fetchAccentColor(
            baseActivity,
            R.attr.colorTextBase
        ) else ContextCompat.getColor(baseActivity, R.color.colorGreyLight2))
        binding?.waitingCountCabinet?.text = baseActivity.getString(R.string.count_orders) + total
    }

    override fun renderLoginCode(needSignUp: Boolean, message: String?, code: String?) {
    }

    override fun userDeleted() {
    }

    /**
     * The same CABINET_CODE is passed both into the intent and as the request code, so the result
     * comes back to the base activity under that code.
     */
    private fun openLogin() {
        // CABINET_CODE is the login request code
        @Suppress("DEPRECATION")
        baseActivity.startActivityForResult(
            LoginActivity.newIntent(
                baseActivity,
                CABINET_CODE
            ), CABINET_CODE
        )
    }

    /**
     * Does nothing until the adapter from setData is attached.
     */
    fun updateCount(count: Int, type: TabBarType) {
        (binding?.cabinetItems?.adapter as? CabinetAdapter)?.updateCount(count, type)
    }

    /**
     * Redraws the profile and bonus area from DataManager.user and AppSettings. It can run several
     * times: once from setData and again after each renderUser.
     */
    fun updateView() {
        binding?.bonusAdditionalLayout?.bonusCountLayout?.let { layout ->
            if (layout.childCount > 1) {
                // Keeps the first child and drops a label added by an earlier call, so repeated
                // calls never stack welcome-bonus labels.
                layout.removeViewAt(1)
            }
            // The label is added only when the welcome bonus size is above zero and welcomeBonus
            // equals 1. Its text is the amount plus the bonus letter, for example "+50" followed
            // by that letter.
            AppSettings.project?.welcomeBonusSize?.toInt()?.takeIf { it > 0 && AppSettings.project?.welcomeBonus == 1 }
                ?.let { bonus ->
                    layout.addView(LabelView(baseActivity, true).apply {
                        setView(
                            ProductLabel(
                                -6,
                                "+$bonus ${getString(R.string.bonus_letter)}"
                            )
                        )
                    })
                }
        }
        val user = DataManager.user
        // A signed-out user sees the login block and, when either bonus mode is on, a promo that
        // invites them to sign in. A null user falls through to the else branch, where user?.let
        // leaves all views unchanged.
        if (user?.unAuth == true) {
            binding?.userLayout?.isVisible = false
            binding?.bonusLayout?.isVisible = false
            binding?.notAuthLayout?.isVisible = true
            binding?.bonusAdditionalLayout?.root?.isVisible =
                AppSettings.isBonusSystem || AppSettings.showBonusCard
            // Tapping the promo simulates a tap on the enter button, which onClick turns into
            // openLogin.
            binding?.bonusAdditionalLayout?.root?.setOnClickListener {
                binding?.enter?.performClick()
            }
            binding?.bonusAdditionalLayout?.additionalTitle?.setText(if (AppSettings.showBonusCard) R.string.get_bonuses else R.string.activate_card)
            binding?.bonusAdditionalLayout?.additionalDesc?.setText(R.string.get_bonuses_desc)
        } else {
            user?.let {
                binding?.userLayout?.isVisible = true
                binding?.userPriceType?.apply {
                    isVisible = it.userPriceType.isNullOrBlank().not()
                    text = it.userPriceType
                }
                // The pair holds missing system fields first and missing custom fields second;
                // both are handed to ProfileFieldsFragment so it can flag them.
                val fields = it.needFillFields
                val needFill = fields.first.isNotEmpty() || fields.second.isNotEmpty()
                binding?.bonusAdditionalLayout?.root?.setOnClickListener {
                    baseActivity.addFragment(
                        ProfileFieldsFragment.getInstance(
                            errorSystemFields = fields.first,
                            errorCustomFields = fields.second
                        )
                    )
                }
                // When a bonus mode is on, exactly one of these two blocks is shown: the fill-in
                // prompt if fields are missing, otherwise the bonus tile. With both flags off,
                // neither is shown.
                binding?.bonusAdditionalLayout?.root?.isVisible = (AppSettings.isBonusSystem || AppSettings.showBonusCard) && needFill
                binding?.bonusLayout?.isVisible = (AppSettings.isBonusSystem || AppSettings.showBonusCard) && !needFill
                // Bonus system mode takes precedence over the plain bonus card when both flags are
                // set.
                if (AppSettings.isBonusSystem) {
                    if (needFill) {
                        binding?.bonusAdditionalLayout?.additionalTitle?.setText(R.string.activate_card)
                        binding?.bonusAdditionalLayout?.additionalDesc?.setText(R.string.activate_bonuses_desc)
                    }
                    // isInvisible keeps the space reserved, so the card layout does not shift when
                    // there is no expiring balance.
                    binding?.bonusSystemCard?.bonusTerminateDate?.isInvisible =
                        it.bonusExpired == null
                    binding?.bonusSystemCard?.bonusTerminateCount?.isInvisible =
                        it.bonusExpired == null
                    // The expiry timestamp is parsed with the full date-time pattern and shown as
                    // day and month only.
                    it.bonusExpired?.also { bonusExpired ->
                        binding?.bonusSystemCard?.bonusTerminateDate?.text =
                            getFormattedDate(
                                bonusExpired.expireDate,
                                "dd.MM",
                                "yyyy-MM-dd HH:mm:ss"
                            )
                        binding?.bonusSystemCard?.bonusTerminateCount?.text =
                            baseActivity.getString(R.string.bonuses_lost) + bonusExpired.balance.toInt()
                    }
                    // The balance is cut to a whole number and wrapped in three big tags, so the
                    // number is drawn larger than the word that follows it.
                    binding?.bonusSystemCard?.bonusesTotalCount?.text =
                        HtmlCompat.fromHtml(
                            "<big><big><big>${
                                it.balance.toInt()
                            } </big></big></big>${baseActivity.getString(R.string.bonuses)}",
                            HtmlCompat.FROM_HTML_MODE_LEGACY
                        )
                    // In bonus system mode, the QR button follows the showBonusCard flag and the
                    // plain card label is always hidden.
                    binding?.bonusQR?.isVisible = AppSettings.showBonusCard
                    binding?.bonusCard?.isVisible = false
                } else if (AppSettings.showBonusCard) {
                    if (needFill) {
                        binding?.bonusAdditionalLayout?.additionalTitle?.setText(R.string.activate_bonuses)
                        binding?.bonusAdditionalLayout?.additionalDesc?.setText(R.string.activate_bonuses_desc)
                    }
                    binding?.bonusSystemCard?.root?.isVisible = false
                    binding?.bonusCard?.setText(
                        when (AppSettings.bonusCardValue) {
                            // In phone mode, the label asks the user to register a card while no
                            // phone is set.
                            BonusCardValue.USER_PHONE -> if (it.phone.isNullOrBlank()) R.string.register_bonus_card else R.string.bonus_card
                            BonusCardValue.USER_EXTERNAL -> {
                                // Besides choosing the label, this branch hides the bonus tile
                                // when no external card value exists, but only if the tile was
                                // visible.
                                binding?.bonusLayout?.let { bonusLayout ->
                                    if (bonusLayout.isVisible) {
                                        bonusLayout.isVisible =
                                            DataManager.user?.bonusCardValue.isNullOrBlank().not()
                                    }
                                }
                                R.string.bonus_card
                            }
                            else -> R.string.empty_string
                        }
                    )
                    // The QR button here depends only on a phone being present, whatever the card
                    // value mode.
                    binding?.bonusQR?.isVisible = it.phone.isNullOrBlank().not()
                }
                binding?.notAuthLayout?.isVisible = false
                binding?.name?.text = it.fullName
                // Authorization mode 0 shows the email; any other value shows the formatted phone
                // after a "+", which becomes a bare "+" when the phone is null.
                binding?.email?.text =
                    if (AppSettings.authorization == 0) it.email else "+${
                        StringBuilder(it.phone ?: "").formatPhone()
                    }"
            }
        }
    }

    /**
     * Every tappable view on the screen gets the same listener, and onClick tells them apart by
     * view id.
     */
    override fun setOnClickListener(onClickListener: View.OnClickListener?) {
        binding?.userLayout?.setOnClickListener(onClickListener)
        binding?.aboutApp?.setOnClickListener(onClickListener)
        binding?.settings?.setOnClickListener(onClickListener)
        binding?.notificationsList?.setOnClickListener(onClickListener)
        binding?.enter?.setOnClickListener(onClickListener)
        binding?.bonusQR?.setOnClickListener(onClickListener)
        binding?.bonusLayout?.setOnClickListener(onClickListener)
        binding?.notificationsCountCabinetLayout?.setOnClickListener(onClickListener)
        binding?.waitingCountCabinetLayout?.setOnClickListener(onClickListener)
    }

    /**
     * Branches are checked in order by view id, and the first one that matches wins.
     */
    override fun onClick(v: View?) {
        when {
            v?.id == binding?.bonusQR?.id -> {
                // In phone card mode, a missing or blank phone opens the profile form with the
                // phone field flagged. The return then leaves onClick, so the QR screen is not
                // opened.
                if (AppSettings.bonusCardValue == BonusCardValue.USER_PHONE) {
                    DataManager.user?.phone?.takeIf { it.isNotBlank() } ?: run {
                        baseActivity.addFragment(ProfileFieldsFragment.getInstance(errorSystemFields = arrayOf("phone")))
                        return
                    }
                }
                baseActivity.replaceFragment(BonusQRFragment.getInstance())
            }
            // In bonus system mode the tile opens the bonus details; otherwise it behaves like the
            // QR button, with the same phone check.
            v?.id == binding?.bonusLayout?.id -> {
                if (AppSettings.isBonusSystem) {
                    baseActivity.replaceFragment(BonusDetailFragment.getInstance())
                } else {
                    if (AppSettings.bonusCardValue == BonusCardValue.USER_PHONE) {
                        DataManager.user?.phone?.takeIf { it.isNotBlank() } ?: run {
                            baseActivity.addFragment(ProfileFieldsFragment.getInstance(errorSystemFields = arrayOf("phone")))
                            return
                        }
                    }
                    baseActivity.replaceFragment(BonusQRFragment.getInstance())
                }
            }
            v?.id == binding?.settings?.id -> {
                baseActivity.replaceFragment(SettingsFragment.getInstance())
            }
            v?.id == binding?.userLayout?.id -> {
                baseActivity.replaceFragment(ProfileFragment.getInstance())
            }
            v?.id == binding?.aboutApp?.id -> {
                baseActivity.replaceFragment(AboutAppFragment.getInstance())
            }
            // The header notification icon and the counter tile lead to the same list.
            v?.id == binding?.notificationsList?.id || v?.id == binding?.notificationsCountCabinetLayout?.id -> {
                baseActivity.replaceFragment(NotificationsFragment.getInstance())
            }
            // Opens the orders list limited to orders waiting for payment, titled with the
            // matching string.
            v?.id == binding?.waitingCountCabinetLayout?.id -> {
                baseActivity.replaceFragment(
                    OrdersFragment.getInstance(
                        getString(R.string.waiting_payment),
                        waitingOrders = true
                    )
                )
            }
            v?.id == binding?.enter?.id -> {
                openLogin()
            }
        }
    }

    /**
     * Items without a type go to openTabBarItems; typed items are opened as a screen, tagged with
     * the cabinet source and navigation form type.
     */
    override fun onBaseItemClicked(item: TabBarItem, position: Int) {
        if (item.type == null) {
            (baseActivity as? MainActivity)?.openTabBarItems(item, "CABINET")
        } else {
            (baseActivity as? MainActivity)?.openScreen(
                item.type,
                item.name,
                item.value,
                "CABINET",
                FormSourceType.navigation,
                "cabinet"
            )
        }
    }

    companion object {
        /**
         * Stores the title under EXTRA_TITLE, where setData reads it back into both title views.
         */
        fun getInstance(title: String): CabinetFragment {
            val cabinetFragment = CabinetFragment()
            val bundle = Bundle()
            bundle.putString(Intent.EXTRA_TITLE, title)
            cabinetFragment.arguments = bundle
            return cabinetFragment
        }
    }
}
