package com.pririvex.library.presentation.view.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.pririvex.library.presentation.view.fragments.questions.QuestionItemFragment

/**
 * Serves question fragments to a ViewPager2 from a list it keeps, and hands back the stored
 * instance for each page.
 */
class QuestionsPagerAdapter(
    fa: FragmentActivity,
    private val fragmentList: MutableList<QuestionItemFragment> = mutableListOf()
) : FragmentStateAdapter(fa) {

    fun addFragment(fragment: QuestionItemFragment) {
        // Only appends to the list, so the page count grows with each call.
        fragmentList.add(fragment)
    }

    override fun getItemCount(): Int = fragmentList.size

    override fun createFragment(position: Int): Fragment {
        return fragmentList[position]
    }
}
