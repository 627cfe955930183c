/*
 * Turns touch events into swipe and tap callbacks. onTouch passes each event to a GestureDetector,
 * and its GestureListener calls the open hooks. A fling counts as a swipe along its dominant axis
 * only when it travels more than 100 px and moves faster than 100 px/s on that axis.
 */
package com.pririvex.library.utils.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

/**
 * Turns touches on a view into swipe callbacks and a tap (onClickItem). Subclasses override the
 * ones they need.
 */
open class OnSwipeTouchListener(context: Context) : View.OnTouchListener {

    private val gestureDetector = GestureDetector(context, GestureListener())

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        return gestureDetector.onTouchEvent(event)
    }

    open fun onSwipeRight() {}

    open fun onSwipeLeft() {}

    open fun onSwipeTop() {}

    open fun onSwipeBottom() {}

    open fun onClickItem() {}

    private inner class GestureListener : GestureDetector.SimpleOnGestureListener() {

        /**
         * Returning true from onDown makes the detector keep following the gesture; with false, no
         * tap or fling would be reported.
         */
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            onClickItem()
            return true
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            // The detector can pass a null start event; such a fling is ignored.
            val start = e1 ?: return false
            val diffY = e2.y - start.y
            val diffX = e2.x - start.x
            // Equal distances count as vertical. For example, diffX 150, diffY 40 and velocityX
            // 300 calls onSwipeRight.
            if (abs(diffX) > abs(diffY)) {
                if (abs(diffX) > SWIPE_THRESHOLD && abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                    if (diffX > 0) onSwipeRight() else onSwipeLeft()
                    return true
                }
            } else if (abs(diffY) > SWIPE_THRESHOLD && abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                if (diffY > 0) onSwipeBottom() else onSwipeTop()
                return true
            }
            return false
        }
    }

    companion object {
        private const val SWIPE_THRESHOLD = 100
        private const val SWIPE_VELOCITY_THRESHOLD = 100
    }
}
