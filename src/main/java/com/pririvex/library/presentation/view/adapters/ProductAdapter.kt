/*
 * Shows a list of products in a RecyclerView and lets each row change the product's cart quantity
 * or favorite state in place. The adapter keeps two local caches, cartItems (loaded from
 * DataManager) and favItems (product ids), and reads them on each bind to decide which buttons,
 * counters and prices to show. Taps and favorite toggles go to a per-row CustomClickListener,
 * which edits the Product and those caches, tells DataManager or MainActivity, and then redraws
 * the row. The layout for every row comes from one type code, which init may remap before the
 * first row is created.
 */
package com.pririvex.library.presentation.view.adapters

import android.graphics.Color
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pririvex.library.R
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.data.database.CENTER_FIT
import com.pririvex.library.data.database.DataManager
import com.pririvex.library.data.database.EventsManager
import com.pririvex.library.data.model.FormSourceType
import com.pririvex.library.data.model.Product
import com.pririvex.library.presentation.view.activities.BaseActivity
import com.pririvex.library.presentation.view.activities.MainActivity
import com.pririvex.library.presentation.view.fragments.CartCountFragment
import com.pririvex.library.presentation.view.fragments.ProductDetailFragment
import com.pririvex.library.presentation.view.viewmodels.ProductDetailViewModel
import com.pririvex.library.utils.DEFAULT_FAV_ID
import com.pririvex.library.utils.fetchAccentColor
import com.pririvex.library.utils.getFloat
import com.pririvex.library.utils.loadCornersImage
import com.pririvex.library.utils.loadImage
import com.pririvex.library.utils.setTextViewDrawableColor
import com.pririvex.library.utils.showErrorAlert
import com.pririvex.library.utils.ui.LabelImageView
import com.pririvex.library.utils.ui.LabelView
import java.lang.ref.WeakReference

