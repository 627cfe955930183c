/*
 * An image view that is square by default: after the normal measure it copies the measured width
 * into the height. setSquare turns this on or off and asks for a new layout only when the value
 * changes.
 */
package com.pririvex.library.utils.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * ImageView that, when square is set, takes its height from its measured width.
 */
class SquareImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var isSquare = true

    fun setSquare(square: Boolean) {
        if (isSquare != square) {
            isSquare = square
            requestLayout()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (isSquare) setMeasuredDimension(measuredWidth, measuredWidth)
    }
}
