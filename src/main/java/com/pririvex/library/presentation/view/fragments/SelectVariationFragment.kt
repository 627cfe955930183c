/*
 * Lists the variations of the property currently selected in the activity-scoped product detail
 * view model, keeps at most one of them checked, and on done hands the checked Filter to the
 * target fragment before closing. getInstance stores the listener as the target fragment, and
 * onClick reads it back from there. setData builds the adapter from the view model's selected
 * property. onBaseItemClicked clears every other checked item.
 */
package com.pririvex.library.presentation.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.pririvex.library.R
import com.pririvex.library.data.model.Filter
import com.pririvex.library.databinding.FragmentSelectVariationBinding
import com.pririvex.library.presentation.view.adapters.BaseAdapter
import com.pririvex.library.presentation.view.adapters.VariationAdapter
import com.pririvex.library.presentation.view.viewmodels.ProductDetailViewModel

class SelectVariationFragment : BaseFragment(),
    BaseAdapter.BaseItemClicked<Filter> {

    interface VariationSelectedListener {
        fun onVariationSelected(property : Filter)
    }

    // Scoped to the host activity so the product detail state is shared
    private val productDetailViewModel by viewModels<ProductDetailViewModel>(ownerProducer = { requireActivity() })
    private val binding get() = viewBinding!! as FragmentSelectVariationBinding
    private lateinit var adapter: VariationAdapter

    companion object {
        /**
         * The listener must also be a BaseFragment, or the cast throws a ClassCastException; the
         * fragment it becomes is the only receiver of the selection.
         */
        fun getInstance(listener: VariationSelectedListener): SelectVariationFragment {
            SelectVariationFragment().apply {
                setTargetFragment(listener as BaseFragment, 123)
            }.let { return it }
        }
    }

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentSelectVariationBinding.inflate(inflater, container, false)
    }

    override fun setData(savedInstanceState: Bundle?) {

        // If no property is selected, the adapter is never assigned, and done reports nothing.
        productDetailViewModel.selectedProperty?.apply {
            binding.mainTitle.text = "${baseActivity.getString(R.string.select)} ${category?.name}"
            adapter = VariationAdapter(productDetailViewModel.getSelectedItemProperties(this),
                this@SelectVariationFragment,
                productDetailViewModel)
            binding.variations.adapter = adapter
        }

    }

    override fun setOnClickListener(onClickListener: View.OnClickListener?) {
        binding.close.setOnClickListener(onClickListener)
        binding.done.setOnClickListener(onClickListener)
        binding.root.setOnClickListener(onClickListener)
    }

    override fun onClick(v: View?) {
        // The isInitialized check stops a crash from reading the adapter when setData never
        // created it. A target that does not implement VariationSelectedListener gets nothing.
        if (v?.id == R.id.done && ::adapter.isInitialized) {
            adapter.getChecked()?.let {
                (targetFragment as? VariationSelectedListener)?.onVariationSelected(it)
            }

        }

        // Each click closes the screen, whether it comes from close, done or the root view, and
        // whether or not a variation was reported.
        baseActivity.popBackStack()
    }

    /**
     * Keeps at most one item checked. Every checked item in the adapter is unchecked, then only
     * the clicked item is checked. A full redraw then refreshes both the old and the new rows.
     */
    override fun onBaseItemClicked(item: Filter, index: Int) {

        adapter.all.filter {
            it.isChecked
        }.forEach {
            it.isChecked = false
        }
        item.isChecked = true
        adapter.notifyDataSetChanged()
    }

    override val destroyView: Boolean get() {
        return true
    }

    override fun getData() {

    }

    override val setupUI: Boolean get() {
        return true
    }

    override fun setSwipeRefreshLayout(): SwipeRefreshLayout? {
        return null
    }

}
