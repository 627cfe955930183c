package com.pririvex.library.utils.ui

import android.widget.ProgressBar
import com.pririvex.library.data.model.Banner

/**
 * One story of StoriesPlayer: its banner, its bar in the progress row and its position.
 * progress and maxDuration are in milliseconds; the bar shows their ratio out of 100.
 */
class Stories(
    val banner: Banner,
    val progressBar: ProgressBar,
    val index: Int
) {
    /**
     * Until a real duration is set, the default of StoriesPlayer applies.
     */
    var maxDuration: Long = StoriesPlayer.PROGRESS_MAX_VALUE

    var progress: Long = 0L
        set(value) {
            field = value
            progressBar.max = 100
            // A video whose length is not known yet (negative or zero) leaves the bar empty.
            progressBar.progress =
                if (maxDuration > 0) (value * 100 / maxDuration).coerceIn(0L, 100L).toInt() else 0
        }

    fun completed() {
        // An unknown duration stores 1 ms as progress, which the setter would show as 0.
        progress = if (maxDuration > 0) maxDuration else 1L
        // Set after the progress assignment so the full bar is not overwritten by the setter.
        progressBar.progress = 100
    }

    fun notStarted() {
        progress = 0L
    }
}
