/*
 * Bottom-sheet prompt asking the user to sign in: Enter starts the login screen for a result and
 * closes the sheet, while Cancel only closes it. The code given to getInstance is kept in the
 * arguments under "data" and is reused both as the intent value and as the request code of the
 * result.
 */
package com.pririvex.library.presentation.view.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.pririvex.library.R
import com.pririvex.library.databinding.ViewLogoutBinding
import com.pririvex.library.presentation.view.activities.LoginActivity

class AuthDialog : BaseDialog() {

    private var binding : ViewLogoutBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ViewLogoutBinding.inflate(inflater, container, false)
        return binding?.root
    }

    companion object {
        fun getInstance(code : Int): AuthDialog {
            val dialog = AuthDialog()
            dialog.arguments = bundleOf("data" to code)
            return dialog
        }
    }

    override fun readyToShow() {
        binding?.apply {
            alertTitle.setText(R.string.auth)
            alertText.setText(R.string.auth_alert_text)
            logout.setText(R.string.enter)
            logout.setOnClickListener {
                // Falls back to -1 when the arguments or the key are absent.
                val data = arguments?.getInt("data", -1) ?: -1
                activity?.startActivityForResult(LoginActivity.newIntent(it.context, data), data)
                dismiss()
            }
            cancel.setOnClickListener{
                dismiss()
            }
        }
    }
}
