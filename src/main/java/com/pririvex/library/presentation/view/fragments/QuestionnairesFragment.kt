/*
 * Shows a paged list of feedback forms that FeedbackPresenter loads, with the presenter calling
 * back into renderFeedbacks with each page. setData recreates the presenter and applies the header
 * each time. Only on the first pass, guarded by isNew, does it build the adapter, layout manager
 * and scroll listener and request page pageNew. Tapping a form starts QuestionnaireActivity for
 * that form's id.
 */
package com.pririvex.library.presentation.view.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding

import com.pririvex.library.data.model.Feedback
import com.pririvex.library.data.model.FormSourceType
import com.pririvex.library.databinding.FragmentRecyclerBinding
import com.pririvex.library.presentation.presenter.FeedbackPresenter
import com.pririvex.library.presentation.view.activities.QuestionnaireActivity
import com.pririvex.library.presentation.view.adapters.BaseAdapter
import com.pririvex.library.presentation.view.adapters.FeedbackAdapter
import com.pririvex.library.presentation.view.loaddata.FeedbackDataView

import java.lang.ref.WeakReference

class QuestionnairesFragment : BaseFragment(), BaseAdapter.BaseItemClicked<Feedback>, FeedbackDataView {
    private lateinit var adapter: FeedbackAdapter
    private var presenter: FeedbackPresenter? = null

    private val binding: FragmentRecyclerBinding
        get() = viewBinding!! as FragmentRecyclerBinding

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentRecyclerBinding.inflate(inflater, container, false)
    }

    override fun getData() {
        // The shared pageNew counter picks the page, and renderFeedbacks advances it after each
        // batch.
        presenter?.getForms(pageNew)
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding.topNavigation.back.setOnClickListener(listener)
    }

    override fun setSwipeRefreshLayout(): SwipeRefreshLayout = binding.swipeRefreshLayout

    override val setupUI: Boolean get() = true
    override val destroyView: Boolean get() = false

    override fun onDestroyView() {
        // The presenter is released before the base class destroys the view.
        presenter?.destroy()
        super.onDestroyView()
    }

    override fun onClick(v: View?) {
        // The only click listener set here is on the back arrow, so every click pops the back
        // stack.
        baseActivity.popBackStack()
    }

    override fun setData(saved: Bundle?) {
        binding.topNavigation.appBar.visibility = View.VISIBLE
        // With no arguments bundle the arrow is shown. With a bundle that lacks "code", it is
        // hidden because getBoolean returns false.
        binding.topNavigation.back.visibility =
            if (arguments?.getBoolean("code") ?: true) View.VISIBLE else View.GONE
        presenter = FeedbackPresenter(this)
        // Unlike the title, the header has no fallback text here, so a missing EXTRA_TITLE leaves
        // the title views unchanged.
        arguments?.getString(Intent.EXTRA_TITLE)?.let {
            binding.topNavigation.run {
                mainTitle.text = it
                titleCenter.text = it
            }
        }
        // One-time setup, so the adapter and its items persist across later calls to setData.
        if (isNew) {
            isNew = false
            adapter = FeedbackAdapter(arrayListOf(), this)
            val linearLayoutManager = LinearLayoutManager(baseActivity)
            binding.recyclerView.layoutManager = linearLayoutManager
            binding.recyclerView.addOnScrollListener(OnScrollStateChanged(WeakReference(this), linearLayoutManager))
            binding.recyclerView.adapter = adapter
            getData()
        }
    }

    companion object {
        /**
         * Stores the title and the showBack flag under EXTRA_TITLE and "code", which setData reads
         * back.
         */
        fun getInstance(title: String, showBack: Boolean): QuestionnairesFragment {
            val fragment = QuestionnairesFragment()
            val bundle = Bundle()
            bundle.putString(Intent.EXTRA_TITLE, title)
            bundle.putBoolean("code", showBack)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun renderFeedback(item: Feedback) {}

    override fun renderFeedbacks(list: ArrayList<Feedback>) {
        // Page 1 is a fresh load, so any existing items are cleared first.
        if (pageNew == 1)
            if (adapter.itemCount > 0)
                adapter.clear()
        // A reply of exactly 20 items sets isScroll to true. A shorter reply, such as 12, sets it
        // to false.
        isScroll = list.size == 20
        pageNew++
        adapter.addAll(list)
    }

    override fun onBaseItemClicked(item: Feedback, position: Int) {
        // Passes the form id, the "QUESTIONNAIRES" label, FormSourceType.form and an empty string
        // to the activity factory.
        baseActivity.startActivity(
            QuestionnaireActivity.newIntent(
                baseActivity,
                item.id,
                "QUESTIONNAIRES",
                FormSourceType.form,
                ""
            )
        )
    }
}
