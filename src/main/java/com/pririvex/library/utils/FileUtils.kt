package com.pririvex.library.utils

import android.webkit.MimeTypeMap
import java.io.File
import java.net.URLConnection

object FileUtils {

    /**
     * The MIME type for the file's extension, for example "image/jpeg" for "a.JPG". An unknown
     * extension gives "", which toMediaTypeOrNull turns into no content type.
     */
    fun getMimeType(file: File): String {
        // MimeTypeMap knows only lower-case extensions, so "JPG" would otherwise find nothing.
        val extension = file.extension.lowercase()
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
            ?: URLConnection.guessContentTypeFromName(file.name)
            ?: ""
    }
}
