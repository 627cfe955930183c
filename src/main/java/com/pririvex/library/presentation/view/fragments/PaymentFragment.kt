/*
 * Shows a payment page in a WebView and reports back when the page reaches a redirect URL or the
 * user presses back. getInstance keeps typePay in TransferManager and stores the Payment as Gson
 * JSON in the arguments. setData decodes the Payment, registers the fragment as the back listener,
 * and loads either a URL built from the form's JSON or urlPay. The private WebClient shows and
 * hides the loading state and sends non-http links to other apps. It also reports liqpay checkout
 * URLs to SimplePresenter and calls sendResult the first time a finished page matches a redirect
 * entry. sendResult waits 2 seconds, notifies either the activity or a fragment-result listener,
 * and pops the back stack.
 */
package com.pririvex.library.presentation.view.fragments

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.google.gson.Gson
import com.pririvex.library.R
import com.pririvex.library.data.model.Payment
import com.pririvex.library.data.model.TypePay
import com.pririvex.library.databinding.FragmentWebViewBinding
import com.pririvex.library.presentation.presenter.SimplePresenter
import com.pririvex.library.presentation.view.activities.helper.BackPressedListener
import com.pririvex.library.presentation.view.activities.helper.TransferManager
import java.lang.ref.WeakReference
import org.json.JSONObject

internal class PaymentFragment : BaseFragment(), BackPressedListener {

    companion object {
        fun getInstance(
            orderId: Long, payment: Payment,
            fromActivity: Boolean, typePay: TypePay?
        ): PaymentFragment {
            // typePay goes into the shared TransferManager holder, not the bundle, so each
            // getInstance call overwrites the previous value.
            TransferManager.typePay = typePay
            return PaymentFragment().apply {
                arguments =
                    bundleOf(
                        "id" to orderId,
                        "comment" to Gson().toJson(payment, Payment::class.java),
                        "data" to fromActivity
                    )
            }
        }
    }

    private val binding get() = viewBinding as FragmentWebViewBinding
    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        FragmentWebViewBinding.inflate(inflater, container, false)

    override val setupUI: Boolean get() = true

    override val destroyView: Boolean get() = true

    override fun getData() {}
    override fun setOnClickListener(onClickListener: View.OnClickListener?) {}

    override fun setSwipeRefreshLayout(): SwipeRefreshLayout? = null

    override fun onDestroyView() {
        // Clearing the listener stops the activity from sending back presses to this fragment
        // after its view is gone.
        baseActivity.setBackPressedListener(null)
        super.onDestroyView()
    }

    private var fromActivity: Boolean = false
    override fun setData(savedInstanceState: Bundle?) {
        // While this screen is shown, back presses reach onBackPressed, which closes the screen
        // through the delayed sendResult.
        baseActivity.setBackPressedListener(this)
        binding.topNavigation.appBar.setPadding(
            0,
            baseActivity.resources.getDimensionPixelOffset(R.dimen.title_margin),
            0,
            0
        )
        binding.topNavigation.back.isGone = true
        binding.topNavigation.titleCenter.isVisible = true
        binding.topNavigation.titleCenter.setText(R.string.payment)
        val payment =
            Gson().fromJson(arguments?.getString("comment"), Payment::class.java)
        fromActivity = arguments?.getBoolean("data") == true
        payment?.let { pay ->
            redirect = pay.redirect
            // form payments without redirects fall back to the default success path
            if (!pay.form.isNullOrBlank() && (redirect.isNullOrEmpty())) {
                redirect = arrayOf("success/liqpay/")
            }
            // A non-blank form takes priority, and urlPay is used only when the form is null or
            // blank.
            if (!pay.form.isNullOrBlank()) try {
                // Backslashes are stripped before parsing. For example, url "u", data "d" and
                // signature "s" give "u?data=d&signature=s".
                JSONObject(pay.form.replace("\\", "")).apply {
                    updateWebView("${getString("url")}?data=${getString("data")}&signature=${getString("signature")}")
                }
            } catch (e: Exception) {
                e.toString()
            } else pay.urlPay?.let { updateWebView(it) }
        }
    }

