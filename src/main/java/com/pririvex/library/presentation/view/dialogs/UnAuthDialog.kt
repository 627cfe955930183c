/*
 * Offers a choice between checkout and sign-in and reports it to the parent through the fragment
 * result API.
 */
package com.pririvex.library.presentation.view.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.pririvex.library.databinding.ViewUnAuthBinding

internal class UnAuthDialog : BaseDialog() {
    private var binding: ViewUnAuthBinding? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        ViewUnAuthBinding.inflate(inflater, container, false).also {
            binding = it
            return it.root
        }
    }

    override fun readyToShow() {
        binding?.openCheckout?.setOnClickListener {
            // The result key is this class's simple name; "data" is false for checkout and true
            // for sign-in.
            setFragmentResult(UnAuthDialog::class.java.simpleName, bundleOf("data" to false))
            dismiss()
        }

        binding?.openAuth?.setOnClickListener {
            setFragmentResult(UnAuthDialog::class.java.simpleName, bundleOf("data" to true))
            dismiss()
        }

        // Closing dismisses without posting any result.
        binding?.close?.setOnClickListener {
            dismiss()
        }
    }
}
