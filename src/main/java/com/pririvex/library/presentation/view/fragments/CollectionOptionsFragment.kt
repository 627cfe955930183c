/*
 * An options screen for one collection, offering rename, edit and delete, plus close. getInstance
 * stores the collection id as an argument and makes the caller the target fragment. setData reads
 * the id back. Each option click reports that id to the target through CollectionOptionsListener
 * with exactly one flag set.
 */
package com.pririvex.library.presentation.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.pririvex.library.databinding.FragmentCollectionOptionsBinding

internal class CollectionOptionsFragment : BaseFragment() {

    /**
     * Defaults to -1 until setData reads the "id" argument.
     */
    private var collectionId = -1L

    /**
     * Each call from onClick has exactly one of isDelete, isEdit and isRename true.
     */
    interface CollectionOptionsListener {

        /**
         * Called when an option is selected for a collection
         */
        fun collectionOptionSelected(
            id: Long,
            isDelete: Boolean, isEdit: Boolean, isRename: Boolean
        )
    }

    private val binding: FragmentCollectionOptionsBinding
        get() = viewBinding as FragmentCollectionOptionsBinding

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentCollectionOptionsBinding.inflate(inflater, container, false)
    }

    override fun getData() {
    }

    override val destroyView: Boolean get() {
        return true
    }

    override val setupUI: Boolean get() {
        return true
    }

    /**
     * The "id" key is always set by getInstance, so -1 only appears when the fragment is built
     * some other way.
     */
    override fun setData(saved: Bundle?) {
        setBottomPadding = true
        arguments?.let {
            collectionId = it.getLong("id", -1L)
        }
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding.close.setOnClickListener(listener)
        binding.rename.setOnClickListener(listener)
        binding.edit.setOnClickListener(listener)
        binding.delete.setOnClickListener(listener)
    }

    /**
     * Rename sends (false, false, true) and delete sends (true, false, false), and neither pops
     * this screen. Edit sends (false, true, false) and then pops. Any other view, such as close,
     * only pops.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            binding.rename.id -> {
                // With no target, or one that does not implement the listener, the cast gives null
                // and nothing is reported.
                val listener = targetFragment as? CollectionOptionsListener
                listener?.collectionOptionSelected(collectionId, false, false, true)
            }
            binding.edit.id -> {
                val listener = targetFragment as? CollectionOptionsListener
                listener?.collectionOptionSelected(collectionId, false, true, false)
                baseActivity.popBackStack()
            }
            binding.delete.id -> {
                val listener = targetFragment as? CollectionOptionsListener
                listener?.collectionOptionSelected(collectionId, true, false, false)
            }
            else -> {
                baseActivity.popBackStack()
            }
        }
    }

    override fun setSwipeRefreshLayout(): SwipeRefreshLayout? = null

    companion object {
        /**
         * Request code 553. Arguments are always created here, and the listener must be a
         * BaseFragment or the cast throws.
         */
        fun getInstance(
            id: Long,
            listener: CollectionOptionsListener
        ): CollectionOptionsFragment {
            val instance = CollectionOptionsFragment()
            // The target fragment is what onClick later casts back to CollectionOptionsListener.
            instance.setTargetFragment(listener as BaseFragment, 553)
            val args = Bundle()
            args.putLong("id", id)
            instance.arguments = args
            return instance
        }
    }
}
