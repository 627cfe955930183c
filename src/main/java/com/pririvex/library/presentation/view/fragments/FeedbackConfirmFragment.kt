/*
 * Shows a confirmation screen whose title and description come from the "data" and "text"
 * arguments, and pops back when the goBack button is pressed.
 */
package com.pririvex.library.presentation.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.pririvex.library.databinding.FragmentFeedbackConfirmBinding

class FeedbackConfirmFragment : BaseFragment() {

    private val binding: FragmentFeedbackConfirmBinding
        get() = viewBinding as FragmentFeedbackConfirmBinding

    override fun setSwipeRefreshLayout(): SwipeRefreshLayout? { return null }

    override val setupUI: Boolean = true

    override val destroyView: Boolean = true

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentFeedbackConfirmBinding.inflate(inflater, container, false)
    }

    override fun setData(savedInstanceState: Bundle?) {
        // Without arguments both text views keep their layout text; a missing key sets the view
        // text to null.
        arguments?.let {
            binding.successTitle.text = it.getString("data")
            binding.successDescription.text = it.getString("text")
        }
    }

    override fun setOnClickListener(clickListener: View.OnClickListener?) {
        // Only goBack gets the listener, so onClick needs no id check.
        binding.goBack.setOnClickListener(clickListener)
    }

    override fun onClick(view: View?) {
        baseActivity.popBackStack()
    }

    override fun getData() {}

    companion object {
        /**
         * Both values may be null and go into the "data" and "text" keys that setData reads.
         */
        fun getInstance(title: String?, text: String?): FeedbackConfirmFragment {
            return FeedbackConfirmFragment().apply {
                arguments = Bundle().apply {
                    putString("data", title)
                    putString("text", text)
                }
            }
        }
    }
}
