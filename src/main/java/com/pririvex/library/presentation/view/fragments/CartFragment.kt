/*
 * Runs the cart screen: product lines, free gifts, totals, promo code, cutlery, recommendations
 * and the route into checkout. setData creates a ProductsPresenter and calls reloadCart. The
 * product list that comes back goes through renderProducts, which copies the chosen counts from
 * DataManager into the list, fills the adapter, and then asks for sections, recently watched
 * products and the cart totals, which renderCart shows. The loadCart flag decides whether a
 * product list is the first load or the stock re-check that checkout needs before it opens
 * CheckoutFragment. Totals are read from DataManager.cart and AppSettings.checkout. Several
 * actions share the "CustomDialog" result key, so each one registers its own listener just before
 * it shows the dialog.
 */
package com.pririvex.library.presentation.view.fragments

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton

import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding

import com.pririvex.library.R
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.data.database.DataManager
import com.pririvex.library.data.database.EventsManager
import com.pririvex.library.data.model.Banner
import com.pririvex.library.data.model.Cart
import com.pririvex.library.data.model.DefaultPictureType
import com.pririvex.library.data.model.MainPage
import com.pririvex.library.data.model.Order
import com.pririvex.library.data.model.Product
import com.pririvex.library.data.model.ProductsResponse
import com.pririvex.library.data.model.TypeDelivery
import com.pririvex.library.databinding.FragmentCartBinding
import com.pririvex.library.presentation.presenter.ProductsPresenter
import com.pririvex.library.presentation.view.activities.CART_CODE
import com.pririvex.library.presentation.view.activities.LoginActivity
import com.pririvex.library.presentation.view.activities.MainActivity
import com.pririvex.library.presentation.view.activities.SELECT_TITLE_ADDRESS_CODE
import com.pririvex.library.presentation.view.adapters.BaseAdapter
import com.pririvex.library.presentation.view.adapters.CartAdapter
import com.pririvex.library.presentation.view.adapters.CartGiftAdapter
import com.pririvex.library.presentation.view.adapters.MainPageAdapter
import com.pririvex.library.presentation.view.adapters.ProductAdapter
import com.pririvex.library.presentation.view.dialogs.AuthDialog
import com.pririvex.library.presentation.view.dialogs.CustomDialog
import com.pririvex.library.presentation.view.dialogs.UnAuthDialog
import com.pririvex.library.presentation.view.fragments.PRODUCTS_PURCHASED
import com.pririvex.library.presentation.view.fragments.PRODUCTS_SEARCH
import com.pririvex.library.presentation.view.fragments.checkout.CheckoutFragment
import com.pririvex.library.presentation.view.loaddata.ProductsDataView
import com.pririvex.library.presentation.view.viewmodels.ProductDetailViewModel
import com.pririvex.library.utils.getCurrencyFormatted
import com.pririvex.library.utils.getScreenWidth
import com.pririvex.library.utils.loadImage
import com.pririvex.library.utils.showErrorAlert

import java.text.NumberFormat
import java.util.Locale

/**
 * The fragment is its own listener for cart rows, gift rows, product cards, main-page blocks, the
 * cutlery switch and the count editor, so each callback below belongs to one of those interfaces.
 */
