/*
 * Binds cart products into rows showing name, filter subtitle, quantity, stock, labels, prices and
 * image, and dims rows for unavailable products. Every tap on a row goes through one click
 * listener per bind, which forwards to CartActionListener, and the optional overflow button opens
 * a popup with delete, favorite toggle and disassemble actions. Favorite state lives in favItems,
 * filled once in init from DataManager for the products present at construction, then read and
 * updated by the popup. What is shown depends on the AppSettings flags productCount, hasFavorites
 * and imageDisplayModelInProducts.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.core.content.ContextCompat
import com.pririvex.library.R
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.data.database.CENTER_FIT
import com.pririvex.library.data.database.DataManager
import com.pririvex.library.data.database.EventsManager
import com.pririvex.library.data.model.Product
import com.pririvex.library.utils.DEFAULT_FAV_ID
import com.pririvex.library.utils.loadCornersImage
import com.pririvex.library.utils.loadImage
import com.pririvex.library.utils.ui.LabelView
import java.lang.ref.WeakReference

class CartAdapter(
        private val dataList: ArrayList<Product>,
        private val cartListener: CartActionListener
) : BaseAdapter<Product, ViewHolderCart>(dataList) {

    /**
     * Used as a set of favorite product ids; each key maps to the same id as its value.
     */
    private var favItems: HashMap<Long, Long> = hashMapOf()

    init {
        // The ids are joined with joinToString's default ", " separator, so products 5 and 9 give
        // "5, 9". Products added to the list later are not looked up.
        addFavItems(DataManager.getFavorites(ids = dataList.map { it.id }.joinToString()))
    }

    private fun addFavItems(items: Collection<Long>) {
        items.forEach {
            favItems[it] = it
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolderCart(
        LayoutInflater.from(parent.context).inflate(R.layout.item_cart, parent, false)
    )

    override fun setHolderData(viewHolder: ViewHolderCart, position: Int) {
        val product = dataList[position]

        // The listener captures the product and its position at bind time, together with a weak
        // reference to the adapter.
        val listener = CustomClickListener(WeakReference(this@CartAdapter), product, position)
        viewHolder.count.setOnClickListener(listener)
        viewHolder.plus.setOnClickListener(listener)
        viewHolder.minus.setOnClickListener(listener)
        viewHolder.name.setOnClickListener(listener)
        viewHolder.image.setOnClickListener(listener)
        viewHolder.subText.setOnClickListener(listener)
        // openMore and several other holder views are nullable and accessed with safe calls, so
        // layouts without them still bind.
        viewHolder.openMore?.setOnClickListener(listener)

        viewHolder.name.text = product.name
        // INVISIBLE rather than GONE keeps the subtitle's space in the row when there is no filter
        // name.
        viewHolder.subText.visibility = if (product.filterName.isNullOrBlank()) View.INVISIBLE else View.VISIBLE
        viewHolder.subText.text = product.filterName
        viewHolder.count.text = product.getCartCount(separator = " ")
        viewHolder.storeCountLayout?.visibility = if (AppSettings.productCount
            && product.isAvailable() && product.storeCount > 0
        ) View.VISIBLE else View.GONE

        // A product counts as unavailable if isAvailable is false or, when stock counting is on,
        // its store count is 0 or less. For example, with productCount on and storeCount 0 the row
        // is drawn at 0.5 alpha; with productCount off only isAvailable matters.
        val isUnAvailable = !(product.isAvailable()
            && (!AppSettings.productCount || product.storeCount > 0.0f))

        if (product.hasLabel()) {
            // Old label views are cleared first because row views are recycled and would otherwise
            // pile up labels.
            viewHolder.labels?.removeAllViews()
            // Only the first element of the pair returned by getLabels is displayed.
            product.getLabels().first.forEach { labelItem ->
                viewHolder.labels?.context?.let {
                    viewHolder.labels?.addView(LabelView(it).apply { setView(labelItem) })
                }

            }
            viewHolder.labels?.visibility = View.VISIBLE
        } else {
            viewHolder.labels?.visibility = View.GONE
        }

        if (AppSettings.productCount) {
            viewHolder.storeCount?.let {
                // When the cart asks for more than is in stock (stock 2, cart 3), setStoreCount is
                // called with the extra true flag and the text turns red.
                if (product.storeCount < product.cartCount) {
                    product.setStoreCount(it, false, true)
                    it.setTextColor(ContextCompat.getColor(viewHolder.count.context, R.color.colorRed))
                } else {
                    product.setStoreCount(it, false)
                }
            }
        }

        viewHolder.itemView.alpha = if (isUnAvailable) 0.5f else 1f
        // A price of 0 or less shows empty text.
        viewHolder.price.text = if (product.price > 0) product.getPrice() else ""
        viewHolder.oldPrice?.text = product.getOldPrice(product.cartCount)
        viewHolder.oldPrice?.visibility = if (!product.hasOldPrice()) View.GONE else View.VISIBLE
        viewHolder.pricePerUnit?.text = product.getPricePerUnit()

        // CENTER_FIT loads the image plainly; any other mode loads it with rounded corners of
        // view_radius.
        if (AppSettings.imageDisplayModelInProducts == CENTER_FIT) {
            val imagePath = product.singleImage?.path
            loadImage(imagePath, viewHolder.image, AppSettings.transformationProduct)
        } else {
            val url = product.singleImage?.path
            loadCornersImage(url, viewHolder.image, AppSettings.transformationProduct, viewHolder.image.resources.getDimensionPixelOffset(R.dimen.view_radius))
        }
    }

    private class CustomClickListener(private val weakRef: WeakReference<CartAdapter>,
                                      private val product: Product, private val position: Int) : View.OnClickListener {
        override fun onClick(v: View?) {
            weakRef.get()?.let { adapter ->
                when (v?.id) {
                    R.id.plus -> {
                        // Plus is ignored for unavailable products, but minus and count taps are
                        // forwarded regardless of availability.
                        if (product.isAvailable()) {
                            adapter.cartListener.onProductPlus(product, position)
                        }
                    }
                    R.id.minus -> adapter.cartListener.onProductMinus(product, position)
                    R.id.count -> adapter.cartListener.onProductCountClicked(product, position)
                    R.id.openMore -> adapter.showPopupMenu(v!!, product, position)
                    else -> adapter.cartListener.onProductClicked(product)
                }
            }
        }
    }

    private fun showPopupMenu(v: View, product: Product, position: Int) {
        val popup = PopupMenu(v.context, v).apply {
            menu.add(0, 0, 0, v.context.getString(R.string.delete))
        }
        // Favorite state is read when the menu opens and captured in isChecked; isCheckedFav below
        // is read again at click time.
        val isChecked = favItems.containsKey(product.id)
        if (AppSettings.hasFavorites) {
            popup.menu.add(0, 1, 1, v.context.getString(if (isChecked) R.string.remove_from_favorities else R.string.add_to_favorities))
        }

        if (product.canDisassembledSet) {
            popup.menu.add(0, 2, 2, v.context.getString(R.string.disassemble))
        }

        // Menu item ids: 0 - delete, 1 - toggle favorite, 2 - disassemble set
        popup.setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
            override fun onMenuItemClick(item: MenuItem?): Boolean {
                when(item?.itemId) {
                    0 -> cartListener.onProductRemoved(product, position)
                    1 -> {
                        val isCheckedFav = favItems.containsKey(product.id)
                        // The local map is toggled from the state at menu open. DataManager gets
                        // an add when the id was absent at click time: favoriteCount is set to 1
                        // and an ACTION_ADD_TO_FAVORITE event with source "CART" is logged. It
                        // gets a removal when the id was marked at open.
                        if (!isChecked) {
                            favItems[product.id] = product.id
                        } else {
                            favItems.remove(product.id)
                        }
                        if (!isCheckedFav) {
                            product.favoriteCount = 1.0f
                            DataManager.manageProductInFavorite(DEFAULT_FAV_ID, product, !isChecked)

                            val json = EventsManager.getSourceLangJson("CART")
                            json.put("ID", product.id)
                            json.put("NAME", product.name)
                            EventsManager.logEvent("ACTION_ADD_TO_FAVORITE", json)
                        } else if (isChecked) {
                            DataManager.manageProductInFavorite(DEFAULT_FAV_ID, product, false)
                        }
                        // The row is rebound so it reflects the new favorite state.
                        notifyItemChanged(position)
                    }
                    2 -> {
                        cartListener.onProductDisassemble(product)
                    }
                    else -> return false
                }
                return true
            }
        })
        popup.show()
    }

    /**
     * Callbacks from the cart rows; CartGiftAdapter uses the same interface for gift rows.
     */
    interface CartActionListener {
        fun onProductRemoved(product: Product, position: Int)
        fun onProductMoveTo(product: Product)
        fun onProductDisassemble(product: Product)
        fun onProductPlus(product: Product, position: Int)
        fun onProductMinus(product: Product, position: Int)
        fun onProductCountClicked(product: Product, position: Int)
        fun onProductClicked(product: Product)
        fun addProductToCart(product: Product)
        fun onProductSelected(product: Product, position: Int)
    }
}
