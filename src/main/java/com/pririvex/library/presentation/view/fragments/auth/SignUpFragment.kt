/*
 * Runs a sign-up screen. setData logs an open event, creates a presenter and attaches one shared
 * listener to the email, password and confirmation fields and to the policy checkbox. That
 * listener marks each field valid or invalid as the user types and turns the sign-up button on or
 * off. Submitting, by button or by the keyboard's Done action, goes through sendRequest, which
 * checks the input locally and only then asks the presenter to check the email. The presenter
 * answers through renderPrimitive. When the dialog shown for a used email returns a result, this
 * fragment passes the email to its parent and pops itself.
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
import android.widget.CompoundButton
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding

import com.google.gson.JsonObject
import com.pririvex.library.R
import com.pririvex.library.data.database.EventsManager
import com.pririvex.library.databinding.FragmentSignUpBinding
import com.pririvex.library.presentation.presenter.SimplePresenter
import com.pririvex.library.presentation.view.activities.LoginActivity
import com.pririvex.library.presentation.view.dialogs.CustomDialog
import com.pririvex.library.presentation.view.fragments.BaseFragment
import com.pririvex.library.presentation.view.loaddata.SimpleDataView
import com.pririvex.library.utils.MIN_PASSWORD
import com.pririvex.library.utils.hideSoftKeyboard
import com.pririvex.library.utils.isEmailValid
import com.pririvex.library.utils.showErrorAlert

import java.lang.ref.WeakReference

class SignUpFragment : BaseFragment(), SimpleDataView {
    companion object {
        fun getInstance(): SignUpFragment =
            SignUpFragment()
    }

    /**
     * Created in setData and destroyed in onDestroyView. While it is null, the safe calls on it do
     * nothing.
     */
    private var presenter: SimplePresenter? = null

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        FragmentSignUpBinding.inflate(inflater, container, false)

    /**
     * Casts the base class's binding to this screen's type. The !! throws if it is read while no
     * view is inflated.
     */
    private val binding: FragmentSignUpBinding
        get() = viewBinding!! as FragmentSignUpBinding

    override fun onDestroyView() {
        // The presenter is torn down together with the view. If the view is rebuilt, setData
        // creates a new presenter.
        presenter?.destroy()
        super.onDestroyView()
    }

    override fun setData(saved: Bundle?) {
        EventsManager.logEvent(
            "OPEN_SIGN_UP",
            EventsManager.getSourceLangJson((baseActivity as? LoginActivity)?.eventSource)
        )
        presenter = SimplePresenter(this)
        // One listener object serves as text watcher, editor-action listener and checkbox
        // listener. It holds the fragment only weakly, so the fragment is not kept alive through
        // the views.
        val textChangedListener = TextChangedListener(WeakReference(this))
        binding.email.addTextChangedListener(textChangedListener)
        binding.password.addTextChangedListener(textChangedListener)
        binding.passwordConfirm.addTextChangedListener(textChangedListener)
        binding.passwordConfirm.setOnEditorActionListener(textChangedListener)
        // Listens on the child manager, where renderPrimitive shows CustomDialog. On a result it
        // forwards the typed email to the parent under this class's simple name and pops this
        // screen.
        childFragmentManager.setFragmentResultListener("CustomDialog", this) { _, _ ->
            setFragmentResult(javaClass.simpleName, bundleOf("email" to binding.email.text))
            baseActivity.popBackStack()
        }
        // The listener is attached before the box is checked. If the box starts unchecked, setting
        // it fires onCheckedChanged, which enables sign-up.
        binding.policyView.policyCheckbox.setOnCheckedChangeListener(textChangedListener)
        binding.policyView.policyCheckbox.isChecked = true
        setupPolicy(binding.policyView.policyText)
    }

    override fun getData() {}

    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding.close.setOnClickListener(listener)
        binding.back.setOnClickListener(listener)
        binding.signUpGoogle.setOnClickListener(listener)
        binding.signUp.setOnClickListener(listener)
    }

    override fun onClick(view: View?) {
        with(binding) {
            when (view?.id) {
                signUp.id -> sendRequest()
                // The Google button is wired for clicks but has no action here.
                signUpGoogle.id -> {}
                // Back returns one step, while close finishes the whole activity.
                back.id -> baseActivity.onBackPressed()
                close.id -> baseActivity.finish()
            }
        }
    }

    private class TextChangedListener(private val weakReference: WeakReference<SignUpFragment>) : TextWatcher,
        TextView.OnEditorActionListener, CompoundButton.OnCheckedChangeListener {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        /**
         * Re-evaluates all three fields on any edit to any of them, so changing the password also
         * re-checks the confirmation. A confirmation equal to a password shorter than MIN_PASSWORD
         * is still marked invalid.
         */
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            weakReference.get()?.let { fragment ->
                fragment.binding?.email?.setValid(fragment.binding?.email?.text.toString().isEmailValid())
                val isPasswordValid = (fragment.binding?.password?.text?.length ?: 0) >= MIN_PASSWORD
                fragment.binding?.password?.setValid(isPasswordValid)
                fragment.binding?.passwordConfirm?.setValid(isPasswordValid && fragment.binding?.passwordConfirm?.text == fragment.binding?.password?.text)
            }
        }

        override fun afterTextChanged(s: Editable?) {}

        override fun onEditorAction(p0: TextView?, actionId: Int, event: KeyEvent?): Boolean {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                weakReference.get()?.sendRequest()
            }
            // Returning false leaves the event unconsumed, so the default Done handling still runs
            // after the request.
            return false
        }

        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            // Sign-up stays enabled only while the policy box is checked.
            weakReference.get()?.binding?.signUp?.isEnabled = isChecked
        }

    }

    /**
     * Checks run in the order email, password length, then match, and only the first failure is
     * reported. With a bad email and a short password, only the email alert and highlight appear.
     */
    private fun sendRequest() {
        baseActivity.hideSoftKeyboard()
        with(binding) {
            when {
                !email.text.isEmailValid() -> {
                    baseActivity.showErrorAlert(baseActivity.getString(R.string.wrong_email))
                    email.showError()
                }

                password.text.length < MIN_PASSWORD -> {
                    baseActivity.showErrorAlert(baseActivity.getString(R.string.min_password))
                    password.showError()
                }

                passwordConfirm.text != password.text -> {
                    baseActivity.showErrorAlert(baseActivity.getString(R.string.password_mismatch))
                    passwordConfirm.showError()
                }

                else -> presenter?.checkEmail(email.text)
            }
        }
    }

    override fun setSwipeRefreshLayout(): SwipeRefreshLayout? = null
    override val setupUI: Boolean
        get() = true
    override val destroyView: Boolean
        get() = true

    override fun renderFullResponse(result: JsonObject) {}

    override fun renderPrimitive(result: Boolean) {
        // True means the email is already in use. A dialog offers to open authentication, and its
        // result is handled by the listener set in setData.
        if (result) {
            CustomDialog.getInstance(getString(R.string.auth), getString(R.string.used_email), R.string.open_auth)
                .show(childFragmentManager, "CustomDialog")
            binding.email.showError()
        } else {
            // The email is free, so sign-up continues on the completion screen with the entered
            // email and password.
            baseActivity.replaceFragment(SignUpCompleteFragment.getInstance(binding.email.text, binding.password.text))
        }
    }
}
