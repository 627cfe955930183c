/*
 * Lists favourite collections and works in two modes, chosen by whether a target fragment was set.
 * In browse mode a tapped collection opens FavoritesFragment. In picker mode a tap only marks it
 * in the adapter, and the "selected" or "outList" button sends an id back to the target through
 * CollectionSelectedListener before popping. New and renamed collections go through
 * CollectionCreateFragment, which calls back addNewCollection. Deletion waits for a CustomDialog
 * result on the child fragment manager.
 */
package com.pririvex.library.presentation.view.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.pririvex.library.R
import com.pririvex.library.data.database.DataManager
import com.pririvex.library.data.model.FavCollection
import com.pririvex.library.databinding.FragmentFavoritesCollectionsBinding
import com.pririvex.library.presentation.view.adapters.CollectionAdapter
import com.pririvex.library.presentation.view.adapters.CollectionAdapter.CollectionActionListener
import com.pririvex.library.presentation.view.dialogs.CustomDialog
import com.pririvex.library.presentation.view.fragments.CollectionCreateFragment.NewCollectionListener

class FavoritesCollectionsFragment : BaseFragment(), CollectionActionListener, NewCollectionListener {

    private val binding: FragmentFavoritesCollectionsBinding
        get() = viewBinding as FragmentFavoritesCollectionsBinding

    override fun setSwipeRefreshLayout(): SwipeRefreshLayout? { return null }

    override val setupUI: Boolean = true

    override val destroyView: Boolean = true

    private lateinit var adapter: CollectionAdapter

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentFavoritesCollectionsBinding.inflate(inflater, container, false)
    }

    override fun setData(savedInstanceState: Bundle?) {
        setBottomPadding = true
        // "data" is the id of a collection to leave out of the list; 0 means none.
        val data = arguments?.getLong("data") ?: 0L

        binding.collectionTitle.setText(if(targetFragment == null) R.string.collections else R.string.move_to)
        binding.selected.visibility = if(targetFragment != null) View.VISIBLE else View.GONE
        binding.collections.animation = null
        binding.collections.layoutManager = LinearLayoutManager(baseActivity)
        // Drops the excluded collection, e.g. data 5 hides the collection with id 5; the second
        // argument puts the adapter in picker mode when a target exists.
        adapter = CollectionAdapter(
            DataManager.getCollections().filter { it.id != data }.toMutableList(),
            targetFragment != null,
            this,
            false
        )
        binding.collections.adapter = adapter
        // outList is offered only when a collection id was passed in.
        binding.outList.visibility = if (data == 0L) View.GONE else View.VISIBLE
    }

    override fun setOnClickListener(clickListener: View.OnClickListener?) {
        binding.newList.setOnClickListener(clickListener)
        binding.outList.setOnClickListener(clickListener)
        binding.selected.setOnClickListener(clickListener)
        // Clicks on rootContainer reach the else branch in onClick and pop the fragment.
        binding.rootContainer.setOnClickListener(clickListener)
    }

    override fun onClick(view: View?) {
        when(view?.id) {
            binding.selected.id -> {
                // With nothing selected no id is reported, but the fragment still pops.
                adapter.getSelected()?.let { (targetFragment as? CollectionSelectedListener)?.collectionSelected(it.id) }
                baseActivity.popBackStack()
            }
            binding.outList.id -> {
                (targetFragment as? CollectionSelectedListener)?.collectionSelected(0)
                baseActivity.popBackStack()
            }
            // A new collection is requested with id -1 and no name; this fragment receives the
            // result through addNewCollection.
            binding.newList.id -> baseActivity.addFragment(CollectionCreateFragment.getInstance(-1, null, this))
            else -> baseActivity.popBackStack()
        }
    }

    /**
     * Saves through DataManager.addEditCollection, reloads the adapter with every collection, then
     * selects the one matching the returned id if it is present.
     */
    override fun addNewCollection(id: Long, name: String) {
        val newId = DataManager.addEditCollection(id, name)
        adapter.setAll(DataManager.getCollections())
        adapter.all.firstOrNull { it.id == newId }?.let { adapter.updateSelected(it) }
    }

    override fun getData() {}

    override fun onCollectionRename(item: FavCollection, position: Int) {
        collectionActionSelected(item.id, isRename = true, name = item.name)
    }

    override fun onCollectionRemoved(item: FavCollection, position: Int) {
        collectionActionSelected(item.id, isDelete = true, name = item.name)
    }

    override fun onCollectionClicked(item: FavCollection) {
        if(targetFragment == null)
            baseActivity.replaceFragment(FavoritesFragment.getInstance(item.name, true, item.id))
        else adapter.updateSelected(item)
    }

    private fun collectionActionSelected(id: Long, isDelete: Boolean = false, isRename: Boolean = false, name: String? = null) {
        if(isDelete) {
            // The "#0#" placeholder in the prompt is replaced by the collection name, or by an
            // empty string when the name is null.
            val text = baseActivity.getString(R.string.remove_collection_favorite).replace("#0#", name ?: "")
            // Deletes only when the dialog result carries an EXTRA_TITLE equal to the prompt text;
            // the listener is tied to this fragment's lifecycle under the "CustomDialog" key.
            childFragmentManager.setFragmentResultListener("CustomDialog", this) { _, result ->
                val title = result.getString(Intent.EXTRA_TITLE)
                if(title == text) DataManager.deleteCollection(id)
            }
            CustomDialog.getInstance(text,"", R.string.delete).show(childFragmentManager, "CustomDialog")
        } else if(isRename) baseActivity.addFragment(CollectionCreateFragment.getInstance(id, name ?: "", this))
    }

    /**
     * Implemented by the calling fragment to receive the chosen collection id.
     */
    interface CollectionSelectedListener {
        fun collectionSelected(item: Long)
    }

    companion object {
        fun getInstance(category: Long, listener: CollectionSelectedListener?): FavoritesCollectionsFragment {
            return FavoritesCollectionsFragment().apply {
                arguments = Bundle().apply {
                    putLong("data", category)
                }
                // A listener that is not a BaseFragment leaves the target null, which puts the
                // fragment in browse mode; 109 is the request code.
                setTargetFragment(listener as? BaseFragment, 109)
            }
        }

    }
}
