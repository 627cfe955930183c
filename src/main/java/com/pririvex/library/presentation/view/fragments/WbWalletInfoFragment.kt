/*
 * Shows a one-button alert screen, reusing the logout layout, which the user confirms to leave.
 * While its view exists, it is the activity's back-pressed listener with an empty handler. The
 * confirm button posts an empty fragment result under the class's simple name and pops the back
 * stack, so the caller can react to the confirmation.
 */
package com.pririvex.library.presentation.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.pririvex.library.R
import com.pririvex.library.databinding.ViewLogoutBinding
import com.pririvex.library.presentation.view.activities.helper.BackPressedListener

@Keep
class WbWalletInfoFragment : BaseFragment(), BackPressedListener {

    private val binding get() = viewBinding as ViewLogoutBinding
    override val setupUI get() = false
    override val destroyView get() = true
    override fun getData() {}

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        ViewLogoutBinding.inflate(inflater, container, false)

    override fun onDestroyView() {
        // Cleared before super.onDestroyView so the activity no longer holds this fragment as its
        // listener once the view is gone.
        baseActivity.setBackPressedListener(null)
        super.onDestroyView()
    }

    override fun setData(saved: Bundle?) {
        baseActivity.setBackPressedListener(this)
        setBottomPadding = true

        binding.apply {
            alertShadow.isVisible = true
            alertImage.isVisible = true
            alertImage.setImageResource(R.drawable.ic_wb_alert)
            alertTitle.text = baseActivity.getString(R.string.wb_alert_title)
            alertText.text = baseActivity.getString(R.string.wb_alert_text)
            // The logout button is relabelled as confirm and cancel is hidden, leaving one action.
            logout.setText(R.string.confirm)
            cancel.isVisible = false
        }
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding.logout.setOnClickListener(listener)
    }

    override fun onBackPressed() {}

    override fun onClick(v: View?) {
        if (v?.id == binding.logout.id) {
            // The result key is the string "WbWalletInfoFragment"; listeners must use that exact
            // string, and renaming the class changes it.
            baseActivity.supportFragmentManager.setFragmentResult(javaClass.simpleName, bundleOf("data" to ""))
            baseActivity.popBackStack()
        }
    }

    override fun setSwipeRefreshLayout(): SwipeRefreshLayout? {
        return null
    }

    companion object {
        fun getInstance() = WbWalletInfoFragment()
    }
}
