/*
 * Shows an about menu whose title and back-button visibility come from the arguments built by
 * getInstance. Its delivery, payment and help rows each open a page under AppSettings.baseUrl, and
 * any other tap navigates back.
 */
package com.pririvex.library.presentation.view.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding

import com.pririvex.library.R
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.databinding.FragmentAboutBinding
import com.pririvex.library.utils.openWeb

class AboutFragment : BaseFragment() {

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        FragmentAboutBinding.inflate(inflater, container, false)

    companion object {
        // A null title is still stored and later falls back to R.string.about; showBack is kept
        // under the key "code".
        fun getInstance(title: String? = null, showBack: Boolean = true) = AboutFragment().apply {
            arguments = Bundle().apply {
                putString(Intent.EXTRA_TITLE, title)
                putBoolean("code", showBack)
            }
        }
    }

    override fun setSwipeRefreshLayout(): SwipeRefreshLayout? = null

    private val binding get() = viewBinding as FragmentAboutBinding

    override fun getData() {
    }

    override val setupUI = true

    override fun setData(saved: Bundle?) {
        // With no arguments bundle the back button is shown. A bundle that lacks the key reads as
        // false and hides it.
        binding.back.visibility = if (arguments?.getBoolean("code") ?: true) View.VISIBLE else View.GONE
        arguments?.getString(Intent.EXTRA_TITLE)?.let { binding.mainTitle.text = it }
            ?: run { binding.mainTitle.setText(R.string.about) }
    }

    override fun setOnClickListener(listener: View.OnClickListener?) = with(binding) {
        delivery.setOnClickListener(listener)
        payment.setOnClickListener(listener)
        help.setOnClickListener(listener)
        back.setOnClickListener(listener)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            binding.help.id -> {
                // The page path is joined straight onto baseUrl with no separator added; the id
                // picks the page: 3 for help, 2 for payment, 1 for delivery.
                baseActivity.openWeb(baseActivity.getString(R.string.help), "${AppSettings.baseUrl}mob.php?id=3")
            }
            binding.payment.id -> {
                baseActivity.openWeb(baseActivity.getString(R.string.payment), "${AppSettings.baseUrl}mob.php?id=2")
            }
            binding.delivery.id -> {
                baseActivity.openWeb(baseActivity.getString(R.string.delivery_conditions), "${AppSettings.baseUrl}mob.php?id=1")
            }
            else -> {
                // The back button and any unmatched view call onBackPressed.
                baseActivity.onBackPressed()
            }
        }
    }

    override val destroyView = true

}
