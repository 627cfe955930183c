// Stand-in for com.rizlee.rangeseekbar.RangeSeekBar (rangeseekbar), which no registry here
// serves. It is a stand-in, written from how this project calls it, on Android's own SeekBars:
// one bar for the left (lower) value and one for the right (upper) value, over a range cut into
// steps; the lower never passes the upper. When the user lets go of a bar, both ends are reported
// to the OnRangeSeekBarPostListener.
package com.rizlee.rangeseekbar

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.SeekBar
import kotlin.math.roundToInt

class RangeSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /** The values the two ends stand at. */
    class Values(val leftValue: Float, val rightValue: Float)

    interface OnRangeSeekBarPostListener {
        fun onValuesChanged(minValue: Float, maxValue: Float)

        fun onValuesChanged(minValue: Int, maxValue: Int)
    }

    private val leftBar = SeekBar(context)
    private val rightBar = SeekBar(context)
    private var listenerPost: OnRangeSeekBarPostListener? = null
    private var minValue = 0f
    private var maxValue = 100f
    private var step = 1f

    val currentValues: Values
        get() = Values(valueAt(leftBar.progress), valueAt(rightBar.progress))

    init {
        // Two separate bars stacked one above the other, unlike the library's single track with
        // two thumbs.
        orientation = VERTICAL
        addView(leftBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(rightBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        leftBar.max = 100
        rightBar.max = 100
        rightBar.progress = 100
        val barListener = object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                if (!fromUser) return
                // The moved end pushes no further than the other end.
                if (bar === leftBar && progress > rightBar.progress) bar.progress = rightBar.progress
                if (bar === rightBar && progress < leftBar.progress) bar.progress = leftBar.progress
            }

            override fun onStartTrackingTouch(bar: SeekBar) {}

            override fun onStopTrackingTouch(bar: SeekBar) {
                val values = currentValues
                listenerPost?.onValuesChanged(values.leftValue, values.rightValue)
                listenerPost?.onValuesChanged(values.leftValue.toInt(), values.rightValue.toInt())
            }
        }
        leftBar.setOnSeekBarChangeListener(barListener)
        rightBar.setOnSeekBarChangeListener(barListener)
    }

    /** Sets the range and its step; both ends go to the range's edges. */
    fun setRange(min: Float, max: Float, step: Float) {
        minValue = min
        maxValue = if (max < min) min else max
        this.step = if (step > 0f) step else 1f
        val steps = ((maxValue - minValue) / this.step).roundToInt()
        leftBar.max = steps
        rightBar.max = steps
        leftBar.progress = 0
        rightBar.progress = steps
    }

    fun setListenerPost(listener: OnRangeSeekBarPostListener?) {
        listenerPost = listener
    }

    /** Moves both ends, each kept in the range and the left one no further than the right one. */
    fun setCurrentValues(leftValue: Float, rightValue: Float) {
        val right = stepsFor(rightValue)
        rightBar.progress = right
        leftBar.progress = stepsFor(leftValue).coerceAtMost(right)
    }

    private fun stepsFor(value: Float): Int =
        ((value - minValue) / step).roundToInt().coerceIn(0, leftBar.max)

    private fun valueAt(steps: Int): Float = (minValue + steps * step).coerceAtMost(maxValue)
}
