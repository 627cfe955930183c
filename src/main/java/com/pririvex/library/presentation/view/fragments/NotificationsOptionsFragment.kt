/*
 * Presents a small options sheet for notifications by reusing the collection options layout. It
 * hides rename, relabels edit as mark all as read and delete as clear all. Edit and delete call
 * collectionOptionSelected on the target fragment given to getInstance, passing isEdit or isDelete
 * as true. Every click then pops the back stack.
 */
package com.pririvex.library.presentation.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.pririvex.library.R
import com.pririvex.library.databinding.FragmentCollectionOptionsBinding

internal class NotificationsOptionsFragment : BaseFragment() {

    private val binding
        get() = viewBinding!! as FragmentCollectionOptionsBinding

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentCollectionOptionsBinding.inflate(inflater, container, false)
    }

    override fun getData() {}

    override fun setData(saved: Bundle?) {
        setBottomPadding = true
        binding.rename.visibility = View.GONE
        binding.edit.setText(R.string.mark_all_as_read)
        binding.edit.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_mark_as_read, 0, 0, 0)
        binding.delete.setText(R.string.clear_all)
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding.close.setOnClickListener(listener)
        binding.edit.setOnClickListener(listener)
        binding.delete.setOnClickListener(listener)
        // mainView clicks reach onClick with an id matching neither button, so they only close the
        // sheet.
        mainView?.setOnClickListener(listener)
    }

    override fun setSwipeRefreshLayout() = null

    override val setupUI = true

    override val destroyView = true

    override fun onClick(v: View?) {
        when (v?.id) {
            binding.edit.id -> {
                // If the target is missing or is not a listener, the safe cast yields null and
                // nothing is called.
                val fragment = targetFragment as? CollectionOptionsFragment.CollectionOptionsListener
                fragment?.collectionOptionSelected(-1, false, true, false)
            }
            binding.delete.id -> {
                val fragment = targetFragment as? CollectionOptionsFragment.CollectionOptionsListener
                fragment?.collectionOptionSelected(-1, true, false, false)
            }
        }
        // Runs for every click, including close, after any callback.
        baseActivity.popBackStack()
    }

    companion object {
        fun getInstance(listener: CollectionOptionsFragment.CollectionOptionsListener): NotificationsOptionsFragment {
            val fragment = NotificationsOptionsFragment()
            // The cast throws if the listener is not a BaseFragment; request code 553 is not read
            // here.
            fragment.setTargetFragment(listener as BaseFragment, 553)
            return fragment
        }
    }
}
