/*
 * Plays one block of stories, the entry of TransferManager.stories at the position from the
 * arguments, in a StoriesPlayer built on a fresh ExoPlayer, and reports viewing to EventsManager.
 * The hosting StoriesActivity drives it through handleStories, pauseResume and logEvent. The
 * player calls back into onComplete, openPrevBlock, onStoryClicked, onNext and onPrev. counter
 * follows the shown slide for slide and onboarding events, and storyCode picks the event names.
 */
package com.pririvex.library.presentation.view.fragments

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.exoplayer2.ExoPlayer
import com.google.gson.Gson
import com.pririvex.library.data.database.EventsManager
import com.pririvex.library.data.model.Banner
import com.pririvex.library.databinding.ActivityShortsBinding
import com.pririvex.library.presentation.view.activities.ON_BOARDING_CODE
import com.pririvex.library.presentation.view.activities.STORY_CODE
import com.pririvex.library.presentation.view.activities.StoriesActivity
import com.pririvex.library.presentation.view.activities.helper.TransferManager
import com.pririvex.library.utils.customize
import com.pririvex.library.utils.dp
import com.pririvex.library.utils.ui.StoriesPlayer

class StoryFragment2 : BaseFragment() {
    private var storyCode: Int = STORY_CODE
    private var position = 0
    private var segmentedVideoPlayer: StoriesPlayer? = null
    private lateinit var player: ExoPlayer
    /**
     * Index of the current slide within this block. handleStories(true) resets it to 0, and onNext
     * and onPrev move it.
     */
    private var counter: Int = 0

    private val binding: ActivityShortsBinding get() = viewBinding as ActivityShortsBinding

    override fun setData(saved: Bundle?) {
        position = arguments?.getInt("id") ?: 0
        // Bundle.getInt returns 0 for a missing key, so the STORY_CODE fallback applies only when
        // arguments itself is null.
        storyCode = arguments?.getInt("code") ?: STORY_CODE
        setupUI()
        if (arguments?.getBoolean("name") == true) {
            (baseActivity as? StoriesActivity)?.runStories()
        }
    }

    private fun setupUI() {
        // With no block at position, or a block without banners, nothing is built. Otherwise the
        // previous player's observer is removed and the player released first, so repeated calls
        // leave one live player and one close observer.
        TransferManager.stories.getOrNull(position)?.let { block ->
            block.banners?.let { banners ->
                segmentedVideoPlayer?.closeObserver?.removeObservers(this@StoryFragment2)
                segmentedVideoPlayer?.release()
                player = ExoPlayer.Builder(baseActivity).build()
                segmentedVideoPlayer = StoriesPlayer(
                    player,
                    binding.bannerContainer,
                    binding.playerView,
                    binding.progressContainer,
                    block.viewType,
                    ::onComplete,
                    ::openPrevBlock,
                    ::onStoryClicked,
                    ::onNext,
                    ::onPrev
                )
                updateProgress()
                segmentedVideoPlayer?.setData(banners)

                segmentedVideoPlayer?.closeObserver?.observe(this@StoryFragment2) {
                    if (it) baseActivity.finish()
                }
            }
        }
    }

    private fun updateProgress() {
        // The cast requires every child of progressContainer to be a ProgressBar, and only the
        // bars present at this call are styled.
        binding.progressContainer.children.map { it as ProgressBar }.toList().forEach { bar ->
            bar.customize(
                Color.WHITE,
                Color.GRAY,
                4.dp,
                2.dp
            )
        }
        binding.progressContainer.customize(
            10.dp,
            4.dp,
            12.dp,
            4.dp,
            0.dp
        )
    }

    fun logEvent(code: Int) {
        storyCode = code
        // For other codes only storyCode is updated, and this changes how later slide, close and
        // completion events are named.
        if (code == STORY_CODE) {
            EventsManager.logEvent(
                event = "ACTION_STORIES",
                jsonObject = EventsManager.getLangJson().apply {
                    TransferManager.stories.getOrNull(position)?.let { story ->
                        this.put("ID", story.id)
                        this.put("NAME", story.name)
                    }
                }
            )
        }
    }

