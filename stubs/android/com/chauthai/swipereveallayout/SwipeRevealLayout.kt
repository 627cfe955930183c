// Stand-in for com.chauthai.swipereveallayout.SwipeRevealLayout (swipe-reveal-layout), which no
// registry here serves. It is a stand-in, written from how this project calls it, on Android's
// own FrameLayout: the first child is the secondary view (laid at the end edge), the last child
// is the main view; swiping the main view towards the start, or open(), slides it aside and
// reveals the secondary view under it; close() slides it back.
package com.chauthai.swipereveallayout

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * This stub ignores attrs, so a layout's dragEdge or mode setting has no effect and the secondary
 * view always sits at the end edge; the library reads those attributes.
 */
class SwipeRevealLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /** True while the secondary view is revealed. */
    var isOpened = false
        private set

    /** While locked, swiping does nothing; open() and close() still work. */
    var isDragLocked = false
        private set

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var startTranslation = 0f
    private var dragging = false

    private val mainView: View?
        get() = if (childCount >= 2) getChildAt(childCount - 1) else null

    private val secondaryView: View?
        get() = if (childCount >= 2) getChildAt(0) else null

    /** How far the main view moves to reveal the whole secondary view. */
    private val revealDistance: Float
        get() = (secondaryView?.width ?: 0).toFloat()

    fun setLockDrag(lock: Boolean) {
        isDragLocked = lock
    }

    fun open(animation: Boolean) {
        isOpened = true
        slideTo(-revealDistance, animation)
    }

    fun close(animation: Boolean) {
        isOpened = false
        slideTo(0f, animation)
    }

    private fun slideTo(translation: Float, animation: Boolean) {
        val main = mainView ?: return
        main.animate().cancel()
        if (animation) {
            main.animate().translationX(translation).setDuration(200).start()
        } else {
            main.translationX = translation
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The secondary view sits at the end edge, under the main view.
        secondaryView?.let {
            val end = width - paddingRight
            it.layout(end - it.measuredWidth, it.top, end, it.top + it.measuredHeight)
        }
        mainView?.let { it.translationX = if (isOpened) -revealDistance else 0f }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (isDragLocked || mainView == null) return false
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                startTranslation = mainView?.translationX ?: 0f
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = ev.x - downX
                if (abs(dx) > touchSlop && abs(dx) > abs(ev.y - downY)) {
                    dragging = true
                    parent?.requestDisallowInterceptTouchEvent(true)
                }
            }
        }
        return dragging
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val main = mainView
        if (isDragLocked || main == null) return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                startTranslation = main.translationX
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                main.translationX =
                    (startTranslation + event.x - downX).coerceIn(-revealDistance, 0f)
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = false
                // Released past half of the secondary view it opens, otherwise it closes.
                if (revealDistance > 0f && -main.translationX > revealDistance / 2) {
                    open(true)
                } else {
                    close(true)
                }
                return true
            }
        }
        return super.onTouchEvent(event)
    }
}
