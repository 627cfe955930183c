/*
 * Plays a video inside one layout from one of three source kinds. A direct link plays through
 * ExoPlayer, a YouTube id through an embedded YouTube player, and a Vimeo id through a config that
 * is fetched over the network and then played by ExoPlayer or, when no stream is found, in a
 * WebView. preparePlayer picks the path from the type, and each path that starts playback hides
 * the progress view and shows its own surface. Pause, resume and destroy act on every player at
 * once, whether the host calls them or lifecycle events do when the view is registered as an
 * observer. Events reach the host only through the optional PlayerViewListener.
 */
package com.pririvex.library.utils.ui

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pririvex.library.R
import com.pririvex.library.data.api.Factory
import com.pririvex.library.databinding.ItemCustomPlayerBinding
import com.pririvex.library.presentation.view.activities.BaseActivity
import com.pririvex.library.utils.getInt
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class CustomPlayerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0, defStyleRes: Int = 0
) : RelativeLayout(context, attrs, defStyle, defStyleRes), LifecycleObserver {

    /**
     * The layout is inflated and attached to this view during construction, so all child views
     * exist before any method runs.
     */
    private val binding: ItemCustomPlayerBinding =
        ItemCustomPlayerBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.item_custom_player, this, true)
        )

    /**
     * Each player field stays null until its path first runs, so the ?. calls in pause, resume and
     * destroy do nothing for players that were never used.
     */
    private var exoPlayer: ExoPlayer? = null
    private var ytPlayer: YouTubePlayer? = null
    private var vimeoDisposable: Disposable? = null
    private var listener: PlayerViewListener? = null
    /**
     * playVideo overwrites videoType and source with VIDEO_LINK and the resolved stream URL. After
     * a Vimeo stream starts, they therefore no longer hold VIDEO_VIMEO and the id.
     */
    var videoType: Int = VIDEO_LINK
    var source: String = ""

    @Suppress("unused")
    fun setPlayerListener(listener: PlayerViewListener?) {
        this.listener = listener
    }

    @Suppress("unused")
    fun hideControls() {
        binding.playerClose.visibility = View.GONE
        binding.exoPlayer.useController = false
    }

    /**
     * Sets the type and source first and then dispatches on the type. The close handler is reset
     * on every call, and it reports the type and source held when the click happens, not the ones
     * passed here.
     */
    fun preparePlayer(source: String, type: Int, playWhenReady: Boolean = true) {
        videoType = type
        this.source = source
        when (videoType) {
            VIDEO_VIMEO -> {
                playVimeo(source.getInt(), playWhenReady)
            }
            VIDEO_YOU_TUBE -> {
                playYouTube(source, playWhenReady)
            }
            else -> {
                playVideo(source, playWhenReady)
            }
        }
        binding.playerClose.setOnClickListener {
            this.onViewPause()
            listener?.onPlayerFullScreenClosed(this.videoType, this.source)
        }
    }

    fun onSeekTo(position: Long = 0L) {
        exoPlayer?.seekTo(position)
    }

    /**
     * ytPlayer stays set after the view switches to another type, so the YouTube player is resumed
     * only while the current type is YouTube.
     */
    fun onViewResume() {
        exoPlayer?.playWhenReady = true
        if (videoType == VIDEO_YOU_TUBE) ytPlayer?.play()
        binding.webView.onResume()
    }

    fun onViewPause() {
        exoPlayer?.playWhenReady = false
        ytPlayer?.pause()
        binding.webView.onPause()
    }

    /**
     * Releases every player and cancels a pending Vimeo request, but leaves the fields set.
     */
    fun onViewDestroy() {
        exoPlayer?.stop()
        exoPlayer?.release()
        vimeoDisposable?.dispose()
        binding.youTubePlayerView.release()
    }

    /**
     * The first call registers a listener that stores the player once it is ready and loads the
     * video from 0 s. Later calls reuse the stored player directly.
     */
    private fun playYouTube(source: String, playWhenReady: Boolean) {
        (context as? BaseActivity)?.lifecycle?.addObserver(binding.youTubePlayerView)
        val readyPlayer = ytPlayer
        if (readyPlayer != null) {
            readyPlayer.loadVideo(source, 0F)
            if (!playWhenReady) readyPlayer.pause()
        } else binding.youTubePlayerView.addYouTubePlayerListener(object : AbstractYouTubePlayerListener() {

            override fun onReady(youTubePlayer: YouTubePlayer) {
                super.onReady(youTubePlayer)

                ytPlayer = youTubePlayer

                youTubePlayer.loadVideo(source, 0F)
                if (!playWhenReady){
                    youTubePlayer.pause()
                }
            }
        })

        binding.playerProgress.visibility = View.GONE
        binding.youTubePlayerView.visibility = View.VISIBLE
    }

    /**
     * Disposing the previous request first means only the latest id drives playback. The request
     * runs on the io scheduler and results arrive on the main thread, where the views are touched.
     */
    private fun playVimeo(source: Int, playWhenReady: Boolean) {
        vimeoDisposable?.dispose()
        vimeoDisposable =
            Factory.createFactory("https://player.vimeo.com/").getVimeoConfig(source)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { response ->

                        // Prefer the HLS stream, then the first progressive file, then the embed page
                        val files = response.get("request")?.asJsonObject?.get("files")?.asJsonObject

                        // The chosen path follows request.files. An hls object plays its
                        // akfire_interconnect_quic CDN URL, and if that URL is missing an error is
                        // reported without trying other sources. Otherwise the first progressive
                        // url is tried, then seo.embed_url in the WebView, then an error.
                        if (files?.get("hls")?.isJsonObject == true) {
                            files.get("hls").asJsonObject.get("cdns")?.asJsonObject?.get("akfire_interconnect_quic")?.asJsonObject?.get(
                                "url"
                            )?.asString?.let {
                                playVideo(
                                    it,
                                    playWhenReady
                                )
                            } ?: listener?.onPlayerError(null)
                        } else if (files != null) {
                            files.get("progressive")?.asJsonArray?.firstOrNull()?.asJsonObject?.get(
                                "url"
                            )?.asString?.let {
                                playVideo(
                                    it,
                                    playWhenReady
                                )
                            } ?: response.get("seo")?.asJsonObject?.get(
                                "embed_url"
                            )?.asString?.let {
                                playInWebView(
                                    it
                                )
                            } ?: listener?.onPlayerError(null)
                        } else response.get("seo")?.asJsonObject?.get("embed_url")?.asString?.let {
                            playInWebView(
                                it
                            )
                        } ?: listener?.onPlayerError(null)
                    },
                    { throwable ->
                        listener?.onPlayerError(PlaybackException(null, throwable, PlaybackException.ERROR_CODE_DECODING_FAILED))
                    })
    }

    /**
     * Clearing the cache and history keeps an earlier page from showing. The fixed mobile user
     * agent and enabled JavaScript and DOM storage let the embed page run its own player.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun playInWebView(url: String) {
        binding.webView.clearCache(true)
        binding.webView.clearHistory()
        binding.webView.webViewClient = WebViewClient()
        binding.webView.settings.apply {
            userAgentString =
                "Mozilla/5.0 (Linux; Android 4.4; Nexus 5 Build/_BuildID_) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/30.0.0.0 Mobile Safari/537.36"
            javaScriptEnabled = true
            allowFileAccess = true
            javaScriptCanOpenWindowsAutomatically = true
            domStorageEnabled = true
        }

        binding.webView.loadUrl(url)
        binding.webView.visibility = View.VISIBLE
        binding.playerProgress.visibility = View.GONE
    }

    private fun playVideo(source: String, playWhenReady: Boolean) {

        // Recording the link here lets the close button and end events report the stream actually
        // playing.
        this.source = source
        videoType = VIDEO_LINK

        val uri = Uri.parse(source)

        // This data source factory feeds only the player's media source factory. The media source
        // that is set on the player is built separately by a context-based factory.
        val httpDataSourceFactory = DefaultDataSource.Factory(context)

        val sourceFactory = DefaultMediaSourceFactory(context)

        val mediaSource = sourceFactory.createMediaSource(MediaItem.fromUri(uri))

        val mediaSourceFactory = DefaultMediaSourceFactory(httpDataSourceFactory).setAdViewProvider(binding.exoPlayer)

        // A new player is built on each call and the previous exoPlayer is released before being
        // replaced.
        exoPlayer?.release()
        exoPlayer = ExoPlayer.Builder(context).setMediaSourceFactory(mediaSourceFactory).build()

        exoPlayer?.setMediaSource(mediaSource)
        exoPlayer?.prepare()
        // The listener is attached after prepare. onPlayerEnded reports this call's source
        // parameter together with the videoType read at the time of the event. onPlayerReady fires
        // each time the state becomes READY, for example after buffering, not only once.
        exoPlayer?.addListener(object : Player.Listener{
            override fun onPlaybackStateChanged(playbackState: Int) {
               if (playbackState == Player.STATE_ENDED){
                   listener?.onPlayerEnded(videoType, source)
               }
                if (playbackState == Player.STATE_READY){
                        listener?.onPlayerReady(exoPlayer?.duration ?: 0L)
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                super.onPlayerError(error)
                // Stopping the player on error leaves it idle until the next preparePlayer builds
                // a new one.
                exoPlayer?.stop()
                listener?.onPlayerError(error)
            }
        })

        binding.exoPlayer.player = exoPlayer

        // Playback starts only when playWhenReady is true. Otherwise the first frame loads, and
        // onViewResume can start playback later.
        exoPlayer?.playWhenReady = playWhenReady

        // Resets to the start, since the new player carries no position from the previous one.
        exoPlayer?.seekTo(0)

        binding.playerProgress.visibility = View.GONE
        binding.exoPlayer.visibility = View.VISIBLE
    }

    /**
     * These handlers run only if the view is added as a lifecycle observer. Each one just forwards
     * to the matching public onView method.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    @Suppress("unused")
    fun onDestroy() {
        onViewDestroy()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onResume() {
        onViewResume()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun onPause() {
        onViewPause()
    }

    /**
     * All callbacks run on the main thread, since they come from the player listeners, the
     * main-thread Vimeo callback or a click.
     */
    interface PlayerViewListener {
        fun onPlayerReady(videoLength: Long)
        fun onPlayerError(error: PlaybackException?)
        fun onPlayerEnded(type: Int, source: String)
        fun onPlayerFullScreenClosed(type: Int, source: String)
    }

}
