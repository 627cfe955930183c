/*
 * Plays a sequence of Banner stories. Each story shows either as a video in the shared ExoPlayer
 * or as an inflated image layout, with one progress bar per story. setData builds the story list
 * and progress bars, showStory renders the current index, and play and pause drive either the
 * player or a 5000 ms CountDownTimer for image stories. Stories advance through forward when the
 * timer finishes, when the video reaches STATE_ENDED, on a short tap on the right half, or on the
 * layout button when the banner has no link; a short tap on the left half calls rewind, and
 * holding longer than PAUSE_DELAY pauses until release. A main-looper Handler loop polls the
 * position every PROGRESS_DELAY into the current Stories entry, and release tears everything down
 * and signals closeObserver.
 */
package com.pririvex.library.utils.ui

import android.content.res.ColorStateList
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.pririvex.library.R
import com.pririvex.library.data.model.Banner
import com.pririvex.library.databinding.ItemStory2Binding
import com.pririvex.library.databinding.ItemStory3Binding
import com.pririvex.library.databinding.ItemStory4Binding
import com.pririvex.library.databinding.ItemStoryBinding
import com.pririvex.library.utils.loadCornersImage
import com.pririvex.library.utils.loadImage

/**
 * The callbacks are invoked as follows: noForwardItem when there is no next story or setData gets
 * an empty list, noRewindItem on a rewind at the first story, onNextClicked and onPreviousClicked
 * just before moving to an existing neighbour (including automatic advances), and onBannerClicked
 * for a button whose banner has a typeLink. viewType picks one of the four image layouts in
 * showStory.
 */
