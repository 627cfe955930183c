/*
 * Draws one product label as a horizontal, vertically centred pill whose content depends on the
 * ProductLabel id. setView clears earlier children, adds a text child (with a bonus circle first
 * for bonus labels), then tints the shared background with the label's colour. The
 * discount-delivery branch keeps its child in discountDeliveryView so that
 * updateDiscountDeliveryState can later recolour both text and pill. updateDiscountDeliveryState
 * therefore only changes the text after a setView call with that id has run.
 */
package com.pririvex.library.utils.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.pririvex.library.R
import com.pririvex.library.data.model.BONUSES_TYPE_ID
import com.pririvex.library.data.model.BONUS_CABINET_TYPE_ID
import com.pririvex.library.data.model.DISCOUNT_DELIVERY_TYPE_ID
import com.pririvex.library.data.model.DISCOUNT_TYPE_ID
import com.pririvex.library.data.model.PROMO_CODE_TYPE_ID
import com.pririvex.library.data.model.ProductLabel
import com.pririvex.library.utils.fetchAccentColor
import com.pririvex.library.utils.setTextViewDrawableColor

class LabelView(context: Context, skipMargin: Boolean = false) : LinearLayoutCompat(context) {

    init {
        val params = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        if (!skipMargin) {
            // Layout margins are raw pixels, so this gap stays 12 px at every screen density.
            params.bottomMargin = 12
            params.rightMargin = 12
        }
        layoutParams = params
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setBackgroundResource(R.drawable.background_label)
        // mutate gives this view its own copy of the drawable state, so the setColor calls below
        // recolour only this label and not other views using background_label.
        background?.mutate()
    }

    private var discountDeliveryView: LabelViewDiscountDelivery? = null

    fun setView(type: ProductLabel) {
        removeAllViews()
        // Negative ids are special labels with their own look
        when (type.id) {
            BONUSES_TYPE_ID -> {
                // The right padding is 0 because the text child added after the circle brings its
                // own side padding.
                setPadding(
                    resources.getDimensionPixelOffset(R.dimen.bonuses_circle_margin),
                    resources.getDimensionPixelOffset(R.dimen.bonuses_circle_margin),
                    0,
                    resources.getDimensionPixelOffset(R.dimen.bonuses_circle_margin)
                )
                // Children are added in order, so the circle sits before the text.
                addView(LabelViewBonus(context))
                addView(LabelViewText(context).apply {
                    setLabelText(type)
                })
            }
            DISCOUNT_TYPE_ID -> {
                addView(LabelViewText(context).apply {
                    setLabelText(type)
                    // The relative start position puts the icon on the left in left-to-right
                    // layouts and on the right in right-to-left layouts.
                    setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_hot_price, 0, 0, 0)
                })
            }
            PROMO_CODE_TYPE_ID -> {
                addView(LabelViewText(context).apply {
                    setLabelText(type)
                    // The text and the icon-tint call both take type.colorText, overriding the
                    // white default from LabelViewText.
                    setTextColor(type.colorText)
                    setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_fire, 0, 0, 0)
                    setTextViewDrawableColor(type.colorText)
                })
            }
            BONUS_CABINET_TYPE_ID -> {
                addView(LabelViewText(context).apply {
                    setLabelText(type)
                    setTextColor(context.fetchAccentColor(R.attr.colorBonus))
                })
            }
            DISCOUNT_DELIVERY_TYPE_ID -> {
                addView(LabelViewDiscountDelivery(context).apply {
                    setLabelText(type)
                    // The reference is saved only in this branch; updateDiscountDeliveryState
                    // depends on it.
                    discountDeliveryView = this
                })
            }
            else -> {
                addView(LabelViewText(context).apply {
                    setLabelText(type)
                })
            }
        }
        (background as? GradientDrawable)?.apply {
            // The colour is applied only if the background inflated as a GradientDrawable;
            // otherwise the safe cast yields null and the pill keeps its resource colour.
            setColor(type.getColorLabel(context))
        }
    }

    /**
     * The arguments pair up as follows: checked gives colorContainer behind colorTextBase text,
     * and unchecked gives colorAccent behind colorBackground text. This replaces the colour
     * setView took from the label.
     */
    fun updateDiscountDeliveryState(checked: Boolean) {
        discountDeliveryView?.updateState(checked)
        (background as? GradientDrawable)?.apply {
            setColor(context.fetchAccentColor(if (checked) R.attr.colorContainer else R.attr.colorAccent))
        }
    }

    /**
     * A single-line, white, 11 sp text with product1_label_padding_side at the sides and
     * bonuses_circle_margin above and below.
     */
    class LabelViewText(context: Context) : AppCompatTextView(context) {

        init {
            layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            typeface = resources.getFont(R.font.font_regular)
            maxLines = 1
            setPadding(
                resources.getDimensionPixelOffset(R.dimen.product1_label_padding_side),
                resources.getDimensionPixelOffset(R.dimen.bonuses_circle_margin),
                resources.getDimensionPixelOffset(R.dimen.product1_label_padding_side),
                resources.getDimensionPixelOffset(R.dimen.bonuses_circle_margin)
            )
            compoundDrawablePadding = resources.getDimensionPixelOffset(R.dimen.product1_label_padding_side)
            setTextColor(Color.WHITE)
            textSize = 11F
        }

        fun setLabelText(type: ProductLabel) {
            text = type.name
        }
    }

    /**
     * Matches LabelViewText but sets no text colour, so the text keeps the default TextView colour
     * until updateState is called.
     */
    class LabelViewDiscountDelivery(context: Context) : AppCompatTextView(context) {

        init {
            layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            typeface = resources.getFont(R.font.font_regular)
            maxLines = 1
            setPadding(
                resources.getDimensionPixelOffset(R.dimen.product1_label_padding_side),
                resources.getDimensionPixelOffset(R.dimen.bonuses_circle_margin),
                resources.getDimensionPixelOffset(R.dimen.product1_label_padding_side),
                resources.getDimensionPixelOffset(R.dimen.bonuses_circle_margin)
            )
            compoundDrawablePadding = resources.getDimensionPixelOffset(R.dimen.product1_label_padding_side)
            textSize = 11F
        }

        fun setLabelText(type: ProductLabel) {
            text = type.name
        }

        fun updateState(checked: Boolean) {
            setTextColor(context.fetchAccentColor(if (checked) R.attr.colorTextBase else R.attr.colorBackground))
        }
    }

    /**
     * A fixed bonuses_circle_size square on a white circle background, with the bonus_letter
     * string centred in it.
     */
    class LabelViewBonus(context: Context) : AppCompatTextView(context) {

        init {
            layoutParams = LinearLayout.LayoutParams(
                resources.getDimensionPixelOffset(R.dimen.bonuses_circle_size),
                resources.getDimensionPixelOffset(R.dimen.bonuses_circle_size),
            )
            typeface = resources.getFont(R.font.font_regular)
            setBackgroundResource(R.drawable.background_circle_white)
            maxLines = 1
            gravity = Gravity.CENTER
            setTextColor(context.fetchAccentColor(R.attr.colorBonus))
            textSize = 11F
            text = context.getString(R.string.bonus_letter)
        }
    }
}
