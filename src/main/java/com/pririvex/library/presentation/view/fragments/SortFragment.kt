/*
 * Shows four fixed sort options (price and name, each ascending and descending) as a single-choice
 * list and reports the choice to the fragment that opened it. getInstance stores the current sort
 * in the arguments and registers the listener as target fragment. setData rebuilds the options and
 * checks the one matching the stored sort. Item clicks move the single check mark. The accept,
 * clear and close buttons send the checked option, null or nothing to the target, and the fragment
 * then pops itself off the back stack.
 */
package com.pririvex.library.presentation.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.pririvex.library.R
import com.pririvex.library.data.model.SortItem
import com.pririvex.library.databinding.FragmentSortBinding
import com.pririvex.library.presentation.view.adapters.BaseAdapter
import com.pririvex.library.presentation.view.adapters.SortAdapter

class SortFragment : BaseFragment(), BaseAdapter.BaseItemClicked<SortItem> {

    private lateinit var adapter: SortAdapter

    companion object {
        /**
         * The listener must be a BaseFragment or the cast throws. It is kept as the target
         * fragment so onClick can reach it later, and setData reads the sort back under the same
         * string key.
         */
        fun getInstance(sort: SortItem?, listener: SortSelectedListener): SortFragment =
            SortFragment().apply {
                val bundle = Bundle().apply {
                    putParcelable("category/list/{id}", sort)
                }
                arguments = bundle
                setTargetFragment(listener as BaseFragment, 123)
            }
    }

    interface SortSelectedListener {
        fun onSortSelected(sort: SortItem?)
    }

    private val binding: FragmentSortBinding get() = viewBinding as FragmentSortBinding
    override fun setData(saved: Bundle?) {
        // An option is checked only when both key and order match the stored sort. With apiKey
        // "price" and apiOrder "desc" only the second option is checked, and a null sort leaves
        // all four unchecked.
        val sort = arguments?.getParcelable<SortItem?>("category/list/{id}")
        val list = arrayListOf<SortItem>()
        list.add(
            SortItem(
                baseActivity.getString(R.string.sort_price),
                baseActivity.getString(R.string.sort_asc), "price", "asc",
                sort?.apiKey == "price" && sort.apiOrder == "asc"
            )
        )
        list.add(
            SortItem(
                baseActivity.getString(R.string.sort_price),
                baseActivity.getString(R.string.sort_desc), "price", "desc",
                sort?.apiKey == "price" && sort.apiOrder == "desc"
            )
        )
        list.add(
            SortItem(
                baseActivity.getString(R.string.sort_alphabetic),
                baseActivity.getString(R.string.sort_asc), "name", "asc",
                sort?.apiKey == "name" && sort.apiOrder == "asc"
            )
        )
        list.add(
            SortItem(
                baseActivity.getString(R.string.sort_alphabetic),
                baseActivity.getString(R.string.sort_desc), "name", "desc",
                sort?.apiKey == "name" && sort.apiOrder == "desc"
            )
        )
        adapter = SortAdapter(
            list, this
        )
        binding.sortItems.adapter = adapter

    }

    override fun getData() {

    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding.apply {
            close.setOnClickListener(listener)
            clear.setOnClickListener(listener)
            accept.setOnClickListener(listener)
        }
    }

    override val destroyView: Boolean = true
    override val setupUI: Boolean = true

    override fun onClick(v: View?) {
        val id = v?.id
        // Accept sends the checked option only if the adapter returns one, so accepting with
        // nothing checked sends nothing. Clear sends null and close sends nothing. Every click
        // then pops the fragment.
        when (id) {
            R.id.accept -> {
                adapter.getChecked()?.let { sort ->
                    (targetFragment as? SortSelectedListener)?.onSortSelected(sort)
                }
            }
            R.id.clear -> {
                (targetFragment as? SortSelectedListener)?.onSortSelected(null)
            }
        }
        baseActivity.popBackStack()
    }

    override fun onBaseItemClicked(item: SortItem, position: Int) {
        // Keeps a single selection: every checked item is cleared before the clicked one is set,
        // and the whole list is redrawn because two rows may change.
        adapter.all.filter { it.isChecked }.forEach { it.isChecked = false }
        item.isChecked = true
        adapter.notifyDataSetChanged()

    }

    override fun setSwipeRefreshLayout(): SwipeRefreshLayout? = null
    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentSortBinding.inflate(inflater, container, false)
}
