/*
 * Lets the user pick options for a single feedback element, which is handed over through the
 * shared TransferManager.feedbackElement instead of arguments. setData copies each option's saved
 * isChecked into tempIsChecked, and clicks then edit only that temporary flag, in either
 * multi-select or single-select mode. Only the done button commits, by calling acceptValues on
 * every option, and it posts an empty fragment result under "FeedbackItemsView". Close just pops
 * the screen. getInstance must run before setData, because setData reads the shared holder.
 */
package com.pririvex.library.presentation.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.pririvex.library.data.model.ElementOption
import com.pririvex.library.data.model.FeedbackElement
import com.pririvex.library.databinding.FragmentFilterBinding
import com.pririvex.library.presentation.view.activities.helper.TransferManager
import com.pririvex.library.presentation.view.adapters.BaseAdapter
import com.pririvex.library.presentation.view.adapters.FeedbackSelectionAdapter

internal class FeedbackSelectionFragment : BaseFragment(),
    BaseAdapter.BaseItemClicked<ElementOption> {

    private val binding get() = viewBinding!! as FragmentFilterBinding
    override fun setViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding {
        return FragmentFilterBinding.inflate(inflater, container, false)
    }

    private lateinit var adapter: FeedbackSelectionAdapter
    /**
     * Multi-select flips this option and redraws its row. Single-select remembers the old state,
     * clears every checked option, then sets this one to the opposite. For example, with A
     * checked, tapping B gives A false and B true; tapping B again leaves nothing selected.
     */
    override fun onBaseItemClicked(item: ElementOption, position: Int) {
        if (TransferManager.feedbackElement?.isMultiselect == true) {
            item.tempIsChecked = !item.tempIsChecked
            adapter.notifyItemChanged(position)
        } else {
            val click = item.tempIsChecked
            adapter.all.filter { it.tempIsChecked }.forEach { it.tempIsChecked = false }
            item.tempIsChecked = !click
            // The whole list is redrawn because the option that was checked before can sit in any
            // row.
            adapter.notifyDataSetChanged()
        }
    }

    override fun setData(saved: Bundle?) {
        setBottomPadding = true
        binding.selectionMainBtn.visibility = View.GONE
        binding.selectionBtn.visibility = View.VISIBLE
        // Resets the temporary flags from the committed values on each setup, so toggles left
        // uncommitted on an earlier visit are dropped.
        TransferManager.feedbackElement?.options?.forEach { it.tempIsChecked = it.isChecked }
        // With no element, the adapter gets an empty list in single-select mode.
        adapter = FeedbackSelectionAdapter(
            TransferManager.feedbackElement?.options ?: arrayListOf(),
            TransferManager.feedbackElement?.isMultiselect ?: false,
            this
        )
        binding.mainTitle.text = TransferManager.feedbackElement?.label
        binding.filterItems.adapter = adapter
        binding.doneToResult.visibility = View.GONE
        binding.selectionBtn.weightSum = 1f

    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding.close.setOnClickListener(listener)
        binding.done.setOnClickListener(listener)
    }

    override fun getData() {}

    override fun setSwipeRefreshLayout(): SwipeRefreshLayout? {
        return null
    }

    override fun onClick(v: View?) {
        if (v?.id == binding.done.id) {
            // Commits the edited selection on every option before notifying the listener; the
            // result bundle carries no data.
            adapter.all.forEach { it.acceptValues() }
            setFragmentResult("FeedbackItemsView", bundleOf())
        }
        // Both close and done leave the screen; only done commits.
        baseActivity.popBackStack()

    }

    override val setupUI: Boolean get() {
        return true
    }

    override val destroyView: Boolean get() {
        return true
    }

    companion object {
        /**
         * The element goes into the shared holder instead of the fragment's Bundle, so a later
         * getInstance call replaces it.
         */
        fun getInstance(feedbackElement: FeedbackElement): FeedbackSelectionFragment {
            return FeedbackSelectionFragment().apply {
                TransferManager.feedbackElement = feedbackElement
            }
        }
    }
}
