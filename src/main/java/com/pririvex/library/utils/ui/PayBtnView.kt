/*
 * Inflates view_buy_button into this ConstraintLayout and restyles that single button for one
 * payment option at a time. Each setter overwrites the icon, text colour, background and label, so
 * the most recent call decides the look. An empty label falls back to R.string.pay. The class has
 * only the XML constructor, so it is meant to be declared in layouts.
 */
package com.pririvex.library.utils.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.pririvex.library.R
import com.pririvex.library.databinding.ViewBuyButtonBinding

class PayBtnView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    /**
     * With attachToRoot true, inflate returns this view itself, so binding.root is the PayBtnView
     * and its background covers the whole button.
     */
    private val binding: ViewBuyButtonBinding =
        ViewBuyButtonBinding.bind(LayoutInflater.from(context).inflate(R.layout.view_buy_button, this, true))

    fun setGooglePay(text: String?) {
        binding.btnIcon.setImageResource(R.drawable.ic_gpay)
        binding.btnText.setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
        binding.root.setBackgroundResource(R.drawable.background_btn_gpay)
        // A null, empty or whitespace-only text shows R.string.pay. For example, "  " gives the
        // default label, while any other value is shown as passed.
        if (text.isNullOrBlank()) {
            binding.btnText.setText(R.string.pay)
        } else {
            binding.btnText.text = text
        }
    }

    fun setSberPay(text: String?) {
        binding.btnIcon.setImageResource(R.drawable.ic_sbpay)
        binding.btnText.setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
        binding.root.setBackgroundResource(R.drawable.background_btn_sbpay)
        if (text.isNullOrBlank()) {
            binding.btnText.setText(R.string.pay)
        } else {
            binding.btnText.text = text
        }
    }

    fun setSbpPay(text: String?) {
        binding.btnIcon.setImageResource(R.drawable.ic_sbp_pay)
        binding.btnText.setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
        binding.root.setBackgroundResource(R.drawable.background_btn_sbp)
        if (text.isNullOrBlank()) {
            binding.btnText.setText(R.string.pay)
        } else {
            binding.btnText.text = text
        }
    }

    fun setMirPay(text: String?) {
        binding.btnIcon.setImageResource(R.drawable.ic_mir_pay)
        binding.btnText.setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
        binding.root.setBackgroundResource(R.drawable.background_btn_mir)
        if (text.isNullOrBlank()) {
            binding.btnText.setText(R.string.pay)
        } else {
            binding.btnText.text = text
        }
    }

    fun setTPay(text: String?) {
        binding.btnIcon.setImageResource(R.drawable.ic_t_pay)
        // This is the only setter that uses black text; every other one uses white.
        binding.btnText.setTextColor(ContextCompat.getColor(context, R.color.colorBlack))
        binding.root.setBackgroundResource(R.drawable.background_btn_tpay)
        if (text.isNullOrBlank()) {
            binding.btnText.setText(R.string.pay)
        } else {
            binding.btnText.text = text
        }
    }

    fun setDolyami(text: String?) {
        binding.btnIcon.setImageResource(R.drawable.ic_dolyami)
        binding.btnText.setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
        binding.root.setBackgroundResource(R.drawable.background_btn_dolyami)
        if (text.isNullOrBlank()) {
            binding.btnText.setText(R.string.pay)
        } else {
            binding.btnText.text = text
        }
    }

    fun setSberBnpl(text: String?) {
        binding.btnIcon.setImageResource(R.drawable.ic_sbnpl_btn)
        binding.btnText.setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
        binding.root.setBackgroundResource(R.drawable.background_btn_sbnpl)
        if (text.isNullOrBlank()) {
            binding.btnText.setText(R.string.pay)
        } else {
            binding.btnText.text = text
        }
    }

    fun setWbWallet(text: String?) {
        binding.btnIcon.setImageResource(R.drawable.ic_wb_btn)
        binding.btnText.setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
        binding.root.setBackgroundResource(R.drawable.background_btn_wb)
        if (text.isNullOrBlank()) {
            binding.btnText.setText(R.string.pay)
        } else {
            binding.btnText.text = text
        }
    }
}
