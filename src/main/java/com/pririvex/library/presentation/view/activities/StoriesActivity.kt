/*
 * Shows a swipeable pager of stories, one fragment for each story with banners, taken from the
 * list held by TransferManager. newIntent stores the filtered list there and puts the start index
 * and event code into extras. onCreate builds the pages from that same list. runStories needs the
 * adapter that onCreate sets, and it registers the page callback and jumps to the start page. Page
 * selection, pause, resume and destroy each hand a page index to the adapter.
 */
package com.pririvex.library.presentation.view.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.pririvex.library.data.model.SubPage
import com.pririvex.library.databinding.ActivityStoriesBinding
import com.pririvex.library.presentation.view.activities.STORY_CODE
import com.pririvex.library.presentation.view.activities.helper.TransferManager
import com.pririvex.library.presentation.view.adapters.StoriesPagerAdapter
import com.pririvex.library.presentation.view.fragments.StoryFragment2
import com.pririvex.library.utils.ZoomOutPageTransformer

class StoriesActivity : BaseActivity() {

    companion object {

        /**
         * Clamps position to the last index of the filtered list. For example, 3 stories with
         * banners and position 5 gives 2, an empty list gives -1, and a negative position is kept
         * as is.
         */
        fun newIntent(context: Context, stories: List<SubPage>?, position: Int, code: Int): Intent {
            TransferManager.setStories(stories?.filter { !it.banners.isNullOrEmpty() })
            val item = if (position > TransferManager.stories.size - 1) TransferManager.stories.size - 1 else position
            return Intent(context, StoriesActivity::class.java)
                .putExtra("id", item)
                .putExtra("code", code)
        }
    }

    private var binding: ActivityStoriesBinding? = null
    /**
     * Set only when onPause reached a pager, so onResume restarts the current page only after a
     * recorded pause.
     */
    private var onPause = false
    private val pagerCallback = object : ViewPager2.OnPageChangeCallback() {

        // Cleared on each drag and set once the pager starts settling, so reaching idle while it
        // is false means no settle followed the drag.
        private var settled = false
        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
            if (state == ViewPager2.SCROLL_STATE_DRAGGING)
                settled = false
            if (state == ViewPager2.SCROLL_STATE_SETTLING)
                settled = true
            // A drag that ends without settling on another page (swipe past the edge) closes the stories
            if (state == ViewPager2.SCROLL_STATE_IDLE && !settled) {
                finish()
            }
        }

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // The newly selected fragment logs its event first, and only then is the adapter told
            // which index is selected.
            val mPagerAdapter = binding?.pager?.adapter as? StoriesPagerAdapter
            // STORY_CODE is the fallback code when the intent carries none. The same fallback is used when
            // building fragments.
            mPagerAdapter?.getCurrent(position)?.logEvent(intent.getIntExtra("code", STORY_CODE))
            mPagerAdapter?.pauseAllRunSelected(position)
        }
    }


    override fun onClick(view: View) {

    }

    override fun setClickListeners(listener: View.OnClickListener?) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStoriesBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        binding?.pager?.setPageTransformer(ZoomOutPageTransformer())
        val pagerAdapter = StoriesPagerAdapter(this)
        // Each fragment gets its index in TransferManager.stories, and isLast is checked against
        // that whole list. Both match pager positions only because newIntent already dropped
        // stories without banners.
        TransferManager.stories.forEachIndexed { index, item ->
            if (item.banners.isNullOrEmpty()) return@forEachIndexed
            val isLast = index == TransferManager.stories.size - 1
            val fragment = StoryFragment2.getInstance(index, isLast, intent.getIntExtra("code", STORY_CODE))
            pagerAdapter.addFragment(fragment)
        }
        if (pagerAdapter.itemCount <= 0) {
            finish()
        } else {
            binding?.pager?.adapter = pagerAdapter
            binding?.pager?.offscreenPageLimit = pagerAdapter.itemCount
        }

    }

    fun setCurrentPage(page: Int) {
        binding?.pager?.setCurrentItem(page)
    }

    /**
     * The callback is registered only here, so selections and edge drags have no effect until this
     * runs. The pager is made visible 600 ms later.
     */
    fun runStories() {
        val extras = intent.extras
        // getInt returns 0 for a missing key, and ?: 0 covers a null bundle.
        val storyId = extras?.getInt("id") ?: 0
        binding?.pager?.registerOnPageChangeCallback(pagerCallback)
        binding?.pager?.setCurrentItem(storyId)
        binding?.pager?.postDelayed({
            binding?.pager?.visibility = View.VISIBLE
        }, 600)
        val adapter = binding?.pager?.adapter as? StoriesPagerAdapter
        adapter?.pauseAllRunSelected(storyId)
    }

    override fun onPause() {
        super.onPause()
        // Returns before setting the flag when there is no pager, so onResume does nothing in that
        // case.
        val item = binding?.pager?.currentItem ?: return
        onPause = true
        val adapter = binding?.pager?.adapter as? StoriesPagerAdapter
        adapter?.pauseResume(item, true)
    }

    override fun onResume() {
        super.onResume()
        if (onPause) {
            val item = binding?.pager?.currentItem ?: return
            onPause = false
            val adapter = binding?.pager?.adapter as? StoriesPagerAdapter
            adapter?.pauseAllRunSelected(item)
        }
    }

    override fun onDestroy() {
        (binding?.pager?.adapter as? StoriesPagerAdapter)?.pauseAllRunSelected(-1)
        binding?.pager?.unregisterOnPageChangeCallback(pagerCallback)
        super.onDestroy()
    }
}
