/*
 * Supplies a ViewPager2 hosted by an activity with fragments added in order through addFragment.
 * Unlike createFragment, getFragment returns null for an index outside the list instead of
 * throwing.
 */
package com.pririvex.library.presentation.view.adapters

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.pririvex.library.presentation.view.activities.BaseActivity
import com.pririvex.library.presentation.view.fragments.BaseFragment

/**
 * Adapter to display items in a ViewPager2.
 */
class ViewPagerMenuAdapter(activity: BaseActivity) : FragmentStateAdapter(activity) {
    private val fragmentList: MutableList<BaseFragment> = ArrayList()
    fun addFragment(fragment: BaseFragment) {
        fragmentList.add(fragment)
    }

    fun getFragment(position: Int): Fragment? {
        return fragmentList.getOrNull(position)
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

    /**
     * Returns the backing list itself, so it reflects later add and clear calls.
     */
    val allFragments: List<BaseFragment>
        get() {
            return fragmentList
        }
}
