/*
 * Shows document groups, each as a titled row holding its own horizontal list of files. Every bind
 * builds a new layout manager and a new ProductFileAdapter for the row. The same filesListener is
 * handed to every nested adapter.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.pririvex.library.R
import com.pririvex.library.data.model.DocumentMain
import com.pririvex.library.data.model.ProductFile
import java.util.ArrayList

class ProductDocumentsAdapter(
    private val dataList: ArrayList<DocumentMain> = arrayListOf(),
    private val filesListener: BaseItemClicked<ProductFile>?
) : BaseAdapter<DocumentMain, ViewHolderProductsRelated>(dataList) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderProductsRelated {
        val v =
            LayoutInflater.from(parent.context).inflate(R.layout.item_products_related, parent, false)
        return ViewHolderProductsRelated(v)
    }

    override fun setHolderData(viewHolder: ViewHolderProductsRelated, position: Int) {
        val data = dataList[position]
        // A missing group or label shows an empty title.
        viewHolder.pageTitle.text = data.group?.label.orEmpty()
        viewHolder.pageItems.layoutManager =
            LinearLayoutManager(viewHolder.pageItems.context, LinearLayoutManager.HORIZONTAL, false)
        val margin = viewHolder.pageTitle.resources.getDimensionPixelOffset(R.dimen.base_margin)
        viewHolder.pageItems.setPadding(margin, 0, margin, 0)
        // A group with null files gets an empty nested list instead of having no adapter.
        viewHolder.pageItems.adapter = ProductFileAdapter(data.files ?: arrayListOf(), filesListener)
        viewHolder.pageItems.isVisible = true
    }
}
