/*
 * Shows an HTML text in a WebView under a top bar, using the title and back-button flag from its
 * arguments. setData applies these arguments and configures the WebView. Once a page finishes
 * loading, script sets the body text colour to suit DataManager.theme. Only the back button gets
 * the click listener, so every click pops the back stack.
 */
package com.pririvex.library.presentation.view.fragments

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.pririvex.library.R
import com.pririvex.library.data.database.DataManager
import com.pririvex.library.data.database.THEME_DARK
import com.pririvex.library.databinding.FragmentDescriptionBinding

class DescriptionFragment : BaseFragment() {

    override val setupUI: Boolean = true
    override val destroyView: Boolean = true

    override fun setSwipeRefreshLayout(): SwipeRefreshLayout? { return null }

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentDescriptionBinding.inflate(inflater, container, false)
    }

    private val binding: FragmentDescriptionBinding?
        get() = viewBinding as? FragmentDescriptionBinding

    override fun setData(savedInstanceState: Bundle?) {
        // The back button shows only when the "code" argument is true; missing arguments or a
        // missing key hide it, while getInstance defaults it to true.
        binding?.topNavigation?.back?.visibility = if(arguments?.getBoolean("code") == true) View.VISIBLE else View.GONE
        binding?.topNavigation?.mainTitle?.visibility = View.GONE
        // A transparent WebView background lets the layout behind the HTML show through.
        binding?.webView?.setBackgroundColor(Color.TRANSPARENT)
        binding?.webView?.isClickable = true
        binding?.webView?.settings?.domStorageEnabled = true
        binding?.webView?.settings?.loadWithOverviewMode = true
        binding?.webView?.settings?.javaScriptCanOpenWindowsAutomatically = true
        binding?.webView?.settings?.javaScriptEnabled = true

        // getInstance stores a null title by default, so getString returns null here and the title
        // falls back to R.string.description.
        arguments?.getString(Intent.EXTRA_TITLE)?.let{
            binding?.topNavigation?.titleCenter?.text = it
        } ?: binding?.topNavigation?.titleCenter?.setText(R.string.description)

        // The "name" argument holds raw HTML, loaded with a null base URL and history URL; without
        // it the WebView stays empty.
        arguments?.getString("name")?.let {
            binding?.webView?.loadDataWithBaseURL(
                null,
                it,
                "text/html",
                "utf-8",
                null
            )
        }

        // Set the page text colour to match the app theme once loaded
        binding?.webView?.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                // Runs after each page load: with DataManager.theme equal to THEME_DARK the body
                // colour becomes "white", otherwise "black".
                view?.loadUrl(
                    "javascript:document.body.style.setProperty(\"color\", \"" +
                            (if(DataManager.theme == THEME_DARK) "white" else "black") +
                                    "\");"
                );
            }
        }
    }

    override fun setOnClickListener(clickListener: View.OnClickListener?) {
        binding?.topNavigation?.back?.setOnClickListener(clickListener)
    }

    override fun onClick(view: View?) {
        baseActivity.popBackStack()
    }

    override fun getData() { }

    companion object {
        /**
         * The keys here ("name", EXTRA_TITLE, "code") must match the ones setData reads.
         */
        fun getInstance(text: String, title: String? = null, showBack: Boolean = true): DescriptionFragment {
            return DescriptionFragment().apply {
                arguments = bundleOf(
                    "name" to text,
                    Intent.EXTRA_TITLE to title,
                    "code" to showBack
                )
            }
        }
    }
}