class ProductAdapter(
    private val dataList: MutableList<Product>,
    type: Int,
    private var event: String,
    private val productDetailViewModel: ProductDetailViewModel,
    listener: BaseAdapter.BaseItemClicked<Product>?,
    private val screenWidth: Int = 0,
    private val showCartFav: Boolean = true
) : BaseAdapter<Product, ViewHolderProduct>(dataList, listener) {

    /**
     * Mutable because init can turn the default type 0 into 8 or 10, and onCreateViewHolder and
     * setHolderData both branch on the value it ends up with.
     */
    private var type: Int = type
    private var cartItems: ArrayList<Product> = ArrayList()
    /**
     * Used as a set of favorite product ids: key and value are always the same id.
     */
    private var favItems: HashMap<Long, Long> = HashMap()
    private var isVertical: Boolean = true

    /**
     * Holds the adapter through a WeakReference, so a listener left on a view does not keep the
     * adapter alive; if the adapter is gone, both callbacks do nothing.
     */
    private class CustomClickListener(
        private val weakRef: WeakReference<ProductAdapter>,
        private val itemView: View,
        private val item: Product,
        private val position: Int,
        private val productDetailViewModel: ProductDetailViewModel
    ) : View.OnClickListener, CompoundButton.OnCheckedChangeListener {
        override fun onClick(v: View?) {
            weakRef.get()?.let { adapter ->
                when (v?.id) {
                    // Lowers the quantity by one and copies it to the cart entry with the same id;
                    // at zero or below, the count is clamped to 0 and the item is removed from
                    // cartItems.
                    R.id.countMinus -> {
                        item.cartCount += -1f
                        val cartItem = adapter.cartItems.find { cart -> cart.id == item.id }
                        cartItem?.cartCount = item.cartCount
                        if (item.cartCount <= 0) {
                            item.cartCount = 0f
                            adapter.cartItems.remove(item)
                        }
                    }
                    R.id.countPlus -> {
                        // When product counts are enforced, a product whose stock is already
                        // reached gets no change and no redraw, for example storeCount 2 with
                        // cartCount 2.
                        if (AppSettings.productCount && item.storeCount <= item.cartCount)
                            return
                        // A cartLimit of 0 means no limit; with cartLimit 3 and cartCount 3, an
                        // alert showing the limit appears and the count stays at 3.
                        if (item.cartLimit != 0f && item.cartLimit <= item.cartCount) {
                            (v?.context as? BaseActivity)?.let { context ->
                                val msg = context.getString(R.string.product_cart_limit)
                                context.showErrorAlert("$msg${item.getCartCount(item.cartLimit, " ")}")
                            }
                            return
                        }
                        item.cartCount +=1f
                        val cartItem = adapter.cartItems.find { cart -> cart.id == item.id }
                        cartItem?.cartCount = item.cartCount
                    }
                    // Opens the quantity screen for this product and registers this adapter with
                    // MainActivity; it returns early, so the row is not redrawn here.
                    R.id.countTitle -> {
                        (v?.context as? MainActivity)?.let {
                            it.setProductUpdateAdapter(adapter)
                            productDetailViewModel.cartCountProduct = item
                            it.addFragment(CartCountFragment.getInstance())
                        }
                        return
                    }
                    else -> {
                        // A product with a custom button that cannot be added to the cart opens
                        // the button's target screen instead of changing the cart.
                        if (item.hasCustomBtn && !item.canAddToCart) {
                            (v?.context as? MainActivity)?.let {
                                it.openScreen(item.customButton?.type, item.customButtonText, item.customButton?.link, adapter.event, FormSourceType.product, item.id.toString())
                            }
                            return
                        }
                        // Products with variations that ask for the detail screen open it;
                        // otherwise the main button toggles the cart: remove if present, or add
                        // with a count of 1.
                        if (item.hasVariations() && item.openDetailScreen) {
                            (v?.context as? BaseActivity)?.let {
                                it.replaceFragment(ProductDetailFragment.getInstance(item.id, null, adapter.event))
                            }
                        } else if (adapter.cartItems.contains(item)) {
                            item.cartCount = 0f
                            adapter.cartItems.remove(item)
                        } else {
                            item.cartCount = 1f
                            adapter.cartItems.add(item)
                            (v?.context as? MainActivity)?.addToCartView(item, adapter.event)
                        }
                    }
                }
                (v?.context as? MainActivity)?.manageProductInCart(item, true)
                // Redraws only the row at the position captured when the row was bound.
                adapter.notifyItemChanged(position)
            }
        }

        /**
         * exists is the favorite state before this toggle and decides whether DataManager is told.
         */
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            weakRef.get()?.let {
                val exists = it.favItems.containsKey(item.id)
                // A product with variations that is not yet a favorite cannot be checked from the
                // list: the box is unchecked again and the row click is fired instead.
                if (!exists && item.hasVariations()) {
                    buttonView?.isChecked = false
                    itemView.performClick()
                } else {
                    if (isChecked) it.favItems[item.id] = item.id else it.favItems.remove(item.id)
                    // A new favorite sets favoriteCount to 1, is saved under DEFAULT_FAV_ID and is
                    // logged as ACTION_ADD_TO_FAVORITE with the product's id and name.
                    if (!exists) {
                        item.favoriteCount = 1f
                        DataManager.manageProductInFavorite(collectionId = DEFAULT_FAV_ID, product = item, add = isChecked)
                        EventsManager.getSourceLangJson(it.event).apply {
                            put("ID", item.id)
                            put("NAME", item.name)
                            EventsManager.logEvent("ACTION_ADD_TO_FAVORITE", this)
                        }
                    } else if (!isChecked) {
                        // If the product was already a favorite, only unchecking reaches
                        // DataManager; re-checking changes only the local map.
                        DataManager.manageProductInFavorite(collectionId = DEFAULT_FAV_ID, product = item, add = false)
                    }
                }
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // True only for a vertical LinearLayoutManager or a subclass of it; any other layout
        // manager counts as horizontal and gives the narrower card width.
        isVertical = (recyclerView.layoutManager as? LinearLayoutManager)?.orientation == LinearLayoutManager.VERTICAL
    }

    fun addCartItems() {
        // Replaces the local cart list; rows already on screen keep their old look until they are
        // rebound.
        cartItems = DataManager.getCartProducts()
    }

    fun addFavItems(items: Collection<Long>) {
        for (item in items) {
            favItems[item] = item
        }
    }

    /**
     * viewType is ignored, so all rows use the one layout picked by type; 5 and any unlisted code
     * fall back to item_product5.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderProduct {
        val view = LayoutInflater.from(parent.context).inflate(when (type) {
            -1, 0, 1 -> R.layout.item_product1
            2 -> R.layout.item_product2
            3 -> R.layout.item_product3
            4 -> R.layout.item_product4
            6 -> R.layout.item_product6
            7 -> R.layout.item_product7
            8 -> R.layout.item_product8
            9 -> R.layout.item_product9
            10 -> R.layout.item_product10
            else -> R.layout.item_product5
        }, parent, false)
        return ViewHolderProduct(view)
    }

    override fun setHolderData(viewHolder: ViewHolderProduct, position: Int) {
        // For these layouts a positive screenWidth sets a fixed card width: with 1080 px it is 540
        // px in a vertical list and 480 px in a horizontal one.
        if (screenWidth > 0 && (type == -1 || type == 1 || type == 0 || type == 8 || type == 10))
            viewHolder.itemView.layoutParams.width = (screenWidth / if (isVertical) 2f else 2.25f).toInt()
        val item = dataList[position]
        viewHolder.image?.let {
            if (AppSettings.imageDisplayModelInProducts == CENTER_FIT)
                item.singleImage?.path.loadImage(it, AppSettings.transformationProduct)
            else
                item.singleImage?.path.loadCornersImage(it, AppSettings.transformationProduct, radius = it.resources.getDimensionPixelOffset(R.dimen.view_radius))
        }
        val s = " " + item.weight + " " + viewHolder.itemView.context.getString(R.string.nutritional_g)
        // The weight is added in small grey text only when it parses above zero; a null weight is
        // read as "0" and adds nothing.
        viewHolder.name.text = HtmlCompat.fromHtml(item.name + if((item.weight ?: "0").getFloat() > 0) "<font color=\"#808083\"><small> $s</small></font>" else "", HtmlCompat.FROM_HTML_MODE_LEGACY)
        viewHolder.description?.text = item.previewText
        viewHolder.labelsPictures?.removeAllViews()
        viewHolder.labels.removeAllViews()
        // Layout 8 uses the labels that ignore store count, which is why getLabels gets false for
        // it. Text labels go into labels and image labels into labelsPictures.
        if ((item.hasLabel() && type != 8) || (item.hasLabelWoStoreCount() && type == 8)) {
            val labels = item.getLabels(type != 8)
            labels.first.forEach { view ->
                viewHolder.labels.addView(LabelView(viewHolder.labels.context).apply { setView(view) })
            }
            labels.second.forEach { image ->
                viewHolder.labelsPictures?.addView(LabelImageView(viewHolder.labels.context).apply { showImage(image.image?.path) })
            }
        }
        viewHolder.labelsPictures?.visibility = if (type == -1) View.GONE else View.VISIBLE
        viewHolder.labels.visibility = if (type == -1) View.GONE else View.VISIBLE
        viewHolder.favorite.visibility = if (AppSettings.hasFavorites && showCartFav) View.VISIBLE else View.GONE
        val cartItem = cartItems.find { cart -> cart.id == item.id }
        val isInCart = cartItem != null
        viewHolder.price?.text = item.getPriceWithVariations(viewHolder.name.context)
        viewHolder.oldPrice?.text = item.getOldPrice()
        // Layout 8 hides a missing old price as INVISIBLE so its space stays; the other layouts
        // collapse it with GONE.
        if (type == 8)
            viewHolder.oldPrice?.visibility =
                if (item.hasOldPrice()) View.VISIBLE
                else
                    View.INVISIBLE
        else
            viewHolder.oldPrice?.visibility = if (item.hasOldPrice()) View.VISIBLE else View.GONE
        // Copies the quantity from the cart entry, so the product shown in this row matches the
        // cart even when it is a different object.
        if (cartItem != null) item.cartCount = cartItem.cartCount
        viewHolder.itemView.alpha = if (item.hideAddToCart) 0.5f else 1.0f
        viewHolder.addToCartText?.visibility = if (item.hideAddToCart || !item.canAddToCart) View.INVISIBLE else View.VISIBLE
        // Layouts 6, 8 and 9 show a quantity selector once the product is in the cart
        if (type == 6 || 8 <= type && type < 10) {
            viewHolder.countLayout?.visibility = if (isInCart) View.VISIBLE else View.GONE
            viewHolder.addToCart?.visibility = if (isInCart) View.GONE else View.VISIBLE
            viewHolder.changeCartCountLayout?.visibility = if (item.hideAddToCart || !item.canAddToCart) View.GONE else View.VISIBLE
            // Layout 8 shows the per-unit price and the total price for the cart quantity while
            // the product is in the cart, and the ordinary price otherwise.
            if (type == 8) {
                viewHolder.countTitle?.text = item.getCartCount(separator = " ")
                viewHolder.addToCartText?.visibility = if (isInCart) View.GONE else View.VISIBLE
                viewHolder.notAvailable?.visibility = if (item.hideAddToCart) View.VISIBLE else View.GONE
                viewHolder.pricePerUnit?.text = if (isInCart) item.getPricePerUnit() else ""
                viewHolder.price?.text = if (isInCart) item.getPrice() else item.getPriceWithVariations(viewHolder.name.context)
                viewHolder.oldPrice?.text = item.getOldPrice(if(isInCart) item.cartCount else 1f)
            } else
                viewHolder.countTitle?.text = item.getCartCount()
        } else
            viewHolder.addToCart?.visibility = if (item.hideAddToCart || !item.canAddToCart) View.INVISIBLE else View.VISIBLE
        viewHolder.addToCart?.setBackgroundResource(if (isInCart) R.drawable.background_circle_white else R.drawable.background_circle_accent)
        viewHolder.addToCart?.setColorFilter(if (isInCart) viewHolder.itemView.context.fetchAccentColor(R.attr.colorAccent) else Color.WHITE, PorterDuff.Mode.SRC_IN)
        // For a custom button that cannot add to the cart, this branch shows the arrow icon and
        // forces the button and count area visible, overriding what was set above.
        viewHolder.addToCart?.setImageResource(
            if (item.hasCustomBtn && !item.canAddToCart) {
                viewHolder.addToCart?.visibility = View.VISIBLE
                viewHolder.changeCartCountLayout?.visibility = View.VISIBLE
                R.drawable.ic_arrow_right
            } else
                if (isInCart) R.drawable.ic_added_to_cart else R.drawable.ic_add_to_cart
        )
        viewHolder.addToCartText?.setBackgroundResource(if (isInCart) R.drawable.background_btn_container else R.drawable.background_btn_accent)
        viewHolder.addToCartText?.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, if (item.hasCustomBtn && !item.canAddToCart) R.drawable.ic_arrow_right else 0, 0)
        // The button text is chosen in this order: custom button text, the in-cart string, the
        // price for layout 7, and otherwise the product's buy-button text.
        viewHolder.addToCartText?.text = if (item.hasCustomBtn && !item.canAddToCart) {
            viewHolder.addToCartText?.visibility = View.VISIBLE
            viewHolder.changeCartCountLayout?.visibility = View.VISIBLE
            item.customButtonText
        }
        else if (isInCart) viewHolder.name.context.getString(R.string.in_cart)
        else if (type == 7) item.getPriceWithVariations(viewHolder.name.context)
        else item.getBuyButton(viewHolder.name.context)
        val textColor = viewHolder.itemView.context.fetchAccentColor(if (isInCart) R.attr.colorTextBase else R.attr.colorBackground)
        viewHolder.addToCartText?.setTextViewDrawableColor(textColor)
        viewHolder.addToCartText?.setTextColor(textColor)
        // These overrides run last on purpose, so layout -1 and showCartFav = false hide cart
        // controls whatever the branches above decided.
        if (type == -1) {
            viewHolder.price?.visibility = View.GONE
            viewHolder.oldPrice?.visibility = View.GONE
            viewHolder.addToCart?.visibility = View.GONE
        }
        if (!showCartFav) {
            viewHolder.addToCartText?.visibility = View.INVISIBLE
            viewHolder.addToCart?.visibility = View.INVISIBLE
            viewHolder.changeCartCountLayout?.visibility = View.GONE
        }
        // A new listener is made for each bind, so it always holds the item and position of this
        // binding rather than those of a recycled row.
        val clickListeners = CustomClickListener(WeakReference(this), viewHolder.itemView, item, position, productDetailViewModel)
        // The listener is attached after isChecked is set, so binding a row does not run
        // onCheckedChanged with the stored favorite state.
        viewHolder.favorite.setOnCheckedChangeListener(null)
        // With no listener attached, setting the stored state here cannot fire onCheckedChanged.
        viewHolder.favorite.isChecked = favItems.containsKey(item.id)
        viewHolder.favorite.setOnCheckedChangeListener(clickListeners)
        viewHolder.addToCart?.setOnClickListener(clickListeners)
        viewHolder.addToCartText?.setOnClickListener(clickListeners)
        viewHolder.countPlus?.setOnClickListener(clickListeners)
        viewHolder.countMinus?.setOnClickListener(clickListeners)
        viewHolder.countTitle?.setOnClickListener(clickListeners)
    }

    /**
     * Runs after the property initializers above, so type, cartItems and favItems already exist
     * when they are changed here.
     */
    init {
        // The default layout is replaced by the product layout chosen for the home screen
        if (this.type == 0 && AppSettings.newTypeProductHome == 2)
            // Only type 0 is remapped: home setting 2 gives layout 8 and setting 3 gives layout
            // 10; any other setting keeps 0.
            this.type = 8
        else if (this.type == 0) {
            if (AppSettings.newTypeProductHome == 3) this.type = 10
        }
        addCartItems()
        // Product ids are joined with the default ", " separator, so ids 5 and 7 are sent as "5,
        // 7"; only the ids that come back are marked as favorites.
        addFavItems(DataManager.getFavorites(ids = dataList.joinToString { "" + it.id }))
    }
}
