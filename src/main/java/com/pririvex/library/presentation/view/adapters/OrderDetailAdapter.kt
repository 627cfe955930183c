/*
 * Lists the product lines of an order, each showing the product name, optional property text, line
 * total, count and a product image with rounded corners. The adapter passes the click listener to
 * BaseAdapter. The image is chosen from the first variation when there is one.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pririvex.library.R
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.data.model.ProductOrder
import com.pririvex.library.utils.getCurrencyFormatted
import com.pririvex.library.utils.loadCornersImage

class OrderDetailAdapter(private val dataList: ArrayList<ProductOrder>,
                         listener: BaseAdapter.BaseItemClicked<ProductOrder>) :
    BaseAdapter<ProductOrder, ViewHolderOrderDetail>(dataList, listener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderOrderDetail {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_order_detail, parent, false)
        return ViewHolderOrderDetail(view)
    }

    override fun setHolderData(viewHolder: ViewHolderOrderDetail, position: Int) {
        val order = dataList[position]
        viewHolder.name.text = order.product?.name
        // When props exist, the subtext is shown and the name gets one line fewer (2 instead of
        // 3).
        viewHolder.subText.visibility = if (order.props != null) View.VISIBLE else View.GONE
        viewHolder.name.maxLines = if (viewHolder.subText.visibility == View.VISIBLE) 2 else 3
        viewHolder.subText.text = order.getProductProps()
        viewHolder.price.visibility = if (order.price > 0f) View.VISIBLE else View.GONE
        // The line total is unit price times count; for example, a price of 2.5 with a count of 4
        // shows the formatted 10.0. A price of zero or less hides it.
        viewHolder.price.text = getCurrencyFormatted(order.price * order.count)
        viewHolder.count.text = order.product?.getCartCount(order.count, " ")
        var url: String? = null
        // The first variation's image is preferred when the product has variations and that image
        // is non-null. Otherwise the product's own image path is used, and with neither, url stays
        // null.
        if (order.product?.hasVariations() == true &&
            order.product?.productVariations?.firstOrNull()?.singleImage != null) {
            url = order.product?.productVariations?.firstOrNull()?.singleImage?.path
        } else {
            order.product?.singleImage?.run {
                url = path
            }
        }
        // The product transformation from AppSettings is applied along with the shared view_radius
        // corner size.
        loadCornersImage(url, viewHolder.image, AppSettings.getTransformationProduct(),
            viewHolder.image.context.resources.getDimensionPixelOffset(R.dimen.view_radius))
    }
}
