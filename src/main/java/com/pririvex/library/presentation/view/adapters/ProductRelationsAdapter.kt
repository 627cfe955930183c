/*
 * Shows related products in one of two row styles chosen by type. Type 1 inflates the image layout
 * and hides the text, type 0 hides the image, and the row whose product id equals currentProductId
 * is marked active. Each row's image is either tinted with the item's colorInt or, when that is
 * null, loaded from the product's image path.
 */
package com.pririvex.library.presentation.view.adapters

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.pririvex.library.R
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.data.model.ProductRelations
import com.pririvex.library.utils.loadCornersImage
import java.util.ArrayList

internal class ProductRelationsAdapter(
    private val dataList: ArrayList<ProductRelations> = arrayListOf(),
    private val type: Int,
    listener: BaseItemClicked<ProductRelations>,
    private var currentProductId: Long
) : BaseAdapter<ProductRelations, ProductRelationsAdapter.ViewHolderProductRelations>(dataList, listener) {

    inner class ViewHolderProductRelations(convertView: View) : RecyclerView.ViewHolder(convertView) {
        val text: TextView = convertView.findViewById(R.id.text)
        val image: ImageView = convertView.findViewById(R.id.image)
        /**
         * This is nullable because findViewById returns null when the inflated layout lacks the
         * view, and the ?. calls below then do nothing.
         */
        val checkmark: ImageView? = convertView.findViewById(R.id.checkmark)
        val checkLayout: View? = convertView.findViewById(R.id.checkout_layout)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderProductRelations {
        val v = LayoutInflater.from(parent.context)
            .inflate(if (type == 1) R.layout.item_product_relations_image else R.layout.item_product_relations, parent, false)
        return ViewHolderProductRelations(v)
    }

    override fun setHolderData(viewHolder: ViewHolderProductRelations, position: Int) {
        val data = dataList[position]
        // A relation with no product compares against null, so it is never active.
        val isActive = currentProductId == data.product?.id
        viewHolder.text.text = data.label
        // Any type other than 0 or 1 leaves both the text and the image visible, using the
        // non-image layout.
        viewHolder.text.isGone = type == 1
        viewHolder.image.isGone = type == 0
        viewHolder.checkmark?.isVisible = isActive
        viewHolder.checkLayout?.setBackgroundResource(
            if (isActive) R.drawable.background_interval_active
            else R.drawable.background_interval
        )
        // When colorInt is set, the image is only tinted and nothing is loaded. let returns
        // non-null Unit here, so the product image loads only when colorInt is null.
        data.colorInt?.let { viewHolder.image.imageTintList = ColorStateList.valueOf(it) }
            ?: run {
                // Clearing the tint stops a recycled holder that was tinted for an earlier row
                // from tinting the loaded image.
                viewHolder.image.imageTintList = null
                loadCornersImage(data.product?.image?.path, viewHolder.image, AppSettings.transformationProduct)
            }
    }
}
