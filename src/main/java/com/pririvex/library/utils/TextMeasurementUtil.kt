/*
 * Counts the lines a TextView's text wraps to by building a StaticLayout with the view's paint,
 * line spacing and font padding, before the view is drawn. No maxLines limit is applied, so the
 * count can go above the view's maxLines.
 */
package com.pririvex.library.utils

import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.widget.TextView

/**
 * Counts the lines a TextView's text takes at the view's current width, before it is drawn.
 */
object TextMeasurementUtil {

    fun getTextLineCount(textView: TextView): Int {
        val text = textView.text ?: return 0
        if (text.isEmpty()) return 0
        // Before layout the width is 0, so the screen width is used instead; for example 1080 px
        // with 16 px padding on each side gives 1048.
        val width = (if (textView.width > 0) textView.width else textView.resources.displayMetrics.widthPixels) -
                textView.paddingLeft - textView.paddingRight
        if (width <= 0) return 0
        val layout = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StaticLayout.Builder.obtain(text, 0, text.length, textView.paint, width)
                .setLineSpacing(textView.lineSpacingExtra, textView.lineSpacingMultiplier)
                .setIncludePad(textView.includeFontPadding)
                .build()
        } else {
            @Suppress("DEPRECATION")
            StaticLayout(text, textView.paint, width, Layout.Alignment.ALIGN_NORMAL,
                textView.lineSpacingMultiplier, textView.lineSpacingExtra, textView.includeFontPadding)
        }
        return layout.lineCount
    }
}
