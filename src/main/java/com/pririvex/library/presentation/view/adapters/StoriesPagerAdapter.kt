/*
 * Feeds a ViewPager2 from a list of fragments that callers fill with addFragment. createFragment
 * returns the stored instance instead of building a new one. The playback methods look up a
 * position in that same list and act only on StoryFragment2 entries, skipping other fragment types
 * and positions out of range.
 */
package com.pririvex.library.presentation.view.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.pririvex.library.presentation.view.fragments.BaseFragment
import com.pririvex.library.presentation.view.fragments.StoryFragment2

internal class StoriesPagerAdapter(
    fragmentActivity: FragmentActivity
) : FragmentStateAdapter(fragmentActivity) {

    private val fragmentList = mutableListOf<BaseFragment>()

    fun addFragment(fragment: BaseFragment) {
        fragmentList.add(fragment)
    }

    /**
     * Passes true to the fragment at position and false to every other StoryFragment2, so only the
     * selected story is told to run.
     */
    fun pauseAllRunSelected(position: Int) {
        fragmentList.forEachIndexed { index, baseFragment ->
            (baseFragment as? StoryFragment2)?.handleStories(index == position)
        }
    }

    fun getCurrent(position: Int): StoryFragment2? = fragmentList.getOrNull(position) as? StoryFragment2

    fun pauseResume(position: Int, pause: Boolean) {
        (fragmentList.getOrNull(position) as? StoryFragment2)?.pauseResume(pause)
    }

    /**
     * Only the list is emptied here, and getItemCount then reports 0.
     */
    fun clear() {
        fragmentList.clear()
    }

    override fun getItemCount(): Int {
        return fragmentList.size
    }

    override fun createFragment(position: Int): Fragment {
        return fragmentList[position]
    }
}
