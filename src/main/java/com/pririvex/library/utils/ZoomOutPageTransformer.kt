/*
 * Gives a ViewPager2 a zoom-out effect. Each page's scale, alpha and sideways shift are set from
 * its offset from the centre.
 */
package com.pririvex.library.utils

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import kotlin.math.max

private const val MIN_SCALE = 0.85f
private const val MIN_ALPHA = 0.5f

/**
 * ViewPager2 transformer that shrinks and fades the pages moving off screen.
 */
class ZoomOutPageTransformer : ViewPager2.PageTransformer {

    override fun transformPage(view: View, position: Float) {
        view.apply {
            val pageWidth = width
            val pageHeight = height
            when {
                // Pages more than one width away are hidden; the else branch does the same on the
                // right.
                position < -1 -> alpha = 0f
                position <= 1 -> {
                    // Scale drops by the offset but never below 0.85. For example, an offset of
                    // 0.1 gives 0.9, and an offset of 0.5 is held at 0.85.
                    val scaleFactor = max(MIN_SCALE, 1 - abs(position))
                    val vertMargin = pageHeight * (1 - scaleFactor) / 2
                    val horzMargin = pageWidth * (1 - scaleFactor) / 2
                    translationX = if (position < 0) horzMargin - vertMargin / 2 else -horzMargin + vertMargin / 2
                    scaleX = scaleFactor
                    scaleY = scaleFactor
                    // Alpha maps scale 0.85..1 onto 0.5..1. For example, scale 0.9 gives 0.5 +
                    // (0.05/0.15)·0.5 ≈ 0.67.
                    alpha = MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA)
                }
                else -> alpha = 0f
            }
        }
    }
}
