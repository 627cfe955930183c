/*
 * Collects a new password and its confirmation, checks them locally and sends the password through
 * UserPresenter. A listener holding the fragment weakly marks the fields valid as the user types
 * and submits on the keyboard's Done action. The boolean stored under "data" decides whether the
 * session is logged out when the view is destroyed. In LoginActivity a successful change shows a
 * dialog whose result clears that flag before finishing with RESULT_OK. Elsewhere a saved alert is
 * shown and the back stack popped.
 */
package com.pririvex.library.presentation.view.fragments

import android.app.Activity.RESULT_OK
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

import com.pririvex.library.R
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.data.database.DataManager
import com.pririvex.library.data.model.DefaultPictureType
import com.pririvex.library.data.model.User
import com.pririvex.library.databinding.FragmentChangePasswordBinding
import com.pririvex.library.presentation.presenter.UserPresenter
import com.pririvex.library.presentation.view.activities.LoginActivity
import com.pririvex.library.presentation.view.dialogs.CustomDialog
import com.pririvex.library.presentation.view.loaddata.UserDataView
import com.pririvex.library.utils.MIN_PASSWORD
import com.pririvex.library.utils.hideSoftKeyboard
import com.pririvex.library.utils.showErrorAlert

import java.lang.ref.WeakReference

internal class ChangePasswordFragment: BaseFragment(), UserDataView {

    private val binding: FragmentChangePasswordBinding
        get() = viewBinding as FragmentChangePasswordBinding

    private var presenter: UserPresenter? = null
    /**
     * Set from the arguments in setData. While true, tearing down the view calls
     * DataManager.logout(), and renderUser clears it once the user confirms the dialog.
     */
    private var shouldLogout = false

    companion object {
        /**
         * isRestore is stored under the key "data" and read back in setData as shouldLogout.
         */
        fun getInstance(isRestore: Boolean = false) = ChangePasswordFragment().apply {
            arguments = Bundle().apply { putBoolean("data", isRestore) }
        }
    }

    /**
     * Holds the fragment only through a WeakReference, so once it has been collected, text and
     * editor events are ignored.
     */
    private class TextChangedListener(
        private val weakReference: WeakReference<ChangePasswordFragment>
    ) : TextWatcher, TextView.OnEditorActionListener {
        override fun afterTextChanged(s: Editable?) { }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            weakReference.get()?.let { thiz ->
                thiz.binding.apply {
                    // A null text counts as length 0, so an empty field is never valid.
                    val isPasswordValid = (password.text?.length ?: 0) >= MIN_PASSWORD
                    password.apply {
                        setValid(isPasswordValid)
                    }
                    // The confirmation is only valid once the password itself is long enough
                    passwordConfirm.apply {
                        setValid(isPasswordValid && text == password.text)
                    }
                }
            }
        }

        override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                weakReference.get()?.sendRequest()
            }
            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs after the request is sent.
            return false
        }

    }

    override fun setViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentChangePasswordBinding.inflate(inflater, container, false)

    override fun onDestroyView() {
        presenter?.destroy()
        // Runs on any teardown while the flag is still set, including when the user backs out
        // without saving.
        if (shouldLogout) {
            DataManager.logout()
        }
        super.onDestroyView()
    }

    override fun setData(saved: Bundle?) {
        shouldLogout = arguments?.getBoolean("data") == true
        binding.topNavigation.apply {
            mainTitle.setText(R.string.change_password)
            titleCenter.setText(R.string.change_password)
        }
        presenter = UserPresenter(this)
        TextChangedListener(WeakReference(this)).let { listener ->
            binding.password.addTextChangedListener(listener)
            binding.passwordConfirm.apply {
                addTextChangedListener(listener)
                setOnEditorActionListener(listener)
            }
        }
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding.apply {
            topNavigation.back.setOnClickListener(listener)
            save.setOnClickListener(listener)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            binding.save.id -> {
                sendRequest()
            }
            binding.topNavigation.back.id -> {
                baseActivity.popBackStack()
            }
        }
    }

    /**
     * The checks run in order: length, then match. A too-short password reports only the length
     * error, even if the two fields also differ.
     */
    private fun sendRequest() {
        baseActivity.apply {
            hideSoftKeyboard(this)
            when {
                binding.password.text.length < MIN_PASSWORD -> {
                    showErrorAlert(this, getString(R.string.min_password))
                    binding.password.showError()
                }
                binding.passwordConfirm.text != binding.password.text -> {
                    showErrorAlert(this, getString(R.string.password_mismatch))
                    binding.passwordConfirm.showError()
                }
                else -> {
                    presenter?.updateUser(password = binding.password.text)
                }
            }
        }
    }

    override fun renderUser(user: User) {
        // The returned user replaces the stored one before either branch runs.
        DataManager.user = user
        if (baseActivity is LoginActivity) {
            // Registered before the dialog is shown so its result is not missed. Clearing the flag
            // means the teardown that follows finish() skips the logout.
            childFragmentManager.setFragmentResultListener("CustomDialog", this) { _, _ ->
                shouldLogout = false
                baseActivity.apply {
                    setResult(RESULT_OK)
                    finish()
                }
            }

            CustomDialog.getInstance(
                baseActivity.getString(R.string.password_changed),
                "",
                R.string.ok,
                false,
                R.drawable.ic_email_image,
                AppSettings.getPlaceholderImage(DefaultPictureType.RESTORE_PASSWORD_COMPLETED)
            ).show(childFragmentManager, "CustomDialog")
        } else {
            // Outside LoginActivity, shouldLogout keeps its value from the arguments.
            baseActivity.apply {
                showErrorAlert(this, getString(R.string.data_saved), false)
                popBackStack()
            }
        }
    }

    override fun getData() { }

    override fun setSwipeRefreshLayout(): SwipeRefreshLayout? = null

    override val destroyView = true

    override val setupUI = true

    override fun userDeleted() { }

    override fun renderLoginCode(needSignUp: Boolean, message: String?, code: String?) { }
}
