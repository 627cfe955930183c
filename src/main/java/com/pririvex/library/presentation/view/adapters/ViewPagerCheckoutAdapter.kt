/*
 * Feeds a ViewPager2 from a list of fragments that callers fill through addFragment, using the
 * host activity's fragment manager and lifecycle rather than the passed fragment's own. Stable ids
 * come from each fragment's frId, so the pager can match saved pages to list entries after the
 * list changes.
 */
package com.pririvex.library.presentation.view.adapters

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.pririvex.library.presentation.view.fragments.BaseFragment

/**
 * Adapter to display items in a ViewPager2.
 */
class ViewPagerCheckoutAdapter(fragment: BaseFragment) : FragmentStateAdapter(
        fragment.baseActivity.supportFragmentManager, fragment.baseActivity.lifecycle) {

    private val fragmentList: MutableList<BaseFragment> = ArrayList()

    fun addFragment(fragment: BaseFragment) {
        fragmentList.add(fragment)
    }

    fun getFragment(position: Int): Fragment {
        return fragmentList[position]
    }

    fun clear() {
        fragmentList.clear()
    }

    override fun getItemCount(): Int {
        return fragmentList.size
    }

    override fun createFragment(position: Int): Fragment {
        return fragmentList[position]
    }

    override fun getItemId(position: Int): Long {
        return fragmentList[position].frId
    }

    /**
     * Must agree with getItemId: an id not found here tells the pager that page is gone.
     */
    override fun containsItem(itemId: Long): Boolean {
        return fragmentList.any { it.frId == itemId }
    }

    /**
     * Returns the backing list itself, not a copy, so later add or clear calls show through.
     */
    val allFragments: List<BaseFragment>
        get() {
            return fragmentList
        }
}
