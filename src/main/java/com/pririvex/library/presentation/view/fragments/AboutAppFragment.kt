/*
 * Shows the app's info screen. setData fills and hides rows from AppSettings, and onClick sends
 * each tap on a registered view to one action: sharing, opening the store page, asking
 * MainActivity for an article, emailing, opening the site, or going back. The feedback, developer
 * and site rows are shown only while showCopyrightCabinet is true.
 */
package com.pririvex.library.presentation.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding

import com.pririvex.library.R
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.databinding.FragmentAboutAppBinding
import com.pririvex.library.presentation.view.activities.MainActivity
import com.pririvex.library.utils.openMarketApp
import com.pririvex.library.utils.openWebExternal
import com.pririvex.library.utils.sendEmail
import com.pririvex.library.utils.share

class AboutAppFragment : BaseFragment() {

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        FragmentAboutAppBinding.inflate(inflater, container, false)

    companion object {
        fun getInstance() = AboutAppFragment()
    }

    override fun setSwipeRefreshLayout(): SwipeRefreshLayout? = null

    private val binding get() = viewBinding as FragmentAboutAppBinding

    override fun getData() {
    }

    override val setupUI = true

    override fun setData(saved: Bundle?) {
        with(binding) {
            feedback.visibility = if (AppSettings.showCopyrightCabinet) View.VISIBLE else View.GONE
            dev.visibility = if (AppSettings.showCopyrightCabinet) View.VISIBLE else View.GONE
            site.visibility = if (AppSettings.showCopyrightCabinet) View.VISIBLE else View.GONE
            dev.text = AppSettings.copyrightDev?.let { baseActivity.getString(R.string.dev).replace("#0#", it) }
            AppSettings.siteDev?.let {
                // Show the site without scheme and slashes, always prefixed with "www."
                site.text = (if (it.contains("www.")) "" else "www.") + it.replace("/","").replace("https:","")
            }
        }
    }

    override fun setOnClickListener(listener: View.OnClickListener?) = with(binding) {
        review.setOnClickListener(listener)
        shareApp.setOnClickListener(listener)
        agreement.setOnClickListener(listener)
        policy.setOnClickListener(listener)
        feedback.setOnClickListener(listener)
        site.setOnClickListener(listener)
        back.setOnClickListener(listener)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            binding.shareApp.id -> {
                // A null shareText becomes an empty string, so the message then starts with the
                // blank line before the deeplink.
                baseActivity.share("${AppSettings.shareText ?: ""}\n\n${AppSettings.deeplink}")
            }
            binding.review.id -> {
                baseActivity.openMarketApp()
            }
            binding.agreement.id -> {
                (baseActivity as? MainActivity)?.getArticle("user_agreement", false)
            }
            binding.policy.id -> {
                (baseActivity as? MainActivity)?.getArticle("privacy_policy", false)
            }
            binding.feedback.id -> {
                // No email is started while mailDev is null. The subject joins the package name
                // with a fixed version string.
                AppSettings.mailDev?.let {
                    baseActivity.sendEmail(it, "Android ${baseActivity.packageName} 2.4.13")
                }
            }
            binding.site.id -> {
                // Adds the package name as a referrer query parameter to siteDev.
                baseActivity.openWebExternal("${AppSettings.siteDev}?referrer=${baseActivity.packageName}", "CABINET")
            }
            else -> {
                // The back button, any unmatched view and a null view all end here.
                baseActivity.onBackPressed()
            }
        }
    }

    override val destroyView = true

}
