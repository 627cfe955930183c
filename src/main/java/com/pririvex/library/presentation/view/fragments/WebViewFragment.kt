/*
 * Shows a web page inside a fragment, with the page title and address taken from the fragment's
 * arguments. getInstance stores the title and URL in the arguments bundle. On setup, setData calls
 * getData, which fills both title views, shows the back button only when there is an earlier
 * screen to return to, and loads the URL with an extra request header. Tapping back goes to
 * onClick, which hands the press to the host activity.
 */
package com.pririvex.library.presentation.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.databinding.FragmentWebViewBinding

class WebViewFragment : BaseFragment() {

    companion object {
        /**
         * The title is stored under "name" and the URL under "id"; getData reads the same keys, so
         * both places must change together.
         */
        fun getInstance(title: String, url: String): WebViewFragment = WebViewFragment().apply {
            this.arguments = bundleOf(
                "name" to title,
                "id" to url
            )
        }
    }

    override fun setData(saved: Bundle?) {
        getData()
    }

    override val destroyView = true

    private val binding: FragmentWebViewBinding
        get() = viewBinding as FragmentWebViewBinding

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentWebViewBinding.inflate(inflater, container, false)
    }

    override fun getData() {
        // Counts above one mean another entry sits under this one; for example, a count of 2 shows
        // the back button, while 1 or 0 hides it.
        val canGoBack = baseActivity.supportFragmentManager.backStackEntryCount > 1

        binding.topNavigation.back.visibility = if (canGoBack) View.VISIBLE else View.GONE

        arguments?.let {
            binding.topNavigation.mainTitle.text = it.getString("name")
            binding.topNavigation.titleCenter.text = it.getString("name")
            // A missing "id" leaves the web view blank; the header value is "andrTel_" followed by
            // AppSettings.bundle.
            it.getString("id")?.let { url ->
                binding.webView.loadUrl(
                    url, hashMapOf(
                        "Type-Device" to "andrTel_${AppSettings.bundle}"
                    )
                )
            }
        }
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding.topNavigation.back.setOnClickListener(listener)
    }

    override val setupUI = true

    override fun onClick(v: View?) {
        // Only the back button gets this listener, so the clicked view isn't checked.
        baseActivity.onBackPressed()
    }

    override fun setSwipeRefreshLayout(): SwipeRefreshLayout? = null

}
