/*
 * Shows the cart's gift products as rows with an image, a name and a gift caption. Tapping
 * anywhere on a row calls onProductClicked on the same CartActionListener interface CartAdapter
 * uses. Each bind attaches a listener that holds the product and a weak reference to the adapter,
 * so clicks are dropped once the adapter has been collected.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pririvex.library.R
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.data.model.Product
import com.pririvex.library.utils.loadCornersImage
import java.lang.ref.WeakReference

class CartGiftAdapter(
        private val dataList: ArrayList<Product>,
        private val cartListener: CartAdapter.CartActionListener
) : BaseAdapter<Product, CartGiftAdapter.ViewHolderGift>(dataList) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolderGift(
        LayoutInflater.from(parent.context).inflate(R.layout.item_cart_gift, parent, false)
    )

    override fun setHolderData(viewHolder: ViewHolderGift, position: Int) {
        val product = dataList[position]

        // The whole row is the only click target, so the listener needs no view-id dispatch.
        viewHolder.itemView.setOnClickListener(CustomClickListener(WeakReference(this@CartGiftAdapter), product))

        viewHolder.name.text = product.name
        // A null or blank giftLabel, such as "  ", falls back to the as_gift string resource.
        if (product.giftLabel.isNullOrBlank()) {
            viewHolder.giftView.setText(R.string.as_gift)
        } else {
            viewHolder.giftView.text = product.giftLabel
        }

        val url = product.singleImage?.path
        // Gift images always load with rounded corners, whatever imageDisplayModelInProducts is
        // set to, unlike CartAdapter.
        loadCornersImage(url, viewHolder.image, AppSettings.transformationProduct, viewHolder.image.resources.getDimensionPixelOffset(R.dimen.view_radius))
    }

    private class CustomClickListener(private val weakRef: WeakReference<CartGiftAdapter>,
                                      private val product: Product) : View.OnClickListener {
        override fun onClick(v: View?) {
            weakRef.get()?.let { adapter ->
                adapter.cartListener.onProductClicked(product)
            }
        }
    }

    /**
     * An inner class, so each holder keeps a reference to its adapter. Its three views are looked
     * up once when the holder is created and reused on every bind.
     */
    inner class ViewHolderGift(convertView: View) : RecyclerView.ViewHolder(convertView) {
        val image: ImageView = convertView.findViewById(R.id.image)
        val name: TextView = convertView.findViewById(R.id.name)
        val giftView: TextView = convertView.findViewById(R.id.giftView)
    }
}
