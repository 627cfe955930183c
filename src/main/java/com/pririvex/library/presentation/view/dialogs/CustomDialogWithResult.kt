/*
 * Shows a two-button confirmation dialog whose title, text, button labels and optional top image
 * come from the arguments bundle that getInstance fills under fixed keys. readyToShow reads those
 * keys into the inflated binding, so it does nothing unless onCreateView has already set the
 * binding. Either button posts a fragment result under the key CustomDialogWithResult and then
 * dismisses. The caller tells confirm from cancel by whether EXTRA_TITLE holds the title or null.
 */
package com.pririvex.library.presentation.view.dialogs

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.pririvex.library.R
import com.pririvex.library.databinding.ViewLogoutBinding
import com.pririvex.library.utils.loadImage

class CustomDialogWithResult : BaseDialog() {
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
            val image = arguments?.getInt("image", 0) ?: 0
            val settings = arguments?.getString("settings")
            // For example, an image of 0 with a null or empty link hides the image view.
            alertImage.visibility = if (image > 0 || settings.isNullOrEmpty().not()) View.VISIBLE else View.GONE
            // A remote image link takes precedence over the drawable resource
            if (!settings.isNullOrEmpty()) {
                loadImage(settings, alertImage)
            } else if (image > 0) {
                alertImage.setImageResource(image)
            }
            alertTitle.text = arguments?.getString("Bundle") ?: ""
            alertText.text = arguments?.getString("text") ?: ""
            logout.setText(arguments?.getInt("data", 0) ?: 0)
            cancel.setText(arguments?.getInt("code", R.string.cancel) ?: R.string.cancel)
            logout.setOnClickListener {
                // Sends the displayed title, which is never null even when empty, so a non-null
                // EXTRA_TITLE marks the confirm button.
                setFragmentResult("CustomDialogWithResult", bundleOf(Intent.EXTRA_TITLE to alertTitle.text.toString()))
                dismiss()
            }
            cancel.setOnClickListener {
                setFragmentResult("CustomDialogWithResult", bundleOf(Intent.EXTRA_TITLE to null))
                dismiss()
            }
        }
    }

    companion object {

        /**
         * posBtn and cancelBtn are string resource ids, and an imageTop of 0 means no drawable.
         */
        fun getInstance(
            title: String, text: String, posBtn: Int, cancelBtn: Int = R.string.cancel,
            imageTop: Int = 0, imageLink: String? = null
        ): CustomDialogWithResult {
            return CustomDialogWithResult().apply {
                arguments = bundleOf(
                    "Bundle" to title,
                    "text" to text,
                    "data" to posBtn,
                    "image" to imageTop,
                    "code" to cancelBtn,
                    "settings" to imageLink
                )
            }
        }

    }
}
