/*
 * Shows a paged list of promo codes that PromoCodesPresenter loads, with the presenter calling
 * back into renderPromoCodes with each page. setData creates the presenter every time the view is
 * set up. It wires the adapter, layout manager and scroll listener only on the first pass, guarded
 * by isNew, and then asks for the first page. getData always asks for page pageNew, and
 * renderPromoCodes advances that page after each batch. Adapter callbacks open the detail screen,
 * copy the code, or open a QR screen that needs a user whose unAuth flag is false.
 */
package com.pririvex.library.presentation.view.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding

import com.pririvex.library.R
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.data.database.DataManager
import com.pririvex.library.data.model.DefaultPictureType
import com.pririvex.library.data.model.PromoCode
import com.pririvex.library.databinding.FragmentRecyclerBinding
import com.pririvex.library.presentation.presenter.PromoCodesPresenter
import com.pririvex.library.presentation.view.activities.MainActivity
import com.pririvex.library.presentation.view.adapters.PromoCodeAdapter
import com.pririvex.library.presentation.view.dialogs.AuthDialog
import com.pririvex.library.presentation.view.loaddata.PromoCodesDataView
import com.pririvex.library.utils.loadImage

import java.lang.ref.WeakReference

@Suppress("DEPRECATION")
class PromoCodesFragment : BaseFragment(), PromoCodeAdapter.PromoCodeClickListener, PromoCodesDataView {
    private var presenter: PromoCodesPresenter? = null
    private lateinit var adapter: PromoCodeAdapter

    /**
     * Valid only between view inflation and view destruction, because the force-unwrap throws when
     * viewBinding is null.
     */
    private val binding: FragmentRecyclerBinding
        get() = viewBinding!! as FragmentRecyclerBinding

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentRecyclerBinding.inflate(inflater, container, false)
    }

    override fun getData() {
        // The page number comes from the shared pageNew counter, so calling this repeatedly
        // without a render in between asks for the same page again.
        presenter?.getPromoCodes(pageNew)
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding.topNavigation.back.setOnClickListener(listener)
        binding.openCatalog.setOnClickListener(listener)
    }

    override fun setSwipeRefreshLayout(): SwipeRefreshLayout = binding.swipeRefreshLayout

    override val setupUI: Boolean get() = true
    override val destroyView: Boolean get() = false

    override fun onDestroyView() {
        // The presenter is released before the base class tears the view down, so no callback
        // should arrive for a destroyed binding.
        presenter?.destroy()
        super.onDestroyView()
    }

    override fun onClick(v: View?) {
        // The catalog button opens the catalog only when the host is a MainActivity. Every other
        // click, including the back arrow, goes back.
        when (v?.id) {
            binding.openCatalog.id -> {
                (baseActivity as? MainActivity)?.openCatalog()
            }
            else -> {
                baseActivity.onBackPressed()
            }
        }

    }

    override fun setData(saved: Bundle?) {
        presenter = PromoCodesPresenter(this)
        // The "code" argument holds the showBack flag. With no arguments bundle the arrow is
        // shown. With a bundle that lacks the key, getBoolean returns false and the arrow is
        // hidden.
        binding.topNavigation.back.visibility =
            if (arguments?.getBoolean("code") ?: true) View.VISIBLE else View.GONE
        // A passed title fills both title views. Without one, both fall back to the promo_codes
        // string resource.
        arguments?.getString(Intent.EXTRA_TITLE)?.let {
            binding.topNavigation.run {
                mainTitle.text = it
                titleCenter.text = it
            }
        } ?: run {
            binding.topNavigation.mainTitle.setText(R.string.promo_codes)
            binding.topNavigation.titleCenter.setText(R.string.promo_codes)
        }
        // One-time setup, so the adapter and its loaded items survive later calls to setData.
        if (isNew) {
            isNew = false
            binding.topNavigation.appBar.visibility = View.VISIBLE
            binding.openCatalog.visibility = View.GONE
            binding.placeholderDesc.setText(R.string.promo_codes_placeholder_text)
            binding.placeholderName.setText(R.string.promo_codes_placeholder_title)
            // Prefers the configured placeholder image for COUPONS_EMPTY and falls back to the
            // bundled drawable when that chain yields null.
            AppSettings.getPlaceholderImage(DefaultPictureType.COUPONS_EMPTY)?.loadImage(binding.placeholderImage) ?: run {
                binding.placeholderImage.setImageResource(R.drawable.ic_promo_codes_placeholder)
            }
            adapter = PromoCodeAdapter(arrayListOf(), this)
            val linearLayoutManager = LinearLayoutManager(baseActivity)
            binding.recyclerView.layoutManager = linearLayoutManager
            // The scroll listener gets a weak reference to the fragment, so it does not keep the
            // fragment alive.
            binding.recyclerView.addOnScrollListener(OnScrollStateChanged(WeakReference(this), linearLayoutManager))
            binding.recyclerView.adapter = adapter
            getData()
        }
    }

    override fun renderPromoCode(promoCode: PromoCode) {

    }

    override fun renderPromoCodes(list: ArrayList<PromoCode>) {
        // Page 1 means a fresh load or a refresh, so earlier items are dropped before the new
        // batch is appended.
        if (pageNew == 1) {
            if (adapter.itemCount > 0)
                adapter.clear()
        }
        // A full page of 20 marks that more may follow. For example, a 20-item reply sets isScroll
        // to true, while a 7-item reply sets it to false.
        isScroll = list.size == 20
        pageNew++
        adapter.addAll(list)
        // The placeholder is judged on the adapter after appending, so an empty later page does
        // not hide items already shown.
        binding.placeholder.visibility = if (adapter.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onPromoCodeClicked(item: PromoCode, position: Int) {
        baseActivity.replaceFragment(PromoCodeDetailFragment.getInstance(item.id))
    }

    override fun onPromoCodeCopyClicked(item: PromoCode, position: Int) {
        (baseActivity as? MainActivity)?.copyToClipBoard(item.code, true)
    }

    override fun onPromoCodeQrClicked(item: PromoCode, position: Int) {
        // The QR screen opens only when a user exists and unAuth is false. A null user or unAuth
        // true shows the auth dialog instead. The QR payload is crmId when the project's
        // isCouponCrm is true, and code otherwise.
        if (DataManager.user?.unAuth == false)
            baseActivity.addFragment(
                OrderQRFragment.getInstance(
                    if (AppSettings.project?.isCouponCrm == true) item.crmId else item.code,
                    false
                ),
                false
            )
        else
            AuthDialog.getInstance(37).show(childFragmentManager, "AuthDialog")
    }

    companion object {
        /**
         * Puts the title under EXTRA_TITLE and showBack under "code", the keys that setData reads
         * back.
         */
        fun getInstance(title: String?, showBack: Boolean): PromoCodesFragment =
            PromoCodesFragment().apply {
                arguments = bundleOf(
                    Intent.EXTRA_TITLE to title,
                    "code" to showBack
                )
            }
    }
}
