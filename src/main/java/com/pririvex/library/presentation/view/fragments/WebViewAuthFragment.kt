/*
 * Hosts a web sign-in page and closes itself when the page reaches one of three redirect paths.
 * getData configures the WebView, attaches a WebClient, and loads the "id" URL with a Type-Device
 * header; setData just calls getData. WebClient watches navigations and finished pages and shows
 * or hides the fragment's loading indicator. On the first matching URL it calls sendResult, which
 * posts an empty result under the class's simple name and pops the back stack.
 */
package com.pririvex.library.presentation.view.fragments

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.Keep
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.databinding.FragmentWebViewBinding
import java.lang.ref.WeakReference

@Keep
class WebViewAuthFragment : BaseFragment() {

    private val binding get() = viewBinding as FragmentWebViewBinding
    override val setupUI get() = true
    override val destroyView get() = true
    override fun setSwipeRefreshLayout(): SwipeRefreshLayout? = null

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        FragmentWebViewBinding.inflate(inflater, container, false)

    override fun getData() {
        // The back arrow shows only when another entry sits below this one on the activity's back
        // stack.
        binding.topNavigation.back.isVisible = baseActivity.supportFragmentManager.backStackEntryCount > 1
        binding.webView.apply {
            isClickable = true
            settings.apply {
                domStorageEnabled = true
                loadWithOverviewMode = true
                javaScriptCanOpenWindowsAutomatically = true
            }
            webViewClient = WebClient(WeakReference(this@WebViewAuthFragment))
            settings.javaScriptEnabled = true
        }
        arguments?.apply {
            binding.topNavigation.mainTitle.text = getString("name")
            binding.topNavigation.titleCenter.text = getString("name")
            val extraHeaders = HashMap<String, String>()
            // The value is "andrTel_" followed by AppSettings.bundle; extra headers passed to
            // loadUrl go only with that request, not with later navigations.
            extraHeaders["Type-Device"] = "${"andrTel"}_${AppSettings.bundle}"
            // A missing "id" argument leaves the WebView blank.
            getString("id")?.let { binding.webView.loadUrl(it, extraHeaders) }
        }
    }

    override fun setData(saved: Bundle?) {
        getData()
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding.topNavigation.back.setOnClickListener(listener)
    }

    override fun onClick(v: View?) {
        // Only the back arrow is given the listener, so any click goes to the activity's back
        // handling.
        baseActivity.onBackPressed()
    }

    private fun sendResult() {
        try {
            requireActivity().supportFragmentManager.setFragmentResult(javaClass.simpleName, Bundle())
            baseActivity.popBackStack()
        } catch (e: Exception) { }
    }

    /**
     * Holds the fragment weakly so the WebView's client does not keep it reachable; each call does
     * nothing once the fragment is collected.
     */
    private class WebClient(private val weakRef: WeakReference<WebViewAuthFragment>) : WebViewClient() {
        /**
         * Set on the first redirect match, so sendResult runs at most once even when both
         * shouldOverrideUrlLoading and onPageFinished see matching URLs.
         */
        private var isBackStack = false
        private val redirect = arrayOf("/shop.pririvex", "/auth/success", "/auth/fail")
        private var onPageStarted = false

        /**
         * Posted after a page finishes; if another page has started in the meantime, the flag is
         * true again and the loading indicator stays.
         */
        private val hideLoadingRunnable: Runnable = Runnable {
            if (!onPageStarted) {
                weakRef.get()?.hideLoading()
            }
        }

        init {
            // Runs when getData assigns the client, so loading shows before the first page starts.
            weakRef.get()?.showLoading()
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            redirect.forEach {
                if (it.isNotBlank() && request?.url?.toString()?.contains(it) == true) {
                    if (!isBackStack) {
                        isBackStack = true
                        weakRef.get()?.sendResult()
                    }
                    // Returning true stops the WebView from loading the matched URL, even on
                    // repeat matches after the result was sent.
                    return true
                }
            }
            return false
        }

        /**
         * Checks each finished page, which covers URLs that never pass through
         * shouldOverrideUrlLoading, such as the initial loadUrl target; unlike that method, it
         * does not block loading.
         */
        private fun urlLoading(view: WebView?, url: String?) {
            redirect.forEach {
                if (it.isNotBlank() && url?.contains(it) == true) {
                    if (!isBackStack) {
                        isBackStack = true
                        weakRef.get()?.sendResult()
                    }
                }
            }
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            onPageStarted = true
            weakRef.get()?.showLoading()
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            onPageStarted = false
            view?.post(hideLoadingRunnable)
            urlLoading(view, url)
        }
    }

    companion object {
        fun getInstance(title: String, url: String): WebViewAuthFragment {
            return WebViewAuthFragment().apply {
                // getData reads the title under "name" and the URL under "id".
                arguments = bundleOf(
                    "name" to title,
                    "id" to url
                )
            }
        }
    }
}
