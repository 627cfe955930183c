/*
 * Shows a logout confirmation built on the same layout as CustomDialogWithResult, but it keeps the
 * labels the layout itself provides. Confirm hands off to the host BaseActivity's logout and does
 * not dismiss the dialog itself, while cancel only dismisses.
 */
package com.pririvex.library.presentation.view.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pririvex.library.databinding.ViewLogoutBinding
import com.pririvex.library.presentation.view.activities.BaseActivity

class LogoutDialog : BaseDialog() {

    private var binding: ViewLogoutBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ViewLogoutBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun readyToShow() {
        binding?.run {
            // Does nothing if the host activity is not a BaseActivity.
            logout.setOnClickListener {
                (activity as? BaseActivity)?.logout()
            }
            cancel.setOnClickListener {
                dismiss()
            }
        }
    }
}
