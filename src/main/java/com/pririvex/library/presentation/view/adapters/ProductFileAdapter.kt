/*
 * Shows a list of product files with their names and sizes, and passes productsListener to the
 * base adapter.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.pririvex.library.R
import com.pririvex.library.data.model.ProductFile
import com.pririvex.library.utils.getFinalByteCount
import java.util.ArrayList

internal class ProductFileAdapter(
    private val dataList: ArrayList<ProductFile> = arrayListOf(),
    productsListener: BaseItemClicked<ProductFile>?
) : BaseAdapter<ProductFile, ViewHolderProductFile>(dataList, productsListener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderProductFile {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_product_file, parent, false)
        return ViewHolderProductFile(v)
    }

    override fun setHolderData(viewHolder: ViewHolderProductFile, position: Int) {
        val data = dataList[position]
        viewHolder.fileSize.text =
            if (data.size > 0) getFinalByteCount(data.size) else ""
        viewHolder.fileName.text = data.filename
    }
}