    override fun onDestroyView() {
        segmentedVideoPlayer?.release()
        super.onDestroyView()
    }

    private fun logSlideEvent(position: Int) {
        EventsManager.logEvent(
            event = if (storyCode == STORY_CODE) "ACTION_STORIES_SLIDE" else "ACTION_ONBOARDING",
            jsonObject = EventsManager.getLangJson().apply {
                // The parameter shadows the field, so the field picks the block and the parameter
                // picks the banner. Block 2 with slide 0 logs the id and name of block 2's first
                // banner, and a missing entry leaves out ID and NAME.
                TransferManager.stories.getOrNull(this@StoryFragment2.position)?.let { block ->
                    block.banners?.getOrNull(position)?.let { story ->
                        this.put("ID", story.id)
                        this.put("NAME", story.name)
                    }
                }
            }
        )
    }

    fun handleStories(start: Boolean) {
        if (start) {
            segmentedVideoPlayer?.play()
            counter = 0
            logSlideEvent(counter)
        } else {
            segmentedVideoPlayer?.pause()
        }
    }

    private fun openPrevBlock() {
        val position = position - 1
        // Rebuilds the player for this fragment's own block and asks the activity for the page one
        // before it.
        setupUI()
        (baseActivity as? StoriesActivity)?.setCurrentPage(position)
    }

    private fun onNext() {
        counter += 1
        logSlideEvent(counter)
    }

    private fun onPrev() {
        if (counter - 1 < 0) return
        counter -= 1
        logSlideEvent(counter)
    }

    fun pauseResume(pause: Boolean) {
        if (pause) {
            segmentedVideoPlayer?.pause()
        } else {
            segmentedVideoPlayer?.play()
        }
    }

    override fun onClick(p0: View?) {
        // Closing onboarding before its last slide counts as a skip
        if (storyCode == ON_BOARDING_CODE) {
            // With itemsCount 3, counter 1 logs a skip and counter 2 logs a pass. Without a player
            // the count defaults to 1, so counter 0 logs a pass.
            EventsManager.logEvent(
                event = if (counter < (segmentedVideoPlayer?.itemsCount ?: 1) - 1) "ACTION_SKIP_ONBOARDING" else "ACTION_PASS_ONBOARDING",
                jsonObject = EventsManager.getLangJson()
            )
        }
        baseActivity.finish()
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding.close.setOnClickListener(listener)
    }

    private fun onComplete() {
        // Only the last block ends the activity. Under ON_BOARDING_CODE this also logs the onboarding as
        // passed.
        if (position == TransferManager.stories.size - 1) {
            if (storyCode == ON_BOARDING_CODE) {
                EventsManager.logEvent(
                    event = "ACTION_PASS_ONBOARDING",
                    jsonObject = EventsManager.getLangJson()
                )
            }
            baseActivity.finish()
        } else {
            // For any block but the last, this block's player is rebuilt from its start and the
            // activity is asked for the next page.
            setupUI()
            (baseActivity as? StoriesActivity)?.setCurrentPage(position + 1)
        }
    }


    private fun onStoryClicked(story: Banner) {
        // The clicked banner is returned to the caller as JSON under the "name" extra with
        // RESULT_OK, and the result is set before finish.
        Intent().apply {
            this.putExtra("name", Gson().toJson(story, Banner::class.java))
        }.also {
            baseActivity.setResult(RESULT_OK, it)
        }
        baseActivity.finish()
    }

    override fun setSwipeRefreshLayout(): SwipeRefreshLayout? = null
    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ActivityShortsBinding.inflate(inflater, container, false)

    override fun getData() {}

    override val setupUI = true

    override val destroyView = true

    companion object {
        fun getInstance(
            position: Int,
            lastItem: Boolean,
            storyCode: Int
        ) = StoryFragment2().apply {
            // setData reads these keys back: "id" as the block position, "code" as the story code
            // and "name" as the last-item flag that triggers runStories.
            arguments = bundleOf(Pair("id", position), Pair("code", storyCode), Pair("name", lastItem))
        }
    }
}