    /**
     * These are substrings. When any finished page URL contains one of them, the payment is
     * treated as done.
     */
    private var redirect: Array<String>? = null
    private fun updateWebView(url: String) {
        binding.webView.isClickable = true
        binding.webView.settings.domStorageEnabled = true
        binding.webView.settings.loadWithOverviewMode = true
        binding.webView.settings.javaScriptCanOpenWindowsAutomatically = true
        // Each load creates a new client, and its init shows the loading state at once.
        binding.webView.webViewClient =
            WebClient(WeakReference(this))
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.loadUrl(url)
    }

    private fun sendResult() {
        // Any exception thrown after the 2000 ms delay is caught and ignored, for example from
        // requireActivity once the fragment is detached.
        binding.root.postDelayed({
            try {
                // A listener must be registered on the activity's supportFragmentManager under the
                // key "PaymentFragment". The result bundle it receives is empty.
                if (fromActivity) baseActivity.paymentResultChanged()
                else requireActivity().supportFragmentManager.setFragmentResult(
                    "PaymentFragment",
                    Bundle()
                )
                baseActivity.popBackStack()
            } catch (_: Exception) {
            }
        }, 2000)
    }

    override fun onClick(view: View?) {}

    override fun onBackPressed() {
        sendResult()
    }

    private class WebClient(private val weakRef: WeakReference<PaymentFragment>) : WebViewClient() {
        /**
         * This flag is set in onPageStarted and cleared in onPageFinished. hideLoadingRunnable
         * checks it so that a page which started in the meantime keeps the loading state.
         */
        private var onPageStarted = false
        /**
         * This flag makes each client call sendResult at most once, even when several entries or
         * pages match.
         */
        private var isBackStack = false

        private val hideLoadingRunnable = Runnable {
            if (!onPageStarted) weakRef.get()?.hideLoading()
        }

        init {
            weakRef.get()?.showLoading()
        }

        // non-http links are handed over to external apps
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            // A null request becomes the string "null", which counts as non-http. Returning true
            // stops the WebView from loading the link, while http and https links return false and
            // load in place.
            return if (!request?.url.toString().startsWith("http")) {
                weakRef.get()?.apply {
                    try {
                        baseActivity.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                request?.url
                            )
                        )
                        // The flag is true when an app took the link. If starting the activity
                        // throws, for example because no app handles it, the flag is set to false
                        // and the result is sent right away.
                        baseActivity.requestConfirmOrder = true
                    } catch (e: Exception) {
                        baseActivity.requestConfirmOrder = false
                        sendResult()
                    }
                }
                true
            } else false
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            onPageStarted = true
            weakRef.get()?.showLoading()
        }

        private fun urlLoading(view: WebView?, url: String?) {
            if (url?.startsWith("http") == true) {
                if (url.contains("https://www.liqpay.ua") && url.contains(
                        "checkout"
                    )
                ) {
                    // The order id comes from the arguments and is null if the fragment is gone.
                    // The presenter is built without a view.
                    SimplePresenter(null).sendLiqpayUrl(weakRef.get()?.arguments?.getLong("id"), url)
                }
                val masPay = weakRef.get()?.redirect
                if (!masPay.isNullOrEmpty()) {
                    for (v in masPay) {
                        // Blank entries are skipped because every URL contains an empty string.
                        // For example, the entry "success/liqpay/" matches a URL with
                        // "…/success/liqpay/?x".
                        if (v.isNotBlank() && url.contains(v)) {
                            weakRef.get()?.let {
                                if (!isBackStack) {
                                    isBackStack = true
                                    it.sendResult()
                                }
                            }
                        }
                    }
                }
            }
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            onPageStarted = false
            // Hiding the loading state is posted to run after this callback, and the URL is then
            // checked against the redirects.
            view?.post(hideLoadingRunnable)
            urlLoading(view, url)
        }

    }

}
