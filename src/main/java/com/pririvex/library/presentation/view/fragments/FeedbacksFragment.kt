/*
 * Shows a paged list of feedback forms and opens the tapped one in FeedbackDetailFragment. setData
 * attaches the adapter, layout manager and scroll listener only while isNew is set, then getData
 * asks the FeedbackPresenter for the page in pageNew. renderFeedbacks appends each page, advances
 * pageNew and records in isScroll whether a full page arrived. The title and the back button's
 * visibility come from the arguments built in getInstance. destroyView returns false here, unlike
 * the other two fragments.
 */
package com.pririvex.library.presentation.view.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.pririvex.library.data.model.Feedback
import com.pririvex.library.data.model.FormSourceType
import com.pririvex.library.databinding.FragmentRecyclerBinding
import com.pririvex.library.presentation.presenter.FeedbackPresenter
import com.pririvex.library.presentation.view.adapters.BaseAdapter
import com.pririvex.library.presentation.view.adapters.FeedbackAdapter
import com.pririvex.library.presentation.view.loaddata.FeedbackDataView
import java.lang.ref.WeakReference

internal class FeedbacksFragment : BaseFragment(),
    BaseAdapter.BaseItemClicked<Feedback>, FeedbackDataView {

    private val binding get() = viewBinding!! as FragmentRecyclerBinding
    override fun setViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding {
        return FragmentRecyclerBinding.inflate(inflater, container, false)
    }

    private lateinit var adapter: FeedbackAdapter
    private var presenter: FeedbackPresenter? = null
    /**
     * renderFeedbacks treats a response while pageNew is 1 as a fresh load.
     */
    override fun getData() {
        presenter?.getFeedbacks(pageNew)
    }

    override fun onDestroyView() {
        presenter?.destroy()
        super.onDestroyView()
    }
    override fun setData(saved: Bundle?) {
        binding.topNavigation.appBar.visibility = View.VISIBLE
        // The back button is hidden only when "code" is explicitly false; with no arguments the
        // comparison sees null, so the button stays visible.
        binding.topNavigation.back.visibility = if(arguments?.getBoolean("code") == false) View.GONE else View.VISIBLE
        presenter = FeedbackPresenter(this)
        arguments?.getString(Intent.EXTRA_TITLE)?.let {
            binding.topNavigation.mainTitle.text = it
            binding.topNavigation.titleCenter.text = it
        }
        // isNew is cleared first, so the adapter and listener are created once per fragment
        // instance, not on each setData.
        if (isNew) {
            isNew = false
            adapter = FeedbackAdapter(arrayListOf(), this)
            val layoutManager = LinearLayoutManager(baseActivity)
            binding.recyclerView.layoutManager = layoutManager
            // The listener holds the fragment only through a WeakReference, not a strong
            // reference.
            binding.recyclerView.addOnScrollListener(OnScrollStateChanged(WeakReference(this), layoutManager))
            binding.recyclerView.adapter = adapter
            getData()
        }
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding.topNavigation.back.setOnClickListener(listener)
    }

    override fun setSwipeRefreshLayout(): SwipeRefreshLayout? {
        return binding.swipeRefreshLayout
    }

    override fun onClick(v: View?) {
        baseActivity.popBackStack()
    }

    override fun onBaseItemClicked(item: Feedback, position: Int) {
        // Every tapped item opens with event name "FEEDBACKS", the form source type and an empty
        // source id.
        baseActivity.replaceFragment(
            FeedbackDetailFragment.getInstance(
                item.id,
                "FEEDBACKS",
                FormSourceType.form,
                ""
            )
        )
    }

    override fun renderFeedback(item: Feedback) {
    }

    override fun renderFeedbacks(list: ArrayList<Feedback>) {
        // When page 1 arrives while rows are already shown, for example on a reload starting again
        // at page 1, the old rows are cleared first.
        if (pageNew == 1 && adapter.itemCount > 0) {
            adapter.clear()
        }
        // Treats 20 as the full page size: a page of 20 items sets isScroll true, and a page of 7
        // sets it false.
        isScroll = list.size == 20
        // Advances even after a short or empty page.
        pageNew += 1
        adapter.addAll(list)
    }

    override val setupUI: Boolean get() {
        return true
    }

    override val destroyView: Boolean get() {
        return false
    }

    companion object {
        /**
         * "code" carries showBack; the title, stored under Intent.EXTRA_TITLE, fills both title
         * views in setData.
         */
        fun getInstance(title: String, showBack: Boolean): FeedbacksFragment {
            return FeedbacksFragment().apply {
                arguments = Bundle().apply {
                    putString(Intent.EXTRA_TITLE, title)
                    putBoolean("code", showBack)
                }
            }
        }
    }
}
