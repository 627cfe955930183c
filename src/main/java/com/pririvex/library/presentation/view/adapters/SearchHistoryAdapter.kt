/*
 * Shows past search hints as rows with a title, using view binding instead of findViewById-style
 * holders. The holder is an inner class, and setHolderData passes each item to its bind method;
 * the click listener goes to BaseAdapter unchanged.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pririvex.library.data.model.SearchHint
import com.pririvex.library.databinding.ItemSearchHistoryBinding

internal class SearchHistoryAdapter(
    private val dataList: ArrayList<SearchHint>,
    listener: BaseItemClicked<SearchHint>
) : BaseAdapter<SearchHint, SearchHistoryAdapter.ViewHolderSearchHistory>(dataList, listener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderSearchHistory {
        // Inflates against the parent without attaching it, as RecyclerView adds the view itself.
        val itemView = ItemSearchHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolderSearchHistory(itemView)
    }

    override fun setHolderData(viewHolder: ViewHolderSearchHistory, position: Int) {
        val item = dataList[position]
        viewHolder.bind(item)
    }

    /**
     * Being inner, each holder keeps a reference to the adapter that created it.
     */
    inner class ViewHolderSearchHistory(
        private val binding: ItemSearchHistoryBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Only the hint's name is shown; no other field of SearchHint is used.
         */
        fun bind(item: SearchHint) {
            binding.title.text = item.name
        }

    }
}
