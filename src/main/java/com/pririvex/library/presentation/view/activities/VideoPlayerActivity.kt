/*
 * Plays one video in a CustomPlayerView that fills the activity, prepared from the source and type
 * extras set by newIntent. The activity listens to the view and finishes on a player error, at
 * playback end, and when the view reports full screen closed. With no extras it finishes at once.
 */
package com.pririvex.library.presentation.view.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.google.android.exoplayer2.PlaybackException
import com.pririvex.library.utils.ui.CustomPlayerView

class VideoPlayerActivity : BaseActivity(), CustomPlayerView.PlayerViewListener {

    companion object {
        fun newIntent(context: Context, source: String, type: Int): Intent {
            return Intent(context, VideoPlayerActivity::class.java)
                .putExtra("source", source)
                .putExtra("type", type)
        }
    }

    private lateinit var customPlayerView: CustomPlayerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        customPlayerView = CustomPlayerView(this)
        setContentView(customPlayerView)
        customPlayerView.setPlayerListener(this)

        val extras = intent.extras
        if (extras != null) {
            // A missing source becomes an empty string and a missing type becomes 0, and both are
            // still passed to preparePlayer.
            val videoLink = extras.getString("source", "")
            val videoType = extras.getInt("type", 0)
            customPlayerView.preparePlayer(videoLink, videoType)
        } else {
            finish()
        }

    }

    override fun onClick(v: View?) {

    }

    override fun setClickListeners(listener: View.OnClickListener?) {

    }

    override fun onPlayerError(error: PlaybackException?) {
        this.finish()
    }

    override fun onPlayerReady(videoLength: Long) {

    }

    override fun onPlayerFullScreenClosed(type: Int, source: String) {
        this.finish()
    }

    override fun onPlayerEnded(type: Int, source: String) {
        // Ending reuses the full-screen-closed handler, so both paths finish the activity the same
        // way.
        this.onPlayerFullScreenClosed(type, source)
    }

    override fun onBackPressed() {
        // The player view is paused and then torn down before super handles back.
        customPlayerView.onViewPause()
        customPlayerView.onViewDestroy()
        super.onBackPressed()
    }
}