class StoriesPlayer(
    private val expPlayer: ExoPlayer,
    private val containerView: FrameLayout,
    private val playerView: PlayerView,
    private val progressBarContainer: LinearLayoutCompat,
    private val viewType: Int,
    private val noForwardItem: () -> Unit = { },
    private val noRewindItem: () -> Unit = { },
    private val onBannerClicked: (banner: Banner) -> Unit = { },
    private val onNextClicked: () -> Unit = {},
    private val onPreviousClicked: () -> Unit = {},
    ) {

    // Becomes true only in release, so observers learn the player has been torn down; as a
    // LiveData setValue it must run on the main thread.
    private val _close = MutableLiveData(false)
    val closeObserver: LiveData<Boolean> = _close

    // Index of the current story. It can reach internalStories.size after forward passes the last
    // story, and every lookup tolerates that through getOrNull.
    private var storiesIndex = DEFAULT_INDEX
    private val internalStories = mutableListOf<Stories>()
    private var timer: CountDownTimer? = null
    private val handler = Handler(Looper.getMainLooper())
    private val dataSourceFactory: DataSource.Factory
    // Remaining milliseconds of the current image story's countdown, updated on every tick and
    // kept across pause so play resumes from it instead of restarting; setData and an autoplaying
    // showStory reset it to PROGRESS_MAX_VALUE.
    internal var millisUntilFinished = PROGRESS_MAX_VALUE
    // Elapsed milliseconds of the image countdown, reported as the position of image stories.
    internal var updateTime = 0L

    private fun createProgressiveMediaSource(url: String): MediaSource {
        return ProgressiveMediaSource.Factory(dataSourceFactory)
            .createMediaSource(MediaItem.fromUri(url))
    }

    // Registers a listener that runs on every player error; init passes one that does nothing.
    private fun onError(player: ExoPlayer, listener: (ExoPlayer) -> Unit) {
        player.addAnalyticsListener(object : AnalyticsListener {
            override fun onPlayerError(eventTime: AnalyticsListener.EventTime, error: PlaybackException) {
                super.onPlayerError(eventTime, error)
                listener(player)
            }
        })
    }

    // Fires when the player reaches STATE_ENDED, read from player.playbackState rather than from
    // the callback argument.
    private fun onPlaybackEnd(player: ExoPlayer, listener: (ExoPlayer) -> Unit) {
        player.addAnalyticsListener(object : AnalyticsListener {
            override fun onPlaybackStateChanged(eventTime: AnalyticsListener.EventTime, state: Int) {
                super.onPlaybackStateChanged(eventTime, state)
                if (player.playbackState == Player.STATE_ENDED) {
                    listener(player)
                }
            }
        })
    }

    // Shared end-of-story path for the timer, the player and an out-of-range index; all of them
    // advance to the next story.
    internal fun playbackEnd() {
        forward()
    }

    // Cancels any running countdown first so only one timer ticks. Elapsed time is always measured
    // against a 5000 ms story: resuming with 3000 ms left, a tick at 2950 ms remaining gives
    // updateTime = 5000 - 2950 = 2050.
    private fun startCountDown(millisUntilFinished: Long = PROGRESS_MAX_VALUE) {
        timer?.cancel()
        timer = object : CountDownTimer(millisUntilFinished, PROGRESS_DELAY) {
            override fun onTick(mSecondsLeft: Long) {

                this@StoriesPlayer.millisUntilFinished = mSecondsLeft
                updateTime = PROGRESS_MAX_VALUE - mSecondsLeft
            }

            override fun onFinish() {
                playbackEnd()
            }
        }.start()
    }

    val itemsCount: Int
        get() = this.internalStories.size

    // The data source factory exists before showStory builds any media source. The player is
    // prepared here with no media, and each video story later sets its source and prepares again.
    init {
        dataSourceFactory = DefaultHttpDataSource.Factory()

        playerView.player = expPlayer
        expPlayer.prepare()

        onError(expPlayer) {
            // Playback errors are ignored
        }

        onPlaybackEnd(expPlayer) {
            playbackEnd()
        }

        // The tap split needs the container's width, so the touch listener is installed now only
        // if the view is already laid out; otherwise it waits for the first layout pass.
        if (ViewCompat.isLaidOut(containerView) && !containerView.isLayoutRequested) {
            // Captured once, so a later size change does not update it; with a width of 1080, taps
            // at x 0..540 count as the left side.
            val halfViewWidth = containerView.width / 2
            containerView.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(view: View?, event: MotionEvent): Boolean {
                    // Runs on every event and returns true, so the container consumes the whole
                    // gesture. mDelayedPauseRunnable is declared below this block but is
                    // initialized before any touch can arrive.
                    view?.performClick()
                    // A press schedules a pause after PAUSE_DELAY, so holding past 150 ms pauses
                    // the story.
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        view?.removeCallbacks(mDelayedPauseRunnable)
                        view?.postDelayed(
                            mDelayedPauseRunnable,
                            PAUSE_DELAY
                        )
                    }
                    // Release cancels the pending pause. A press of at most 150 ms is a tap that
                    // rewinds on the left half or forwards on the right; a longer hold has already
                    // paused, so play resumes it.
                    if (event.action == MotionEvent.ACTION_UP) {
                        view?.removeCallbacks(mDelayedPauseRunnable)
                        val timeDiff =
                            event.eventTime - event.downTime
                        val isLeftSide =
                            event.x.toInt() in 0..halfViewWidth
                        if (timeDiff <= PAUSE_DELAY) {
                            if (isLeftSide) {
                                rewind()
                            } else {
                                forward()
                            }
                        } else {
                            play()
                        }
                    }
                    return true
                }
            })
        } else {
            containerView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {

                    // Removed at once so the touch listener is set up only on the first layout;
                    // the handling below matches the branch above.
                    view?.removeOnLayoutChangeListener(this)
                    val halfViewWidth = containerView.width / 2

                    containerView.setOnTouchListener(object : View.OnTouchListener {
                        override fun onTouch(view: View?, event: MotionEvent): Boolean {
                            view?.performClick()
                            if (event.action == MotionEvent.ACTION_DOWN) {
                                view?.removeCallbacks(mDelayedPauseRunnable)
                                view?.postDelayed(
                                    mDelayedPauseRunnable,
                                    PAUSE_DELAY
                                )
                            }
                            if (event.action == MotionEvent.ACTION_UP) {
                                view?.removeCallbacks(mDelayedPauseRunnable)
                                val timeDiff =
                                    event.eventTime - event.downTime
                                val isLeftSide =
                                    event.x.toInt() in 0..halfViewWidth
                                if (timeDiff <= PAUSE_DELAY) {
                                    if (isLeftSide) {
                                        rewind()
                                    } else {
                                        forward()
                                    }
                                } else {
                                    play()
                                }
                            }
                            return true
                        }
                    })
                }
            })
        }
    }


    // Pausing, cancelling the timer and removing the poll come first, so no tick or poll reaches
    // the player after it is released; closeObserver is set last.
    fun release() {
        pause()
        timer?.cancel()
        handler.removeCallbacks(updateProgressAction)
        playerView.player?.release()
        playerView.player = null
        containerView.setOnTouchListener(null)
        expPlayer.release()
        _close.value = true
    }

    // Records the current story's position and re-posts updateProgressAction, forming a loop every
    // PROGRESS_DELAY while the index points at a story. An index past the end calls playbackEnd
    // instead. Position 0 marks a story start, where maxDuration becomes 5000 for images or the
    // player's duration for video.
    private fun onUpdateProgress(position: Long) {

        if (storiesIndex >= internalStories.size){
            playbackEnd()
            return
        }

        val stories = internalStories.getOrNull(storiesIndex)
        if (stories != null) {
            if (position == 0L){
                stories.maxDuration = if (stories.banner.video.isNullOrBlank()) PROGRESS_MAX_VALUE else expPlayer.duration
            }

            Log.e("stories", "position = $position, index = $storiesIndex")

            stories.progress = position
            handler.postDelayed(updateProgressAction, PROGRESS_DELAY)
        }
    }

    // One poll step: image stories report updateTime from the countdown and video stories the
    // player's current position; the loop stops when the index has no story.
    private val updateProgressAction = Runnable {

        val stories = internalStories.getOrNull(storiesIndex)

        if (stories != null) {
            val position = if (stories.banner.video.isNullOrBlank()) {
                updateTime
            } else {
                expPlayer.currentPosition
            }

            onUpdateProgress(position)
        }
    }

    // Posted on the container by a touch press and removed on release, so it runs only for holds
    // longer than PAUSE_DELAY.
    internal val mDelayedPauseRunnable = Runnable {
        pause()
    }


    // Does nothing when the index is past the end. millisUntilFinished is left unchanged, so a
    // later play resumes the image countdown.
    fun pause() {
        if (internalStories.getOrNull(storiesIndex) != null) {
            expPlayer.playWhenReady = false
            timer?.cancel()
        }
    }

    // Video stories resume through playWhenReady; image stories restart the countdown from the
    // remaining millisUntilFinished.
    fun play(){
        val stories = internalStories.getOrNull(storiesIndex)
        if (stories != null) {
            if (!stories.banner.video.isNullOrBlank()) {
                expPlayer.playWhenReady = true
            } else {
                startCountDown(millisUntilFinished)
            }
        }
    }

    // Marks the current story completed, then moves on. Past the last story the index stays at
    // size and noForwardItem is called; otherwise the next story is shown with autoplay and its
    // progress restarts from 0. With 3 stories at index 2, the index becomes 3 and noForwardItem
    // runs.
    internal fun forward() {
        pause()

        if (storiesIndex < internalStories.size){
            internalStories.getOrNull(storiesIndex)?.completed()
        }

        storiesIndex++

        if (storiesIndex < internalStories.size) {
            onNextClicked()
            showStory(storiesIndex, false)
            onUpdateProgress(0)
        }
        else {
            noForwardItem()
        }

    }

    // Resets the current story, then steps back with autoplay when possible. At index 0
    // noRewindItem is called and this method does not call play or re-show the story. Progress
    // restarts from 0 in both cases.
    internal fun rewind() {
        pause()

        internalStories.getOrNull(storiesIndex)?.notStarted()

        if (storiesIndex > 0) {
            onPreviousClicked()
            storiesIndex--
            showStory(storiesIndex, false)
            internalStories.getOrNull(storiesIndex)?.notStarted()
        } else if (storiesIndex == 0) {
            noRewindItem()
            internalStories.getOrNull(storiesIndex)?.notStarted()
        }

        onUpdateProgress(0)
    }

    // An empty list only calls noForwardItem and keeps the previous stories. Otherwise the bars
    // and list are rebuilt from scratch, with one inflated ProgressBar per banner in list order,
    // and state returns to the first story with a full 5000 ms.
    fun setData(stories: List<Banner>) {
        if (stories.isNotEmpty()) {

            progressBarContainer.removeAllViews()
            internalStories.clear()

            storiesIndex = DEFAULT_INDEX
            millisUntilFinished = PROGRESS_MAX_VALUE

            stories.forEachIndexed { index, banner ->
                val progressBar = (LayoutInflater.from(progressBarContainer.context)
                    .inflate(
                        R.layout.progress_bar_item,
                        progressBarContainer,
                        false
                    ) as ProgressBar).apply {
                    progressBarContainer.addView(this)
                }


                internalStories.add(
                    Stories(
                        banner,
                        progressBar = progressBar,
                        index = index
                    )
                )
            }

            // showStory pauses by default and does not call play, so the first story stays still
            // until play is called; onUpdateProgress(0) still starts polling.
            showStory(DEFAULT_INDEX)
            onUpdateProgress(0)
        } else {
            noForwardItem()
        }

    }

    // With pause true the current story is paused and nothing starts; with pause false
    // millisUntilFinished is reset and play starts the new story. The container is emptied first,
    // so a video story leaves it empty and an image story fills it with one layout.
    private fun showStory(indexStory: Int, pause: Boolean = true) {

        if (pause){
            pause()
        }

        val stories = internalStories.getOrNull(indexStory)
        if (stories != null) {

            containerView.removeAllViews()

            // A non-blank video selects the player; imageDisplay 2 fits the video and any other
            // value zooms it.
            if (!stories.banner.video.isNullOrBlank()) {
                playerView.visibility = View.VISIBLE
                playerView.resizeMode = if (stories.banner.imageDisplay == 2){
                    AspectRatioFrameLayout.RESIZE_MODE_FIT
                } else {
                    AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                }
                expPlayer.setMediaSource(createProgressiveMediaSource(stories.banner.video ?: ""))
                expPlayer.prepare()
            } else {
                playerView.visibility = View.GONE

                // viewType 2, 3 and 4 pick their own layouts and any other value uses the default
                // one; each layout is attached directly to the container.
                val binding = when (viewType) {
                    2 -> {
                        ItemStory2Binding.inflate(
                            LayoutInflater.from(containerView.context),
                            containerView,
                            true
                        )
                    }
                    3 -> {
                        ItemStory3Binding.inflate(
                            LayoutInflater.from(containerView.context),
                            containerView,
                            true
                        )
                    }
                    4 -> {
                        ItemStory4Binding.inflate(
                            LayoutInflater.from(containerView.context),
                            containerView,
                            true
                        )
                    }
                    else -> {
                        ItemStoryBinding.inflate(
                            LayoutInflater.from(containerView.context),
                            containerView,
                            true
                        )
                    }
                }

                // Every layout must contain slideFullScreen, since it is read with !!. Types 3 and
                // 4 get rounded corners of view_radius; imageDisplay 2 fits the image and other
                // values crop it.
                if ((viewType == 3) or (viewType == 4)) loadCornersImage(
                    stories.banner.photo,
                    binding.root.findViewById<ImageView>(R.id.slideFullScreen)!!,
                    if (stories.banner.imageDisplay == 2) ImageView.ScaleType.FIT_CENTER else ImageView.ScaleType.CENTER_CROP,
                    binding.root.context.resources.getDimensionPixelOffset(R.dimen.view_radius)
                )
                else loadImage(
                    stories.banner.photo,
                    binding.root.findViewById<ImageView>(R.id.slideFullScreen)!!,
                    if (stories.banner.imageDisplay == 2) ImageView.ScaleType.FIT_CENTER else ImageView.ScaleType.CENTER_CROP
                )

                // Title, text and button are optional in the layouts, and a blank title or text
                // hides its view.
                binding.root.findViewById<TextView>(R.id.slideTitle)?.apply {
                    text = stories.banner.name
                    setTextColor(stories.banner.colorName)
                    visibility = if (text.isNullOrBlank()) View.GONE else View.VISIBLE
                }

                binding.root.findViewById<TextView>(R.id.slideText)?.apply {
                    text = stories.banner.text
                    setTextColor(stories.banner.colorText)
                    visibility = if (text.isNullOrBlank()) View.GONE else View.VISIBLE
                }

                binding.root.findViewById<TextView>(R.id.textBtn)?.apply {
                    text = stories.banner.btnText
                    setTextColor(stories.banner.colorBtnText)
                    backgroundTintList = ColorStateList.valueOf(stories.banner.colorBtn)
                    // A banner without typeLink makes the button advance like a right tap; with
                    // one, the click goes to onBannerClicked.
                    setOnClickListener {
                        if (stories.banner.typeLink == null) {
                            forward()
                        } else {
                            onBannerClicked(stories.banner)
                        }

                    }
                    visibility = if (stories.banner.hasBtn) View.VISIBLE else View.GONE

                }
            }
        }

        if (!pause) {
            millisUntilFinished = PROGRESS_MAX_VALUE
            play()
        }
    }


    // Times are in milliseconds: each image story lasts PROGRESS_MAX_VALUE, progress is polled
    // every PROGRESS_DELAY, and a press longer than PAUSE_DELAY counts as a hold.
    companion object {
        const val DEFAULT_INDEX = 0
        const val PROGRESS_MAX_VALUE = 5000L
        const val PROGRESS_DELAY = 50L
        const val PAUSE_DELAY = 150L
    }

}
