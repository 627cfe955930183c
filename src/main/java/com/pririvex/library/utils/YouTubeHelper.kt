package com.pririvex.library.utils

import android.net.Uri

/**
 * Reads the video id from the YouTube link forms: youtu.be/ID, watch?v=ID, embed/ID, shorts/ID,
 * v/ID and live/ID. Returns null when none matches.
 */
object YouTubeHelper {
    /**
     * The id must be exactly 11 characters; the host is not checked, so any URL with these paths
     * matches.
     */
    private val pattern = Regex("(?:youtu\\.be/|/embed/|/shorts/|/v/|/live/|[?&]v=)([A-Za-z0-9_-]{11})")

    fun extractVideoIdFromUrl(url: String): String? {
        if (url.isBlank()) return null
        // A regex match wins over the query parameter.
        pattern.find(url)?.let { return it.groupValues[1] }
        // getQueryParameter throws on a non-hierarchical URI such as "mailto:x", hence the catch.
        return try {
            // Unlike the regex, this accepts a v value of any length.
            Uri.parse(url).getQueryParameter("v")?.takeIf { it.isNotBlank() }
        } catch (e: Exception) {
            null
        }
    }
}
