/*
 * A form for naming a collection, used both to create one and to edit an existing one. getInstance
 * stores the id and current name as arguments and makes the caller the target fragment. setData
 * reads them back, picks the "new" or "edit" wording, fills the field and opens the keyboard. On
 * save, a non-blank name goes back to the target through NewCollectionListener before the screen
 * is popped.
 */
package com.pririvex.library.presentation.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.pririvex.library.R
import com.pririvex.library.databinding.FragmentCollectionCreateBinding
import com.pririvex.library.utils.hideSoftKeyboard
import com.pririvex.library.utils.openKeyboard
import com.pririvex.library.utils.showErrorAlert

internal class CollectionCreateFragment : BaseFragment() {

    /**
     * Stays -1 when there are no arguments, and is then passed to the listener as -1 unchanged.
     */
    private var collectionId = -1L

    /**
     * Implemented by the fragment that opens this screen, which getInstance registers as the
     * target fragment.
     */
    interface NewCollectionListener {

        /**
         * Add new collection name
         */
        fun addNewCollection(id: Long, name: String)
    }

    private val binding: FragmentCollectionCreateBinding
        get() = viewBinding as FragmentCollectionCreateBinding

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentCollectionCreateBinding.inflate(inflater, container, false)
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
     * A blank or missing "data" value selects the new_collection strings, otherwise
     * edit_collection. For example, "Books" gives the edit title and a field prefilled with
     * "Books", while "" gives the new title and an empty field but still stores the id.
     */
    override fun setData(saved: Bundle?) {
        setBottomPadding = true
        arguments?.let {
            collectionId = it.getLong("id", -1L)
            val data = it.getString("data")

            binding.collectionTitle.setText(
                if (data.isNullOrBlank()) R.string.new_collection
                else R.string.edit_collection
            )

            binding.nameInput.setHint(
                if (data.isNullOrBlank()) R.string.new_collection
                else R.string.edit_collection
            )

            // Unlike the two calls above, this hint is resolved to text with getString before it
            // is set.
            binding.nameValue.setHint(
                baseActivity.getString(
                    if (data.isNullOrBlank()) R.string.new_collection
                    else R.string.edit_collection
                )
            )

            if (!data.isNullOrBlank()) {
                binding.nameValue.setText(data)
            }
        }
        // Runs even when there are no arguments, so the inner edit text always takes focus with
        // the keyboard shown.
        openKeyboard(binding.nameValue.editTextView)
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding.close.setOnClickListener(listener)
        binding.save.setOnClickListener(listener)
    }

    /**
     * Every click except save, including close, only pops the back stack. A blank name on save
     * shows an alert and returns before the pop, so the screen stays open.
     */
    override fun onClick(v: View?) {
        if (v?.id == binding.save.id) {
            if (binding.nameValue.text.isBlank()) {
                baseActivity.showErrorAlert(baseActivity.getString(R.string.enter_collection_name))
                return
            }
            baseActivity.hideSoftKeyboard()
            // The as? cast yields null when there is no target or it does not implement the
            // interface, and then no name is reported.
            val listener = targetFragment as? NewCollectionListener
            listener?.addNewCollection(collectionId, binding.nameValue.text)
        }
        baseActivity.popBackStack()
    }

    override fun setSwipeRefreshLayout(): SwipeRefreshLayout? = null

    companion object {
        /**
         * Arguments are only created when name is non-null. A null name leaves the fragment
         * without arguments, so the whole setData block is skipped and collectionId stays -1.
         */
        fun getInstance(
            id: Long, name: String?,
            listener: NewCollectionListener
        ): CollectionCreateFragment {
            val instance = CollectionCreateFragment()
            // Request code 456. The listener must also be a BaseFragment, or this cast throws
            // ClassCastException.
            instance.setTargetFragment(listener as BaseFragment, 456)
            name?.let {
                val args = Bundle()
                args.putLong("id", id)
                args.putString("data", name)
                instance.arguments = args
            }
            return instance
        }
    }
}
