/*
 * Lists referral history entries in a RecyclerView backed by a ReferralAdapter. setData shows the
 * top bar with the history title, creates the presenter and an empty adapter, attaches the
 * adapter, and then requests referral data. renderReferral swaps the adapter's contents for the
 * Referral's list. Unlike the summary screen, this one hands its SwipeRefreshLayout to the base
 * class, and its only click action is going back.
 */
package com.pririvex.library.presentation.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.pririvex.library.R
import com.pririvex.library.data.model.Bonus
import com.pririvex.library.data.model.Referral
import com.pririvex.library.databinding.FragmentRecyclerBinding
import com.pririvex.library.presentation.presenter.BonusesPresenter
import com.pririvex.library.presentation.view.adapters.ReferralAdapter
import com.pririvex.library.presentation.view.loaddata.BonusesDataView

class ReferralHistoryFragment : BaseFragment(), BonusesDataView {

    companion object {
        fun getInstance() = ReferralHistoryFragment()
    }

    /**
     * Null until setData, so getData and onDestroyView are no-ops before it.
     */
    private var presenter: BonusesPresenter? = null
    /**
     * The `!!` throws NullPointerException if the view binding has been cleared.
     */
    private val binding: FragmentRecyclerBinding get() = viewBinding!! as FragmentRecyclerBinding
    /**
     * Assigned in setData; renderReferral called before that would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: ReferralAdapter

    override val setupUI: Boolean get() = true

    override val destroyView: Boolean get() = true

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentRecyclerBinding.inflate(inflater, container, false)
    }

    override fun getData() {
        presenter?.getReferral()
    }

    override fun onDestroyView() {
        presenter?.destroy()
        super.onDestroyView()
    }

    /**
     * The layout's swipe view is returned here, where the referral summary screen returns null.
     */
    override fun setSwipeRefreshLayout(): SwipeRefreshLayout? = binding.swipeRefreshLayout

    override fun setData(saved: Bundle?) {
        binding.run {
            topNavigation.appBar.visibility = View.VISIBLE
            topNavigation.back.visibility = View.VISIBLE
            topNavigation.mainTitle.setText(R.string.recommendation_history)
            topNavigation.titleCenter.setText(R.string.recommendation_history)
        }
        presenter = BonusesPresenter(this)
        // Starts empty so the list is attached before any data arrives.
        adapter = ReferralAdapter(arrayListOf())
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(baseActivity)
            // The qualified `this@` is required because inside `run` a bare `adapter` would mean
            // the RecyclerView's own adapter property.
            adapter = this@ReferralHistoryFragment.adapter
        }
        // Called after the adapter is set, so a result can always be rendered.
        getData()
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding.run {
            // Only the back button is registered, so every click that reaches onClick pops the
            // back stack.
            topNavigation.back.setOnClickListener(listener)
        }
    }

    override fun onClick(v: View?) {
        baseActivity.popBackStack()
    }

    override fun renderReferral(item: Referral) {
        // A null list is passed on as an empty one.
        adapter.setAll(item.list ?: arrayListOf())
    }

    override fun renderBonuses(list: ArrayList<Bonus>) {}
}
