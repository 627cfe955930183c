/*
 * Shows the user's referral summary: promo code, a formatted total sum, the inviting and invited
 * counts, and an HTML description. setData creates a BonusesPresenter with this fragment as its
 * view and asks it for referral data, and renderReferral fills the views from the Referral it
 * receives. renderReferral also keeps the promo code, so the share button sends the code from the
 * last render. A total tap opens the history screen, a share tap sends the promo text plus
 * deeplink, and any other click goes back.
 */
package com.pririvex.library.presentation.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.pririvex.library.R
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.data.model.Bonus
import com.pririvex.library.data.model.DefaultPictureType
import com.pririvex.library.data.model.Referral
import com.pririvex.library.databinding.FragmentReferralBinding
import com.pririvex.library.presentation.presenter.BonusesPresenter
import com.pririvex.library.presentation.view.loaddata.BonusesDataView
import com.pririvex.library.utils.getCurrencyFormatted
import com.pririvex.library.utils.loadImage
import com.pririvex.library.utils.share

class ReferralFragment : BaseFragment(), BonusesDataView {

    companion object {
        // "data" argument controls visibility of the back button
        fun getInstance(showBack: Boolean) = ReferralFragment().apply {
            arguments = bundleOf("data" to showBack)
        }
    }

    /**
     * Null until setData runs, so the safe calls in getData and onDestroyView do nothing before
     * then; each setData replaces it with a new presenter.
     */
    private var presenter: BonusesPresenter? = null
    /**
     * The `!!` throws when viewBinding is null, so this is only usable while the view exists.
     */
    private val binding: FragmentReferralBinding get() = viewBinding!! as FragmentReferralBinding
    /**
     * Stays null until renderReferral runs; a share before that substitutes an empty string for
     * the placeholder.
     */
    private var referralCode: String? = null

    override val setupUI: Boolean get() = true

    override val destroyView: Boolean get() = true

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentReferralBinding.inflate(inflater, container, false)
    }

    override fun getData() {
        presenter?.getReferral()
    }

    override fun onDestroyView() {
        // The presenter is released with the view; the next setData creates a fresh one.
        presenter?.destroy()
        super.onDestroyView()
    }

    override fun setSwipeRefreshLayout(): SwipeRefreshLayout? = null

    override fun setData(saved: Bundle?) {
        // Missing arguments or a missing key both give false, which hides the back button.
        val backState = arguments?.getBoolean("data") ?: false
        binding.back.visibility = if (backState) View.VISIBLE else View.GONE
        presenter = BonusesPresenter(this)
        // With no configured placeholder, iconReferral keeps whatever image the layout gives it.
        AppSettings.getPlaceholderImage(DefaultPictureType.REFERRAL_PROGRAM)
            ?.let { loadImage(it, binding.iconReferral) }
        // Runs last so that the presenter already exists when the request is made.
        getData()
    }

    /**
     * All three views share one listener, and onClick tells them apart by view id.
     */
    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding.back.setOnClickListener(listener)
        binding.yourTotalCashback.setOnClickListener(listener)
        binding.share.setOnClickListener(listener)
    }

    override fun onClick(v: View?) {
        // A null view gives a null id, which falls to the else branch, as the back button does.
        when (v?.id) {
            binding.yourTotalCashback.id -> {
                baseActivity.replaceFragment(ReferralHistoryFragment.getInstance())
            }
            binding.share.id -> {
                // The "{{promo}}" token in the project's share template is replaced by the code;
                // for template "Use {{promo}}" and code "AB12" the text is "Use AB12", a blank
                // line, then the deeplink.
                share(baseActivity, "${AppSettings.project?.referralPromoCodeShare?.replace("{{promo}}", referralCode ?: "")}\n\n${AppSettings.deeplink}")
            }
            else -> baseActivity.popBackStack()
        }
    }

    override fun renderReferral(item: Referral) {
        referralCode = item.promoCode
        binding.totalCount.text = getCurrencyFormatted(item.sum, true)
        // The count goes through toInt, and a missing info or count shows 0; three nested big tags
        // enlarge the number ahead of the bonuses label, with the same markup for friendCashback.
        binding.yourCashback.text =
            HtmlCompat.fromHtml("<big><big><big>${item.info?.invitingCount?.toInt() ?: 0} </big></big></big>${baseActivity.getString(R.string.bonuses)}", HtmlCompat.FROM_HTML_MODE_LEGACY)
        binding.friendCashback.text =
            HtmlCompat.fromHtml("<big><big><big>${item.info?.invitedCount?.toInt() ?: 0} </big></big></big>${baseActivity.getString(R.string.bonuses)}", HtmlCompat.FROM_HTML_MODE_LEGACY)
        binding.referralCode.text = item.promoCode ?: ""
        // The description is parsed as HTML in legacy mode, and null gives empty text.
        binding.desc.text = HtmlCompat.fromHtml(item.info?.description ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    /**
     * Left empty because this screen displays only referral data.
     */
    override fun renderBonuses(list: ArrayList<Bonus>) {}
}
