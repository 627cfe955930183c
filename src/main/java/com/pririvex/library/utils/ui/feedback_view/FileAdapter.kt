/*
 * Binds ProductFile entries to item_file rows that show each filename. Each row's remove icon
 * reports its item and position back through BaseAdapter's click listener.
 */
package com.pririvex.library.utils.ui.feedback_view

import android.view.LayoutInflater
import android.view.ViewGroup
import com.pririvex.library.R
import com.pririvex.library.data.model.ProductFile
import com.pririvex.library.presentation.view.adapters.BaseAdapter
import java.lang.ref.WeakReference

class FileAdapter(private val dataList: List<ProductFile>, listener: BaseAdapter.BaseItemClicked<ProductFile>) :
    BaseAdapter<ProductFile, ViewHolderFile>(dataList, listener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolderFile(
        LayoutInflater.from(parent.context).inflate(R.layout.item_file, parent, false)
    )

    override fun setHolderData(viewHolder: ViewHolderFile, position: Int) {
        val item = dataList[position]
        // Clears any click listener left on a recycled row, so only the remove icon reacts.
        viewHolder.itemView.setOnClickListener(null)
        // The listener holds the adapter through a WeakReference.
        viewHolder.fileRemove.setOnClickListener(BaseAdapter.ItemClickListener(WeakReference(this), item, position))
        viewHolder.fileName.text = item.filename
    }
}
