/*
 * Binds favourite products into swipeable rows that reuse the cart row holder, showing name,
 * variant text, quantity, total price, image and an optional stock count. Each bind gives the
 * row's clickable views one shared listener that holds the adapter weakly. That listener forwards
 * a view-specific action, with the product and its bound position, to the cart listener. Changing
 * isEditMode rebinds every row, which toggles the selection indicator and passes the flag to the
 * swipe layout's drag lock.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.pririvex.library.R
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.data.model.Product
import com.pririvex.library.utils.getCurrencyFormatted
import com.pririvex.library.utils.loadCornersImage
import java.lang.ref.WeakReference

class FavoritesAdapter(private val dataList: ArrayList<Product>,
                       private val cartListener: CartAdapter.CartActionListener,
                       editMode: Boolean,
                       private val width: Int)
    : BaseAdapter<Product, ViewHolderCart>(dataList) {

    /**
     * The setter calls notifyDataSetChanged, so all visible rows rebind with the new selection
     * visibility and drag lock; assigning the current value still causes a full rebind.
     */
    var isEditMode: Boolean = editMode
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderCart {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_favorites, parent, false)
        return ViewHolderCart(itemView)
    }

    override fun setHolderData(viewHolder: ViewHolderCart, position: Int) {
        val product = dataList[position]

        // A recycled row may have been left swiped open for another product, so it is closed
        // before being reused.
        viewHolder.swipeLayout?.close(false)
        viewHolder.swipeLayout?.setLockDrag(isEditMode)
        viewHolder.selection?.visibility = if (isEditMode) View.VISIBLE else View.GONE
        viewHolder.swipeLayout?.layoutParams?.width = width

        // Product and position are captured at bind time, so callbacks carry the index from the
        // last bind; rows must be rebound after the list changes. The weak reference means a click
        // does nothing once the adapter has been collected.
        val listener = CustomClickListener(WeakReference(this), product, position)
        viewHolder.count.setOnClickListener(listener)
        viewHolder.plus.setOnClickListener(listener)
        viewHolder.minus.setOnClickListener(listener)
        viewHolder.remove?.setOnClickListener(listener)
        viewHolder.moveTo?.setOnClickListener(listener)
        viewHolder.addTo?.setOnClickListener(listener)
        viewHolder.name.setOnClickListener(listener)
        viewHolder.image.setOnClickListener(listener)
        viewHolder.subText.setOnClickListener(listener)
        viewHolder.selection?.setOnClickListener(listener)

        viewHolder.name.text = product.name
        viewHolder.subText.visibility = if (product.filterName.isNullOrBlank()) View.GONE else View.VISIBLE
        viewHolder.subText.text = product.filterName
        viewHolder.count.text = product.getCartCount(product.favoriteCount)
        viewHolder.addTo?.visibility = if (product.price > 0) View.VISIBLE else View.GONE
        // Shows the total, not the unit price: price 250 with favoriteCount 3 formats 750. A price
        // of zero or less blanks the text and hides the add button.
        viewHolder.price.text = if (product.price > 0) {
            getCurrencyFormatted(product.price * product.favoriteCount, true)
        } else {
            ""
        }

        loadCornersImage(product.singleImage?.path, viewHolder.image, AppSettings.transformationProduct,
                viewHolder.image.resources.getDimensionPixelOffset(R.dimen.view_radius))

        // When the setting is off, the stock view is not touched and keeps whatever the layout or
        // a previous bind left in it.
        if (AppSettings.productCount) {
            viewHolder.storeCount?.let { storeCount ->
                // Highlight the stock count when fewer items are in stock than requested
                if (product.storeCount < product.favoriteCount) {
                    // For example, storeCount 2 with favoriteCount 5 takes this branch and turns
                    // the text red.
                    product.setStoreCount(storeCount, false, true)
                    storeCount.setTextColor(ContextCompat.getColor(viewHolder.count.context, R.color.colorRed))
                } else {
                    product.setStoreCount(storeCount, false)
                }
            }
        }

        // The selected state is drawn on every bind, although the indicator is visible only in
        // edit mode.
        viewHolder.selection?.setImageResource(if (product.selected) R.drawable.ic_radio_check else R.drawable.ic_radio_uncheck)
    }

    private class CustomClickListener(private val weakRef: WeakReference<FavoritesAdapter>,
                                      private val product: Product,
                                      private val position: Int
    ) : View.OnClickListener {

        /**
         * Ids without a branch, such as the name, image and subtext, and a null view all fall
         * through to onProductClicked.
         */
        override fun onClick(v: View?) {
            weakRef.get()?.cartListener?.run {
                when (v?.id) {
                    R.id.count -> onProductCountClicked(product, position)
                    R.id.selection -> onProductSelected(product, position)
                    R.id.moveTo -> onProductMoveTo(product)
                    R.id.plus -> onProductPlus(product, position)
                    R.id.minus -> onProductMinus(product, position)
                    R.id.addToCart -> addProductToCart(product)
                    R.id.remove -> onProductRemoved(product, position)
                    else -> onProductClicked(product)
                }
            }
        }
    }
}
