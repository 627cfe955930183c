/*
 * Shows the user's bonus balance card and a paged list of bonus records, with a radio group that
 * switches between the current list and the expiring list. setData creates both presenters,
 * requests the user and builds one adapter per list. It then checks a radio button, and
 * onCheckedChanged picks the adapter and calls onRefresh. getData asks BonusesPresenter for page
 * pageNew of the selected kind, and renderBonuses fills the matching adapter. The getInstance
 * arguments set the title, the back button and the tab that opens first.
 */
package com.pririvex.library.presentation.view.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.pririvex.library.R
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.data.database.DataManager
import com.pririvex.library.data.model.Bonus
import com.pririvex.library.data.model.DefaultPictureType
import com.pririvex.library.data.model.Referral
import com.pririvex.library.data.model.User
import com.pririvex.library.databinding.FragmentBonusDetailBinding
import com.pririvex.library.presentation.presenter.BonusesPresenter
import com.pririvex.library.presentation.presenter.UserPresenter
import com.pririvex.library.presentation.view.adapters.BaseAdapter
import com.pririvex.library.presentation.view.adapters.BonusAdapter
import com.pririvex.library.presentation.view.loaddata.BonusesDataView
import com.pririvex.library.presentation.view.loaddata.UserDataView
import com.pririvex.library.utils.getFormattedDate
import com.pririvex.library.utils.loadImage
import java.lang.ref.WeakReference

