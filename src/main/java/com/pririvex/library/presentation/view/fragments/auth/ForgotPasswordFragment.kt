/*
 * Collects an email address for password recovery and passes it on to the code-entry screen.
 * setData shows the configured placeholder image, logs OPEN_RESTORE_PASS with the login activity's
 * event source, and attaches one listener to the email field. That listener re-validates the field
 * on every change and submits on the keyboard's Done action. Both Send and Done run sendRequest,
 * which either flags the email as wrong or replaces this screen with LoginCodeFragment. Back pops
 * the back stack, while close finishes the whole activity.
 */
package com.pririvex.library.presentation.view.fragments.auth

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.pririvex.library.R
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.data.database.EventsManager
import com.pririvex.library.data.model.DefaultPictureType
import com.pririvex.library.databinding.FragmentForgotPasswordBinding
import com.pririvex.library.presentation.view.activities.LoginActivity
import com.pririvex.library.presentation.view.fragments.BaseFragment
import com.pririvex.library.utils.hideSoftKeyboard
import com.pririvex.library.utils.isEmailValid
import com.pririvex.library.utils.loadImage
import com.pririvex.library.utils.showErrorAlert
import java.lang.ref.WeakReference

class ForgotPasswordFragment : BaseFragment() {

    companion object {
        fun getInstance(): ForgotPasswordFragment {
            return ForgotPasswordFragment()
        }
    }

    override fun setData(saved: Bundle?) {
        // When no image is configured for this type, the image view keeps whatever its layout
        // sets.
        AppSettings.getPlaceholderImage(DefaultPictureType.RESTORE_PASSWORD_EMAIL)?.let { value ->
            value.loadImage(binding.iconRestorePassword)
        }

        EventsManager.logEvent(
            "OPEN_RESTORE_PASS",
            EventsManager.getSourceLangJson((baseActivity as? LoginActivity)?.eventSource)
        )

        //      EMAIL
        with(TextChangedListener(WeakReference(this))) {
            // A single object serves as both the text watcher and the editor-action listener, so
            // live validation and Done-to-submit share one weak reference to the fragment.
            binding.email.addTextChangedListener(this)
            binding.email.setOnEditorActionListener(this)
        }
    }

    override val destroyView = true

    private val binding: FragmentForgotPasswordBinding
        get() = viewBinding as FragmentForgotPasswordBinding

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentForgotPasswordBinding.inflate(inflater, container, false)
    }

    override fun getData() {
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding.close.setOnClickListener(listener)
        binding.back.setOnClickListener(listener)
        binding.send.setOnClickListener(listener)
    }

    override val setupUI = true

    override fun setSwipeRefreshLayout(): SwipeRefreshLayout? = null


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.back -> {
                baseActivity.popBackStack()
            }
            R.id.send -> {
                sendRequest()
            }
            R.id.close -> {
                baseActivity.finish()
            }
        }
    }

    private fun sendRequest() {
        baseActivity.hideSoftKeyboard()
        // This is the same isEmailValid check used for live feedback in onTextChanged, so the
        // field's highlight and the submit decision agree.
        if (!binding.email.text.isEmailValid()) {
            baseActivity.showErrorAlert(baseActivity.getString(R.string.wrong_email))
            // The error is shown both as an alert and on the field itself.
            binding.email.showError(true)
        } else {
            // -1L is passed through as given, and a null email text becomes an empty string.
            baseActivity.replaceFragment(
                fragment = LoginCodeFragment.getInstance(-1L, binding.email.text ?: "")
            )
        }
    }

    /**
     * Being a nested rather than inner class, it has no hidden link to the fragment and reaches it
     * only through the weak reference, doing nothing once the fragment has been collected.
     */
    private class TextChangedListener(private val weakReference: WeakReference<ForgotPasswordFragment>) :
        TextWatcher, TextView.OnEditorActionListener {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            weakReference.get()?.run {
                // Validity is recomputed from the field's whole current text, not from the s
                // argument, on every keystroke.
                binding.email.setValid(binding.email.text.toString().isEmailValid())
            }
        }

        override fun afterTextChanged(s: Editable?) {
        }

        override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                weakReference.get()?.run {
                    sendRequest()
                }
            }

            // Returning false leaves the action unconsumed, so the keyboard's default Done
            // handling still runs after sendRequest.
            return false
        }
    }
}
