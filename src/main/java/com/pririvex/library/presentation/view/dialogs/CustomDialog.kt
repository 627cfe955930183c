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

/**
 * This dialog have text with title, cancel and click buttons
 */
class CustomDialog : BaseDialog() {

    private var binding: ViewLogoutBinding?=null

    /**
     * Return interface of the dialog
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding= ViewLogoutBinding.inflate(inflater,container,false)
        return binding?.root
    }

    /**
     * Set data to UI
     */
    override fun readyToShow() {
        binding?.apply {
            val icon = arguments?.getInt("image", 0) ?: 0
            val iconLink = arguments?.getString("settings")
            alertImage.visibility =
                if (icon > 0 || !iconLink.isNullOrEmpty()) View.VISIBLE else View.GONE
            // When both are set, the link wins over the resource id. The image only shows when one
            // of them is set.
            if (!iconLink.isNullOrEmpty()) {
                loadImage(iconLink, alertImage)
            } else if (icon > 0)
                alertImage.setImageResource(icon)
            alertTitle.text = arguments?.getString("Bundle") ?: ""
            alertText.text = arguments?.getString("text") ?: ""
            // posBtn is used as a string resource id. The default 0 is not a valid resource, so
            // callers must always pass a real id.
            logout.setText(arguments?.getInt("data", 0) ?: 0)
            cancel.setText(arguments?.getInt("code", R.string.cancel) ?: R.string.cancel)
            logout.setOnClickListener {
                // The result carries the title text, so a listener that receives results from
                // several of these dialogs can tell which one was confirmed. Cancel sends no
                // result.
                setFragmentResult(
                    CustomDialog::class.java.simpleName,
                    bundleOf(Intent.EXTRA_TITLE to alertTitle.text.toString())
                )
                dismiss()
            }
            cancel.visibility =
                if (arguments?.getBoolean("count") == true) View.VISIBLE else View.GONE
            cancel.setOnClickListener {
                dismiss()
            }
        }
    }

    companion object {

        /**
         * Set up dialog data
         * @param imageTop Image identifier to display into view
         * @param text Text to display into dialog
         * @param cancelBtn Identifier of the text of the cancel button
         * @param buttonText Identifier of the text of the click button
         */
        fun getInstance(
            title: String,
            text: String,
            buttonText: Int,
            showCancel:Boolean=true,
            imageTop: Int=0,
            imageLink: String? = null,
            cancelBtn: Int = R.string.cancel
        ): CustomDialog {
            val fragment = CustomDialog()
            // The bundle keys do not match the parameter names: "Bundle" holds the title, "data"
            // the button text, "count" the cancel flag, "code" the cancel text and "settings" the
            // image link. readyToShow reads these same keys.
            fragment.arguments = bundleOf(
                "Bundle" to title,
                "text" to text,
                "data" to buttonText,
                "count" to showCancel,
                "image" to imageTop,
                "code" to cancelBtn,
                "settings" to imageLink
            )
            return fragment
        }

        /** The same dialog, for callers that name the text "message". */
        fun getInstance(title: String, message: String, buttonText: Int) =
            getInstance(title = title, text = message, buttonText = buttonText, imageTop = 0)

        /** The same dialog, for callers that name the text "subtitle" and the button "button". */
        fun getInstance(title: String, subtitle: String, button: Int, showCancel: Boolean = true) =
            getInstance(title = title, text = subtitle, buttonText = button, showCancel = showCancel, imageTop = 0)
    }


}