class BonusDetailFragment : BaseFragment(), BonusesDataView, BaseAdapter.BaseItemClicked<Bonus>,
    RadioGroup.OnCheckedChangeListener, UserDataView {

    /**
     * Both presenters are created in setData. Before that, the safe calls make getData and
     * onDestroyView do nothing.
     */
    private var presenter: BonusesPresenter? = null
    private var userPresenter: UserPresenter? = null
    private lateinit var adapter: BonusAdapter
    private lateinit var adapterExpired: BonusAdapter
    /**
     * True while the bonusPeriod button is checked. It picks both the adapter and the kind of
     * bonuses that getData requests.
     */
    private var isExpired = false

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentBonusDetailBinding.inflate(inflater, container, false)
    }

    private val binding get() = viewBinding!! as FragmentBonusDetailBinding

    override fun getData() {
        presenter?.getBonuses(pageNew, isExpired)
    }

    /**
     * Presenters are destroyed before super so their callbacks stop once the view goes away.
     */
    override fun onDestroyView() {
        userPresenter?.destroy()
        presenter?.destroy()
        super.onDestroyView()
    }

    override fun setData(savedInstanceState: Bundle?) {

        AppSettings.getPlaceholderImage(DefaultPictureType.BONUS_CARD)?.let { imagePath ->
            imagePath.loadImage(binding.iconBonus)
        }

        presenter = BonusesPresenter(this)
        userPresenter = UserPresenter(this)
        userPresenter?.getUser()

        // The "code" key holds showBack and defaults to true, so the back button shows when no
        // arguments are set.
        binding.back.visibility = if (arguments?.getBoolean("code", true) == true) View.VISIBLE else View.GONE
        // A null title falls back to the default bonus-account string.
        binding.mainTitle.text = arguments?.getString("page") ?: baseActivity.getString(R.string.your_bonus_account)

        // Fills the card from the cached user right away. renderUser repeats this once the fresh
        // user arrives.
        updateView()

        // The boolean separates the regular adapter (false) from the expired one (true). The two
        // keep their items apart, so switching tabs swaps lists instead of mixing them.
        adapter = BonusAdapter(arrayListOf(), false, this)
        adapterExpired = BonusAdapter(arrayListOf(), true, this)

        val layoutManager = LinearLayoutManager(baseActivity)
        binding.bonusesList.layoutManager = layoutManager
        // The scroll listener receives the fragment only through a WeakReference.
        binding.bonusesList.addOnScrollListener(OnScrollStateChanged(WeakReference(this), layoutManager))

        binding.bonusesList.adapter = adapter

        binding.bonusesListSwitchType.setOnCheckedChangeListener(this)

        // The comparison with true treats a null setting as hidden.
        binding.bonusQR.visibility = if (AppSettings.showBonusCard == true) View.VISIBLE else View.GONE

        binding.bonusPeriod.visibility = if (AppSettings.bonusesExpire == true) View.VISIBLE else View.GONE

        // The listener is already registered, so this check fires onCheckedChanged and starts the
        // first load. The expired tab opens only if "data" is true and bonuses can expire; in
        // every other case the detail tab opens.
        if (arguments?.getBoolean("data", false) == true && AppSettings.bonusesExpire == true) binding.bonusPeriod.isChecked = true
        else binding.bonusDetail.isChecked = true
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding.back.setOnClickListener(listener)
        binding.aboutBonuses.setOnClickListener(listener)
        binding.bonusQR.setOnClickListener(listener)
    }

    override fun onClick(v: View?) {
        // Only bonusQR and aboutBonuses are matched by id. Every other view, meaning back, pops
        // the stack.
        when(v?.id) {
            binding.bonusQR.id -> {
                baseActivity.replaceFragment(BonusQRFragment.getInstance())
            }
            binding.aboutBonuses.id -> {
                baseActivity.replaceFragment(BonusAboutFragment.getInstance())
            }
            else -> baseActivity.popBackStack()
        }
    }

    override fun renderBonuses(list: ArrayList<Bonus>) {
        // Only on the first page, and only if the active adapter already has items, is that
        // adapter cleared before new items are added. Example: refreshing the expired tab with 5
        // items at pageNew 1 empties adapterExpired, and then the new page is added.
        if (pageNew == 1 && (if (isExpired) adapterExpired.itemCount else adapter.itemCount) > 0)
            (if (isExpired) adapterExpired else adapter).clear()
        // A full page of 20 means more pages may follow
        isScroll = list.size == 20
        // Incremented after every page, so the next getData requests the following page.
        pageNew++
        (if (isExpired) adapterExpired else adapter).addAll(list)

    }

    override fun onBaseItemClicked(item: Bonus, position: Int) {
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // This also runs on the first check from setData. onRefresh then reloads the newly shown
        // list.
        isExpired = checkedId == binding.bonusPeriod.id
        binding.bonusesList.adapter = if (isExpired) adapterExpired else adapter
        onRefresh()
    }

    @SuppressLint("SetTextI18n")
    private fun updateView() {
        DataManager.user?.let { user ->
            binding.bonusSystemCard.bonusTerminateDate.visibility = if (user.bonusExpired == null) View.INVISIBLE else View.VISIBLE
            binding.bonusSystemCard.bonusTerminateCount.visibility = if (user.bonusExpired != null) View.VISIBLE else View.INVISIBLE
            user.bonusExpired?.let { bonusExpired ->
                binding.bonusSystemCard.bonusTerminateDate.text = bonusExpired.expireDate.getFormattedDate("dd.MM", "yyyy-MM-dd HH:mm:ss")
                // toInt truncates, so a balance of 12.9 shows as 12.
                binding.bonusSystemCard.bonusTerminateCount.text = "${baseActivity.getString(R.string.bonuses_lost)}${bonusExpired.balance.toInt()}"
            }
            // A balance of 150.75 renders as an enlarged "150 " followed by the bonuses string.
            binding.bonusSystemCard.bonusesTotalCount.text = HtmlCompat.fromHtml("<big><big><big>${user.balance.toInt()} </big></big></big>${baseActivity.getString(R.string.bonuses)}",0)
        }
    }

    /**
     * The UserDataView callbacks other than renderUser are left empty here.
     */
    override fun renderLoginCode(needSignUp: Boolean, message: String?, code: String?) {
    }

    override fun renderUser(user: User) {
        // Caching the user in DataManager also updates the cashback percentage that
        // BonusAboutFragment reads.
        DataManager.user = user
        updateView()
    }

    override fun renderReferral(item: Referral) {

    }

    override fun userDeleted() {

    }

    override val destroyView: Boolean get() {
        return true
    }

    override val setupUI: Boolean get() {
        return true
    }

    /**
     * Returns null, so there is no swipe-to-refresh layout.
     */
    override fun setSwipeRefreshLayout(): SwipeRefreshLayout? {
        return null
    }

    companion object {
        /**
         * The keys "page", "code" and "data" hold the title, showBack and openExpired, and setData
         * reads them back.
         */
        fun getInstance(title: String? = null, showBack: Boolean = true, openExpired: Boolean = false) = BonusDetailFragment().apply {
            arguments = bundleOf("page" to title, "code" to showBack, "data" to openExpired)
        }
    }
}