class CartFragment : BaseNearestFragment(), CartAdapter.CartActionListener, ProductsDataView,
    BaseAdapter.BaseItemClicked<Product>, CompoundButton.OnCheckedChangeListener,
    MainPageAdapter.MainPageClickListener, CartCountFragment.CartCountListener {

    companion object {
        /**
         * The title is stored under Intent.EXTRA_TITLE and read back in setData, which also
         * decides whether the title is shown or replaced by the address picker.
         */
        fun getInstance(title: String): CartFragment {
            val productsListFragment = CartFragment()
            val args = Bundle()
            args.putString(Intent.EXTRA_TITLE, title)
            productsListFragment.arguments = args
            return productsListFragment
        }
    }

    /**
     * Casts the base class's binding to the type that setViewBinding inflates.
     */
    private val binding get() = viewBinding as FragmentCartBinding

    /**
     * Created in setData and destroyed in onDestroyView. Every call goes through ?., so calls made
     * while it is null do nothing.
     */
    private var presenter: ProductsPresenter? = null
    private lateinit var adapter: CartAdapter

    /**
     * Scoped to the activity through requireActivity(), so other fragments in the same activity
     * get this instance. onProductCountClicked uses it to hand the product to the count editor,
     * and onItemCartCountChanged reads it back.
     */
    private val productDetailViewModel: ProductDetailViewModel by viewModels({ requireActivity() })

    /**
     * When true, the next renderProducts is the first load of the cart's lines. When false, the
     * list is a fresh stock check of the lines already shown. reloadCart sets it and the
     * first-load branch clears it.
     */
    private var loadCart = true

    /** Set while a set is split: its answer changes the cart's lines, which renderCartFull then loads again. */
    private var linesChanged = false

    override val setupUI: Boolean = true
    override val destroyView: Boolean = true
    override fun setViewBinding(inflater: LayoutInflater, parent: ViewGroup?): ViewBinding {
        return FragmentCartBinding.inflate(inflater, parent, false)
    }

    override fun onDestroyView() {
        presenter?.destroy()
        super.onDestroyView()
    }

    /**
     * Pull-to-refresh is not used, and getData is empty because loading starts from setData
     * through reloadCart.
     */
    override fun setSwipeRefreshLayout(): SwipeRefreshLayout? = null

    override fun getData() { }

    /**
     * One listener serves every button, and onClick tells them apart by view id. The checkout
     * button has no branch there, so it reaches checkoutClicked through else. The switch gets this
     * fragment only when a listener is passed, so passing null detaches everything.
     */
    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding.checkout.setOnClickListener(listener)
        binding.openCatalog.setOnClickListener(listener)
        binding.topNavigation.titleSearchIcon.setOnClickListener(listener)
        binding.promoCodeLayout.setOnClickListener(listener)
        binding.topNavigation.titleSelectAddress.setOnClickListener(listener)
        binding.cutleryPlus.setOnClickListener(listener)
        binding.cutleryMinus.setOnClickListener(listener)
        binding.serviceFeeTitle.setOnClickListener(listener)
        binding.cutlerySwitch.setOnCheckedChangeListener(if (listener != null) this else null)
    }

    override fun setData(savedInstanceState: Bundle?) {
        // A new presenter is made each time the view is set up. The previous one was destroyed in
        // onDestroyView.
        presenter = ProductsPresenter(this)

        arguments?.getString(Intent.EXTRA_TITLE)?.let {
            binding.topNavigation.mainTitle.text = it
            // When delivery choice or cities apply, the header shows the address picker instead of
            // the title and collapses the app bar.
            if (AppSettings.choiceDelivery || AppSettings.project?.citiesEnabled == true) {
                binding.topNavigation.titleSelectAddress.visibility = View.VISIBLE
                binding.topNavigation.appBar.setExpanded(false)
                binding.topNavigation.mainTitle.visibility = View.GONE
                binding.topNavigation.titleCenter.text = ""
            } else {
                binding.topNavigation.titleCenter.text = it
            }
        }
        // The search icon slot shows a trash icon, and clicking it asks to clear the cart in
        // onClick.
        binding.topNavigation.titleSearchIcon.setImageResource(R.drawable.ic_trash)

        AppSettings.getPlaceholderImage(DefaultPictureType.CART_EMPTY)?.let {
            loadImage(it, binding.placeholderImage)
        }

        // Unauthorized users get a sign-in text on this button, and onClick then opens
        // LoginActivity instead of the catalog.
        binding.openCatalog.setText(if (DataManager.user?.unAuth == true) R.string.cart_is_empty_not_auth else R.string.cart_is_empty)
        binding.topNavigation.back.visibility = View.GONE

        // Both adapters start empty and are filled from the replies that reloadCart and getCart
        // produce.
        adapter = CartAdapter(ArrayList(), this)
        binding.cartItems.adapter = adapter
        binding.freeItems.adapter = CartGiftAdapter(ArrayList(), this)

        reloadCart()

        // UnAuthDialog returns "data": true starts login with CART_CODE, and false continues
        // checkout without login.
        childFragmentManager.setFragmentResultListener("UnAuthDialog", this) { _, bundle ->
            if (bundle.getBoolean("data")) {
                baseActivity.startActivityForResult(
                    LoginActivity.newIntent(
                        baseActivity,
                        CART_CODE
                    ), CART_CODE
                )
            } else {
                runUnAuthCheckout()
            }
        }
        // Listens on the activity's fragment manager, tied to the view lifecycle. Every result
        // reloads the cart. A positive "id" also opens the promo detail 600 ms later, with "data"
        // as its error text. The -1 default skips that step when no id was sent.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "PromoCodeFragment", viewLifecycleOwner)
        { _, bundle ->
            reloadCart()
            if (bundle.getLong("id", -1) > 0) {
                Handler(Looper.getMainLooper()).postDelayed({
                    baseActivity.replaceFragment(
                        PromoCodeDetailFragment.getInstance(
                            id = bundle.getLong("id", -1),
                            error = bundle.getString("data")
                        )
                    )
                }, 600)

            }
        }

        // The nearest-delivery header is set up only when the project enables it.
        if (AppSettings.project?.isNearestDelivery == true) {
            setNearestView(binding.topNavigation.nearestLayout.root)
            getNearestInterval()
        }
    }

    /**
     * Sets loadCart first so that the product list coming back takes the first-load branch of
     * renderProducts.
     */
    fun reloadCart() {
        loadCart = true
        presenter?.getCartProducts()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // Registering an empty listener replaces any earlier "CustomDialog" listener, such as
            // the clear-cart one. Without it, confirming this info dialog would run that earlier
            // action.
            binding.serviceFeeTitle.id -> {
                childFragmentManager.setFragmentResultListener("CustomDialog", this) { _, _ -> }
                CustomDialog.getInstance(
                    getString(R.string.what_service_fee),
                    AppSettings.project?.serviceFeeDescription ?: "",
                    R.string.understand, false
                ).show(childFragmentManager, "CustomDialog")
            }
            binding.cutleryPlus.id -> {
                DataManager.cutleryCount++
                binding.cutleryCount.text = DataManager.cutleryCount.toString()
            }
            // Minus stops at 1. The count reaches 0 only when the cutlery switch is turned off.
            binding.cutleryMinus.id -> {
                if (DataManager.cutleryCount > 1) {
                    DataManager.cutleryCount--
                }
                binding.cutleryCount.text = DataManager.cutleryCount.toString()
            }
            // Opens the address picker when cities are enabled or the selected delivery is the
            // default type. Otherwise it behaves like a checkout click.
            binding.topNavigation.titleSelectAddress.id -> {
                if ((AppSettings.project?.citiesEnabled == true) || AppSettings.checkout?.selected?.type == TypeDelivery.default_)
                    openSelectAddress()
                else
                    binding.checkout.performClick()
            }
            // Unauthorized users get AuthDialog. An authorized user whose current promo code has
            // an error sees that code's detail, and otherwise the promo entry screen. A null user
            // gets nothing.
            binding.promoCodeLayout.id -> {
                when {
                    DataManager.user?.unAuth == true -> {
                        AuthDialog.getInstance(17).show(childFragmentManager, "AuthDialog")
                    }
                    DataManager.user != null -> {
                        if (DataManager.cart?.promoCode?.error != null) {
                            baseActivity.replaceFragment(
                                PromoCodeDetailFragment.getInstance(
                                    DataManager.cart?.promoCode?.id!!,
                                    DataManager.cart?.promoCode?.error
                                )
                            )
                        } else
                            baseActivity.addFragment(PromoCodeFragment.getInstance(), false)
                    }
                }
            }
            binding.openCatalog.id -> {
                if (DataManager.user?.unAuth == true) {
                    baseActivity.startActivityForResult(
                        LoginActivity.newIntent(
                            baseActivity,
                            CART_CODE
                        ), CART_CODE
                    )
                } else {
                    EventsManager.logEvent(
                        "OPEN_CATALOG", EventsManager.getSourceLangJson(
                            "CART"
                        )
                    )
                    (baseActivity as? MainActivity)?.openCatalog()
                }
            }
            // After confirmation, the cart is cleared both locally and through the presenter, the
            // adapter is emptied, and the totals are redrawn. Recently watched products are then
            // reloaded for the empty-cart block.
            binding.topNavigation.titleSearchIcon.id -> {
                childFragmentManager.setFragmentResultListener("CustomDialog", this) { _, _ ->
                    DataManager.clearCartAndPromoCode()
                    presenter?.clearCart()
                    adapter.clear()
                    updateCartCount()

                    if (AppSettings.showLastProducts)
                        presenter?.getProductsByIds(DataManager.getRecentlyWatched(), null, true)
                }
                CustomDialog.getInstance(
                    getString(R.string.clear_cart_title),
                    getString(R.string.clear_cart_text), R.string.clear
                )
                    .show(childFragmentManager, "CustomDialog")
            }
            else -> checkoutClicked()
        }
    }

    /**
     * Blocks ordering with an info dialog when noOrders is set. Otherwise it picks a path by
     * authorization: unauthorizedOrder 1 proceeds, 2 asks through UnAuthDialog, and any other
     * value asks the user to sign in. A null user does nothing.
     */
    private fun checkoutClicked() {
        if (AppSettings.noOrders) {
            childFragmentManager.setFragmentResultListener("CustomDialog", this) { _, _ -> }
            CustomDialog.getInstance(
                getString(R.string.ordering_unavailable),
                AppSettings.orderingDescription ?: "",
                R.string.ok, false
            ).show(childFragmentManager, "CustomDialog")
            return
        }

        when {
            DataManager.user?.unAuth == true -> when (AppSettings.unauthorizedOrder) {
                1 -> {
                    runUnAuthCheckout()
                }
                2 -> {
                    UnAuthDialog().show(childFragmentManager, "UnAuthDialog")
                }
                else -> {
                    AuthDialog.getInstance(17).show(childFragmentManager, "AuthDialog")
                }
            }
            DataManager.user != null -> {
                checkPrice()
            }
        }
    }

    /**
     * Proceeds only when a user object exists, which includes an unauthorized one.
     */
    private fun runUnAuthCheckout() {
        if (DataManager.user != null) {
            checkPrice()
        }
    }

    /**
     * Requests current data for the ids now in the adapter while loadCart is false, so the reply
     * is handled as a stock check. That check can open checkout.
     */
    private fun checkPrice() {
        presenter?.getProductsByIds(adapter.all.map { it.id })
    }

    /**
     * Runs three checks in order, and the first failure shows an alert and returns false. With
     * productCount on, a line with storeCount 2 and cartCount 3 fails the second check. A
     * cartLimit of 0 means no limit, so cartLimit 5 with cartCount 6 fails the third and the alert
     * names 5.
     */
    private fun checkItems(): Boolean {
        //check that all items are available
        (adapter.all.firstOrNull { !(it.isAvailable() && (!AppSettings.productCount || it.storeCount > 0.0f)) })?.let { product ->
            showErrorAlert(
                baseActivity,
                getString(R.string.change_item_count_delete).replace("#0#", product.name)
            )
            return false
        }

        // Only the first line over stock is named in the alert, even when several lines are over.
        if (AppSettings.productCount && adapter.all.any { it.storeCount < it.cartCount }) {
            adapter.all.firstOrNull { it.storeCount < it.cartCount }
                ?.let { product ->
                    showErrorAlert(
                        baseActivity,
                        getString(R.string.change_item_count_change).replace("#0#", product.name)
                    )
                }
            return false
        }

        adapter.all.firstOrNull { it.cartLimit != 0.0f && it.cartLimit < it.cartCount }?.let {
            showErrorAlert(
                baseActivity,
                getString(R.string.product_limit_text).replace(
                    "#0#",
                    it.name
                ) + it.getCartCount(it.cartLimit, " ")
            )
            return false
        }
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // SELECT_TITLE_ADDRESS_CODE refreshes the cart from the server.
        if (requestCode == SELECT_TITLE_ADDRESS_CODE) {
            presenter?.getCart()
        }
    }

    /**
     * The first-load branch rebuilds the list and chains the follow-up requests. The other branch
     * only refreshes stock and then gates checkout through checkItems.
     */
    override fun renderProducts(list: ArrayList<Product>) {
        if (loadCart) {
            loadCart = false

            // Reduces to choiceDelivery, citiesEnabled or isWarehouses. With choiceDelivery false
            // and citiesEnabled true it is true.
            if ((!AppSettings.choiceDelivery && AppSettings.project?.citiesEnabled == true) || AppSettings.isWarehouses || AppSettings.choiceDelivery) {
                updateAddressTitle()
            }

            // The fetched products do not carry the counts the user chose. Those counts are copied
            // over from DataManager.getCartProducts() before that store is cleared.
            for (product in DataManager.getCartProducts()) {
                // Lines without a matching id in the fetched list are dropped. The count is capped
                // by cartLimit: a stored 5 with limit 3 becomes 3, and limit 0 leaves 5.
                list.firstOrNull { it.id == product.id }?.let {
                    it.cartCount = product.cartCount
                    it.filterName = product.filterName
                    it.cartCount =
                        if (product.cartLimit != 0.0f && product.cartCount > product.cartLimit) product.cartLimit else product.cartCount
                }
            }
            DataManager.clearCart()

            adapter.setAll(list)
            updateCartCount()
            // Sections are requested once per view, while the sections adapter is still null, and
            // only when the cart has lines.
            if (!adapter.isEmpty() && binding.sections.adapter == null) {
                presenter?.getBasketProducts(false)
            }

            if (AppSettings.showLastProducts)
                presenter?.getProductsByIds(DataManager.getRecentlyWatched(), null, true)

            // The cart totals arrive in renderCart, which redraws the totals again.
            presenter?.getCart()

        } else {
            // Only view and storeCount are refreshed, so the user's counts stay as they are.
            // Adapter lines missing from the list keep their old values.
            if (!adapter.isEmpty()) {
                for (product in list) {
                    adapter.all.firstOrNull { it.id == product.id }?.let {
                        it.view = product.view
                        it.storeCount = product.storeCount
                    }
                }

                adapter.notifyDataSetChanged()
                updateCartCount()

                if (checkItems()) {
                    baseActivity.replaceFragment(CheckoutFragment.getInstance())
                }
            }
        }
    }

    override fun renderProductsFiltered(item: ProductsResponse) { }
    /**
     * An empty cart shows these products in the placeholder block. A non-empty cart shows them in
     * the main block, reusing that block's adapter once it exists.
     */
    override fun renderRecentlyWatched(list: ArrayList<Product>) {
        if (adapter.isEmpty()) {
            binding.recentlyWatchedTitle.visibility = if (list.isNotEmpty()) View.VISIBLE else View.GONE
            binding.recentlyWatchedItems.visibility = if (list.isNotEmpty()) View.VISIBLE else View.GONE
            binding.recentlyWatchedItems.adapter = ProductAdapter(list, 0, "CART", productDetailViewModel, this, getScreenWidth(baseActivity))
        } else {
            binding.recentlyWatchedMainTitle.visibility = if (list.isNotEmpty()) View.VISIBLE else View.GONE
            binding.recentlyWatchedMain.visibility = if (list.isNotEmpty()) View.VISIBLE else View.GONE
            if (binding.recentlyWatchedMain.adapter == null)
                binding.recentlyWatchedMain.adapter = ProductAdapter(list, 0, "CART", productDetailViewModel, this, getScreenWidth(baseActivity))
            else
                (binding.recentlyWatchedMain.adapter as?  ProductAdapter)?.setAll(list)
        }
    }

    /**
     * A new adapter is built on each call, and the block is hidden when it has no items.
     */
    override fun renderSections(items: ArrayList<MainPage>) {
        val adapter = MainPageAdapter(items, this, getProductsListener(), null, null, null, getScreenWidth(baseActivity), "CART", productDetailViewModel)
        binding.sections.adapter = adapter
        binding.sections.visibility = if (adapter.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Clears the stored referral only for an authorized user, so renderCart does not apply it
     * again. The referral screen is then opened.
     */
    override fun renderPromoCodeSuccess() {
        super.renderPromoCodeSuccess()
        if (!DataManager.getReferral().isNullOrBlank()) {
            if (DataManager.user?.unAuth == false) {
                DataManager.saveReferral(null)
                baseActivity.addFragment(PromoCodeReferralFragment.getInstance(), false)
            }
        }
    }

    /**
     * The promo error alert appears only when the cart has lines. A stored referral is applied as
     * a promo code for authorized users, and its success reaches renderPromoCodeSuccess.
     */
    override fun renderCart(cart: Cart) {
        super.renderCart(cart)

        if (cart.freeProducts.isNotEmpty())
            (binding.freeItems.adapter as? CartGiftAdapter)?.setAll(cart.freeProducts)
        else
            (binding.freeItems.adapter as? CartGiftAdapter)?.clear()

        adapter.notifyDataSetChanged()
        updateCartCount()

        if (!adapter.isEmpty() && cart.promoCode?.error != null) {
            showErrorAlert(baseActivity, cart.promoCode?.error!!)
        }

        if (!DataManager.getReferral().isNullOrBlank()) {
            if (DataManager.user?.unAuth == false) {
                presenter?.applyPromo(DataManager.getReferral()!!)
            }
        }
    }

    override fun renderProduct(item: Product) { }

    /**
     * Any call made while no set is being split returns at once.
     */
    override fun renderCartFull() {
        if (!linesChanged) return
        linesChanged = false
        reloadCart()
    }

    //Cart item callbacks
    override fun onProductPlus(product: Product, position: Int) {
        // With productCount on, adding stops at the store count: storeCount 2 and cartCount 2
        // shows the limit alert. The cartLimit check that follows is skipped when the limit is 0.
        if (AppSettings.productCount && product.storeCount <= product.cartCount) {
            showErrorAlert(
                baseActivity,
                getString(R.string.count_limit).replace(
                    "#0#",
                    product.getCartCount(product.storeCount, " ")
                )
            )
            return
        }

        if (product.cartLimit != 0.0f && product.cartLimit <= product.cartCount) {
            showErrorAlert(
                baseActivity,
                getString(R.string.product_cart_limit) + product.getCartCount(
                    product.cartLimit,
                    " "
                )
            )
            return
        }

        // The count is changed on the adapter's own object before it is sent, so the row already
        // holds the new value.
        product.cartCount++
        presenter?.changeCart(product)
    }

    override fun onProductMinus(product: Product, position: Int) {
        // At a count of 1, minus asks for confirmation and then removes the line. The listener
        // captures this product and position.
        if (product.cartCount == 1.0f) {
            childFragmentManager.setFragmentResultListener("CustomDialog", this) { _, _ ->
                onProductRemoved(product, position)
            }
            CustomDialog.getInstance(
                getString(R.string.delete_item),
                getString(R.string.delete_item_text).replace("#0#", product.name),
                R.string.delete
            )
                .show(childFragmentManager, "CustomDialog")
        } else {
            product.cartCount--
            presenter?.changeCart(product)
        }
    }

    /**
     * The line is sent with a count of 0 after it is removed from the adapter at the given
     * position.
     */
    override fun onProductRemoved(product: Product, position: Int) {
        product.cartCount = 0.0f
        adapter.removeAt(position)
        presenter?.changeCart(product)
    }

    override fun onProductCountClicked(product: Product, position: Int) {
        productDetailViewModel.cartCountProduct = product
        baseActivity.addFragment(CartCountFragment.getInstance(this))
    }

    override fun onItemCartCountChanged() {
        productDetailViewModel.cartCountProduct?.let {
            presenter?.changeCart(it)
        }
    }

    override fun onProductSelected(product: Product, position: Int) { }

    /**
     * Confirming sets linesChanged before the request, so renderCartFull reloads the cart's lines.
     */
    override fun onProductDisassemble(product: Product) {
        childFragmentManager.setFragmentResultListener("CustomDialog", this) { _, _ ->
            linesChanged = true
            presenter?.disassembleProduct(product.setProductId)
        }
        CustomDialog.getInstance(
            getString(R.string.disassemble_item),
            product.name, R.string.ok
        )
            .show(childFragmentManager, "CustomDialog")
    }

    override fun onProductMoveTo(product: Product) { }

    /**
     * Opens the detail screen only for products that allow it. productId is passed only when
     * positive.
     */
    override fun onProductClicked(product: Product) {
        if (product.openDetailScreen)
            baseActivity.replaceFragment(
                ProductDetailFragment.getInstance(
                    product.id,
                    if (product.productId > 0) product.productId else null, "CART"))
    }

    /**
     * Redraws every total from DataManager.cart and AppSettings.checkout. A sum of 0 or less hides
     * the price block.
     */
    private fun updateCartCount() {
        val sum = DataManager.cart?.sum ?: 0.0f
        val discount = DataManager.cart?.discount ?: 0.0f

        if (sum <= 0.0f)
            binding.priceBottomLayout.visibility = View.GONE
        else {
            binding.priceBottomLayout.visibility = View.VISIBLE
            val oldSum = DataManager.cart?.oldPriceProducts ?: 0.0f
            val count = DataManager.cart?.productSize ?: 0
            binding.itemsCountTitle.text = baseActivity.resources.getQuantityString(R.plurals.array_products, count, count)
            binding.itemsCount.text =
                oldSum.getCurrencyFormatted()

            // The percent is formatted as an integer with HALF_EVEN rounding: discount 150 and
            // oldSum 1000 give "15%", and 125 gives 12.5, shown as "12%".
            val formatter: NumberFormat = NumberFormat.getIntegerInstance(
                Locale("ru")
            )
            formatter.minimumFractionDigits = 0

            binding.discountPayPercent.text = formatter.format(
                100 * discount / oldSum
            ) + "%"

            binding.discountPay.text = "-" + discount.getCurrencyFormatted()
            binding.discountLayout.visibility = if (discount > 0) View.VISIBLE else View.GONE

            // Only the checked delivery adds a price, and the total is the sum plus that price:
            // sum 900 and delivery 150 show 1050.
            var deliveryPrice = 0.0f
            AppSettings.checkout?.deliveries?.find { it.isChecked }?.let {
                deliveryPrice = it.getDeliveryPrice(it.address?.place == null, sum, null).toFloat()
                if (deliveryPrice > 0.0f)
                    binding.deliveryPrice.text = deliveryPrice.getCurrencyFormatted()
                else
                    binding.deliveryPrice.setText(R.string.free)
                binding.priceDeliveryLayout.visibility = if (it.address?.place == null && it.isDefaultDelivery()) View.VISIBLE else View.GONE
            }
            binding.totalPrice.text = (sum + deliveryPrice).getCurrencyFormatted()
        }

        // Falls back to the last delivery's zone when the selected one has none.
        val zoneResult = AppSettings.checkout?.selected?.zoneResult ?: DataManager.lastDelivery?.zoneResult

        // The minimum-order notice applies only to the default or an unset delivery type. It shows
        // when the sum does not exceed the zone minimum and the checked delivery has no place:
        // minPrice 1000 and sum 800 show it.
        if (AppSettings.checkout?.selected?.type != null && AppSettings.checkout?.selected?.type != TypeDelivery.default_) {
            binding.minZoneDelivery.visibility = View.GONE
        } else {
            val zoneResultMinPrice = zoneResult?.minPrice ?: 0.0f
            if (sum <= zoneResultMinPrice) {
                binding.minZoneDelivery.visibility = if (AppSettings.checkout?.deliveries?.find { it.isChecked }?.address?.place == null) View.VISIBLE else View.GONE
                binding.minZoneDelivery.text =
                    baseActivity.getString(R.string.zone_min_order_wo_delivery) + (zoneResult?.minPrice
                        ?: 0.0f).getCurrencyFormatted()
            } else {
                binding.minZoneDelivery.visibility = View.GONE
            }
        }

        // The free-shipping hint needs the default type, a sum below maxPrice, no place and a
        // hidden minimum notice. Its amount is maxPrice minus sum: 2000 minus 1500 shows 500.
        binding.freeShippingView.visibility = if ((AppSettings.checkout?.selected?.type ?: false) == TypeDelivery.default_ && sum < (AppSettings.checkout?.selected?.zoneResult?.maxPrice
                ?: 0.0f) && AppSettings.checkout?.deliveries?.find { it.isChecked }?.address?.place == null && binding.minZoneDelivery.visibility == View.GONE) View.VISIBLE else View.GONE
        binding.freeShippingView.text =
            baseActivity.getString(R.string.add_for_free_shipping).replace("#0#",
                ((AppSettings.checkout?.selected?.zoneResult?.maxPrice ?: 0.0f) - sum).getCurrencyFormatted())

        binding.serviceFeeLayout.visibility = if (AppSettings.project?.serviceFee == 1) View.VISIBLE else View.GONE
        // A serviceFeeUnit of 1 appends the amount with a percent sign to the name.
        binding.serviceFeeTitle.text = "${AppSettings.project?.serviceFeeName} ${if (AppSettings.project?.serviceFeeUnit == 1) "${AppSettings.project?.serviceFeeAmount}%" else ""}"
        binding.serviceFee.text = (DataManager.cart?.serviceFee ?: 0.0f).getCurrencyFormatted()

        // The cashback is cut to a whole number for display.
        binding.bonusesCount.text = "+" + DataManager.cart?.cashback?.toInt()
        binding.bonusesLayout.visibility = if (AppSettings.isBonusSystem && (DataManager.cart?.cashback ?: 0.0f) > 0.0f) View.VISIBLE else View.GONE

        // Visibility of the empty-cart state depends on the adapter, so this step runs after the
        // totals and before the activity's cart badge is updated.
        checkForPlaceholder()

        (baseActivity as? MainActivity)?.updateCart()

        binding.promoCodeView.text = DataManager.cart?.promoCode?.code ?: ""
        if (DataManager.cart?.promoCode != null) {
            binding.promoCodeStatus.setTextColor(
                ContextCompat.getColor(
                    baseActivity,
                    if (DataManager.cart?.promoCode?.error != null) R.color.colorRed else R.color.colorGreen
                )
            )
            binding.promoCodeStatus.setText(if (DataManager.cart?.promoCode?.error != null) R.string.promo_code_not_applied else R.string.promo_code_applied)
        } else
            binding.promoCodeStatus.text = ""

        // The weight-items notice shows when any line in DataManager.cart is a weight product.
        binding.hasWeightItems.visibility = if (DataManager.cart?.products?.firstOrNull { it.isWeightProduct() } == null) View.GONE else View.VISIBLE
    }

    override fun onOrderRepeatBlockClicked(order: Order) { }
    override fun onOrderDetailBlockClicked(order: Order) { }

    /**
     * The adapter's emptiness switches between the cart layout and the empty placeholder.
     */
    private fun checkForPlaceholder() {
        binding.promoCodeLayout.visibility = if (AppSettings.showPromoCode) View.VISIBLE else View.GONE
        binding.cutleryLayout.visibility = if (AppSettings.showCutlery) View.VISIBLE else View.GONE
        binding.cutleryDesc.visibility = if (!AppSettings.cutleryDescription.isNullOrBlank()) View.VISIBLE else View.GONE
        binding.cutleryDesc.text = AppSettings.cutleryDescription

        if (AppSettings.showCutlery) {
            if (DataManager.cutleryCount > 0)
                // Setting the switch to checked runs onCheckedChanged when a listener is attached
                // and the state changes, which shows the cutlery controls.
                binding.cutlerySwitch.isChecked = true
            binding.cutleryCount.text = DataManager.cutleryCount.toString()
        }

        binding.bottomLayout.visibility = if (adapter.isEmpty()) View.GONE else View.VISIBLE
        binding.constraintMain.visibility = if (adapter.isEmpty()) View.GONE else View.VISIBLE
        binding.topNavigation.titleSearchIcon.visibility = if (adapter.isEmpty()) View.GONE else View.VISIBLE

        binding.placeholder.visibility = if (adapter.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Turning the switch on keeps the count at least 1. Turning it off stores 0, which the minus
     * button cannot reach.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        binding.noCutlery.visibility = if (isChecked) View.GONE else View.VISIBLE
        if (isChecked) {
            if (DataManager.cutleryCount <= 0)
                DataManager.cutleryCount = 1

            binding.cutleryCount.text = DataManager.cutleryCount.toString()
        } else
            DataManager.cutleryCount = 0

        binding.cutleryPlus.visibility = if (isChecked) View.VISIBLE else View.GONE
        binding.cutleryCount.visibility = if (isChecked) View.VISIBLE else View.GONE
        binding.cutleryMinus.visibility = if (isChecked) View.VISIBLE else View.GONE
    }

    override fun addProductToCart(product: Product) { }

    /**
     * Same rule as onProductClicked, for product cards outside the cart rows.
     */
    override fun onBaseItemClicked(item: Product, position: Int) {
        if (item.openDetailScreen)
            baseActivity.replaceFragment(
                ProductDetailFragment.getInstance(
                    item.id,
                    if (item.productId > 0) item.productId else null, "CART"))
    }

    override fun onTextBlockClicked(banner: Banner) {
        (baseActivity as? MainActivity)?.onBlockClicked(item = banner, source = "CART", changedBlock = false)
    }

    /**
     * Logs the event with the cart as the source, then opens the search screen with a back button.
     */
    override fun onSearchBlockClicked() {
        EventsManager.logEvent(
            "OPEN_SEARCH",
            EventsManager.getSourceLangJson("CART")
        )
        baseActivity.replaceFragment(
            MenuSectionFragment.getInstance(
                screenType = PRODUCTS_SEARCH,
                showBack = true
            )
        )
    }

    override fun onBarcodeBlockClicked() {
        EventsManager.logEvent(
            "OPEN_SEARCH_QRCODE",
            EventsManager.getSourceLangJson("CART")
        )
        baseActivity.requestCamera()
    }

    /**
     * Unauthorized users are asked to sign in. Authorized users get the orders screen, and a null
     * user gets nothing.
     */
    override fun onHistoryBlockClicked() {
        when {
            DataManager.user?.unAuth == true -> {
                AuthDialog.getInstance(21).show(childFragmentManager, "AuthDialog")
            }
            DataManager.user != null -> {
                EventsManager.logEvent(
                    "OPEN_MY_ORDERS",
                    EventsManager.getSourceLangJson("CART")
                )
                baseActivity.replaceFragment(OrdersFragment.getInstance())
            }
        }
    }

    /**
     * Follows the same authorization split as order history, but opens purchased items.
     */
    override fun onPurchasedBlockClicked() {
        when {
            DataManager.user?.unAuth == true -> {
                AuthDialog.getInstance(22).show(childFragmentManager, "AuthDialog")
            }
            DataManager.user != null -> {
                baseActivity.replaceFragment(
                    MenuSectionFragment.getInstance(
                        screenType = PRODUCTS_PURCHASED,
                        showBack = true,
                        title = baseActivity.getString(R.string.purchased_items)
                    )
                )
            }
        }
    }

    override fun onFavoritesBlockClicked() {
        baseActivity.replaceFragment(
            FavoritesFragment.getInstance(baseActivity.getString(R.string.favorite_items), true)
        )
    }
}
