/*
 * Loads product lists, single products, search hints, basket sections, favourites and the cart
 * from ProductsRepository and passes the results to a ProductsDataView. Each request does its work
 * on the RxJava io scheduler and delivers its callbacks on the Android main thread. Most requests
 * show loading first, hide it on either outcome and turn failures into an ApiError for showError.
 * Requests are tracked in five Disposable fields, and each method disposes its field before
 * subscribing, so a new call cancels any pending call that uses the same field. Favourites and
 * analytics events go through DataManager and EventsManager, and destroy disposes subscriptions
 * and clears dataView when the view goes away.
 */
package com.pririvex.library.presentation.presenter

import com.google.gson.Gson
import com.pririvex.library.R
import com.pririvex.library.data.database.DataManager
import com.pririvex.library.data.database.EventsManager
import com.pririvex.library.data.database.FilterManager
import com.pririvex.library.data.model.ApiError
import com.pririvex.library.data.model.Category
import com.pririvex.library.data.model.FilterValue
import com.pririvex.library.data.model.Order
import com.pririvex.library.data.model.Product
import com.pririvex.library.data.model.PromoCode
import com.pririvex.library.data.model.SubPage
import com.pririvex.library.data.model.TypeFilter
import com.pririvex.library.domain.mapper.ScreensEntityDataMapper
import com.pririvex.library.domain.repository.ProductsRepository
import com.pririvex.library.presentation.view.loaddata.FilterDataView
import com.pririvex.library.presentation.view.loaddata.ProductsDataView
import com.pririvex.library.utils.DEFAULT_FAV_ID
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.HttpException

/**
 *
 * Presenter for products list, search products, cart and etc
 * @property observer called in functions for RX subscriber
 * @property observerSections called only in getBasketProducts
 * @property observerProducts called in getCartProducts, getProductsByIds and getFavoritesWithCount
 * @property dataView interface where all data will show
 */
class ProductsPresenter(var dataView: ProductsDataView?) : Presenter {
    /**
     * Shared by most request methods, so starting any of them disposes whichever of them is still
     * pending; for example, calling changeCart while getProducts is loading drops the product
     * result.
     */
    private var observer: Disposable? = null
    private var observerSections: Disposable? = null
    private var observerProducts: Disposable? = null
    /**
     * Used only by getProductsByCollectionIds, so related-product loads neither cancel the other
     * requests nor are cancelled by them.
     */
    private var observerRelated: Disposable? = null
    /**
     * Used only by getCart, so a cart refresh runs independently of the requests held in observer.
     */
    private var observerGetCart: Disposable? = null

    /**
     * Passes every argument to the repository unchanged; a response without products renders an
     * empty list.
     */
    fun getProducts(id: Long?, offset: Int, sortKey: String?, sortOrder: String?, customId: Long?, groupId: Long?, fromSearch: Boolean = false, searchId: Long? = null, searchType: String? = null) {
        dataView?.showLoading()
        observer?.dispose()
        observer = ProductsRepository.getProducts(id, offset, sortKey, sortOrder, customId, groupId, fromSearch, searchId, searchType)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe({
                    dataView?.hideLoading()
                    dataView?.renderProducts(it.products ?: arrayListOf())
                },
                        {
                            dataView?.hideLoading()
                            dataView?.showError(ApiError(it))
                        })
    }

    /**
     * Splits one flat response into sections: each element whose type is "category" opens a new
     * section, and every other element is a product of the section opened last.
     */
    fun getProductsByCategories(rootCategoryId: Long) {
        var itemForPage = ArrayList<Category>()
        var productsForPage = ArrayList<SubPage>()
        dataView?.showLoading()
        observer?.dispose()
        // A root id of zero or below is sent as null.
        observer = ProductsRepository.getProductsByCategory(if (rootCategoryId > 0) rootCategoryId else null)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe({
                    var productsR = ArrayList<Product>()
                    var singleCategory: Category? = null
                    // For the elements [category A, p1, p2, category B, p3], the result is section
                    // A=[p1,p2] with scrollPosition 0 and section B=[p3] with scrollPosition 1;
                    // products before the first category are dropped because singleCategory is
                    // still null when they are flushed.
                    it.data?.forEach { m ->
                        if (m.get("type") != null && !m.get("type").isJsonNull && m.get("type").asString == "category") {
                            addItems(singleCategory, productsR, itemForPage, productsForPage)
                            productsR = ArrayList()
                            // The category is read from the element's item field, while a product
                            // is parsed from the whole element.
                            singleCategory = Gson().fromJson(m.get("item"), Category::class.java)
                        } else {
                            productsR.add(Gson().fromJson(m, Product::class.java))
                        }
                    }
                    // Flushes the last category, which no later category element would otherwise
                    // add.
                    addItems(singleCategory, productsR, itemForPage, productsForPage)
                    dataView?.hideLoading()
                    dataView?.renderInfinityCategories(itemForPage, productsForPage)
                },
                        {
                            dataView?.hideLoading()
                            dataView?.showError(ApiError(it))
                        })
    }

    /**
     * Records the section's index in listItems as the category's scrollPosition, so both lists stay
     * aligned one to one; the section title is the category name. The product list is copied because
     * the caller swaps productsR for a new list after each category. A null category adds nothing.
     */
    private fun addItems(cat: Category?, productsR: ArrayList<Product>, categories: ArrayList<Category>, listItems: ArrayList<SubPage>){
        cat?.let {
            it.scrollPosition = listItems.size
            listItems.add(SubPage(name = it.name, products = ArrayList(productsR)))
            categories.add(it)
        }
    }

    /**
     * Same flow as getProducts, for the purchased list.
     */
    fun getPurchasedProducts() {
        dataView?.showLoading()
        observer?.dispose()
        observer = ProductsRepository.getPurchasedProducts()
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe({
                    dataView?.hideLoading()
                    dataView?.renderProducts(it.products ?: arrayListOf())
                },
                        {
                            dataView?.hideLoading()
                            dataView?.showError(ApiError(it))
                        })
    }

    /**
     * tempVal picks which filter state from FilterManager is sent: the temp values still being
     * edited when true, or the applied ones when false.
     */
    fun getProductsFiltered(tempVal: Boolean, urlParams: String?, page: Int) {
        dataView?.showLoading()
        observer?.dispose()

        val filterQuery = StringBuilder()
        val tempFilters = FilterManager.allVariations
        // Only toggles whose chosen state equals 1 are added, and each becomes &filter[name]=1, so
        // a toggle named sale gives &filter[sale]=1; a null name yields filter[].
        tempFilters.filter { it.typeValue == TypeFilter.toggle }.filter {
            val count = if (tempVal) it.toggleTempOn else it.toggleOn
            count == 1
        }.forEach {
            val count = if (tempVal) it.toggleTempOn else it.toggleOn
            val toggleName = it._nameValueF ?: ""
            filterQuery.append("&").append("filter[#0#]".replace("#0#", toggleName)).append("=").append(count.toString())
        }

        // Only the first price filter is used, and it adds a from/to pair built from each bound's
        // toString form.
        val prices = tempFilters.find { it.typeValue == TypeFilter.price }

        prices?.let {
            filterQuery.append("&filter[price][from]=").append(if (tempVal) it.tempMinValue.toString() else it.selectedMinValue.toString())
            filterQuery.append("&filter[price][to]=").append(if (tempVal) it.tempMaxValue.toString() else it.selectedMaxValue.toString())
        }


        val sorting = tempFilters.find { it.typeValue == TypeFilter.sorting }

        sorting?.let {
            // The first checked value of the sorting filter supplies the key (its label) and the
            // order; when no value is checked, no sorting is sent.
            val sortKey: FilterValue? = it.values?.firstOrNull { it.isChecked }
            sortKey?.let {
                filterQuery.append("&sorting[0][key]=")
                filterQuery.append(it.label)
                filterQuery.append("&sorting[0][order]=")
                filterQuery.append(it.sortOrder)
            }
        }
        // Selected filter ids are passed to the repository separately from the query string.
        val selectedIds = FilterManager.selectedIds(tempVal)

        // trim strips only whitespace at the ends of the built query; for example, urlParams
        // category=5 with the sale toggle gives products/list/?category=5&filter[sale]=1, followed
        // by any price and then sorting parts.
        val urlPar = "products/list/?" + urlParams + filterQuery.trim()

        observer = ProductsRepository.getProductsFiltered(urlPar, page, selectedIds).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe({
                    dataView?.hideLoading()
                    // The whole response goes to the view, not only its products.
                    dataView?.renderProductsFiltered(it)
                }
                ) {
                    dataView?.hideLoading()
                    dataView?.showError(ApiError(it))
                }
    }

    fun getCartProducts() {
        dataView?.showLoading()
        observerProducts?.dispose()
        observerProducts = ProductsRepository.getCart()
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe({
                    dataView?.hideLoading()
                    // prepareProducts runs on the cart before its products list is rendered.
                    it.cart.prepareProducts()
                    dataView?.renderProducts(it.cart.products)
                },
                        {
                            dataView?.hideLoading()
                            dataView?.showError(ApiError(it))
                        })
    }

    /**
     * cartProducts, when given, supplies cart state for the loaded products; isRecentWatched sends
     * both the result and the empty case to renderRecentlyWatched.
     */
    fun getProductsByIds(ids: Collection<Long>, cartProducts: ArrayList<Product>? = null, isRecentWatched: Boolean = false) {
        // Empty ids end here with an empty list, without showing loading or starting a request.
        if (ids.isEmpty()) {
            if (isRecentWatched) {
                dataView?.renderRecentlyWatched(arrayListOf())
            } else
                dataView?.renderProducts(arrayListOf())
            return
        }
        dataView?.showLoading()
        observerProducts?.dispose()
        observerProducts = ProductsRepository.getProductsByIds(ids)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe({
                    dataView?.hideLoading()
                    // For each cart product, the first loaded product with the same id takes its
                    // storeCount, cartCount and filterName; cart products absent from the response
                    // are skipped.
                    cartProducts?.forEach { cartProd ->
                        val findPd = it.products?.firstOrNull { it.id == cartProd.id }
                        findPd?.let {
                            it.storeCount = cartProd.storeCount
                            it.cartCount = cartProd.cartCount
                            it.filterName = cartProd.filterName
                        }
                    }
                    if (isRecentWatched) {
                        dataView?.renderRecentlyWatched(it.products ?: arrayListOf())
                    } else
                        dataView?.renderProducts(it.products ?: arrayListOf())
                },
                        {
                            dataView?.hideLoading()
                            // For the recently watched list a failure is not reported; an empty
                            // list is rendered instead.
                            if (isRecentWatched) {
                                dataView?.renderRecentlyWatched(arrayListOf())
                            } else
                                dataView?.showError(ApiError(it))
                        })
    }

    /**
     * Failures here never reach showError: both an empty id collection and a failed request render
     * an empty recently watched list.
     */
    fun getProductsByCollectionIds(ids: Collection<Long>, page: Int = 1) {
        if (ids.isEmpty()) {
            dataView?.renderRecentlyWatched(arrayListOf())
            return
        }
        dataView?.showLoading()
        observerRelated?.dispose()
        observerRelated = ProductsRepository.getProductsByCollectionIds(ids, page)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe({
                    dataView?.hideLoading()
                    dataView?.renderRecentlyWatched(it.products ?: arrayListOf())
                },
                        {
                            dataView?.hideLoading()
                            dataView?.renderRecentlyWatched(arrayListOf())
                        })
    }

    /**
     * Pairs each favorite id with its count and filter name from DataManager, then copies them
     * onto the loaded products matched by id. As in getProductsByIds, an empty id list renders an
     * empty list without a request.
     */
    fun getFavoritesWithCount(collectionId: Long) {
        val res = DataManager.getFavoritesWithCount(collectionId)
        if (res.isEmpty()) {
            dataView?.renderProducts(arrayListOf())
            return
        }
        dataView?.showLoading()
        observerProducts?.dispose()
        // Only the ids, the first element of each triple, are requested.
        observerProducts = ProductsRepository.getProductsByIds(res.map { it.first })
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe({
                    dataView?.hideLoading()
                    // Loaded products with no matching triple keep their own favoriteCount and
                    // filterName.
                    res.forEach { triple ->
                        val product = it.products?.firstOrNull { it.id == triple.first }
                        product?.let {
                            it.favoriteCount = triple.second
                            it.filterName = triple.third
                        }
                    }

                    dataView?.renderProducts(it.products ?: arrayListOf())
                },
                        {
                            dataView?.hideLoading()
                            dataView?.showError(ApiError(it))
                        })
    }

    /**
     * With filterDataView given, only the response's filters are rendered there and its products
     * are ignored; without it, the products go to dataView.
     */
    fun searchProducts(text: String, offset: Int, filterDataView: FilterDataView? = null) {
        dataView?.showLoading()
        observer?.dispose()
        observer = ProductsRepository.searchProducts(text, offset)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe({
                    dataView?.hideLoading()
                    if (filterDataView != null) {
                        filterDataView.renderFilter(it.filters ?: arrayListOf())
                    } else
                        dataView?.renderProducts(it.products ?: arrayListOf())
                },
                        {
                            dataView?.hideLoading()
                            dataView?.showError(ApiError(it))
                        })
    }

    fun searchPopularProducts(text: String?, offset: Int) {
        dataView?.showLoading()
        observer?.dispose()
        // Blank or null text is sent as null.
        observer = ProductsRepository.searchPopularProducts(if (text.isNullOrBlank()) null else text, offset)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe({
                    dataView?.hideLoading()
                    // Hints come from data.list; a missing data or list renders an empty hint
                    // list.
                    dataView?.renderSearchHint(it.data?.list ?: arrayListOf())
                },
                        {
                            dataView?.hideLoading()
                            dataView?.showError(ApiError(it))
                        })
    }

    fun getProductById(id: Long?, isSearch: Boolean, searchId: Long?, searchType: String?) {
        dataView?.showLoading()
        observer?.dispose()
        // The search flag is sent as true or left null, never false.
        observer = ProductsRepository.getProductById(id, if (isSearch) true else null, searchId, searchType)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe({
                    dataView?.hideLoading()
                    dataView?.renderProduct(it.product)
                },
                        {
                            dataView?.hideLoading()
                            dataView?.showError(ApiError(it))
                        })
    }

    /**
     * Scan results use renderScanCodeError instead of showError for both outcomes.
     */
    fun getProductByBarcode(barcode: String?) {
        dataView?.showLoading()
        observer?.dispose()
        observer = ProductsRepository.getProductByBarcode(barcode)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe({
                    dataView?.hideLoading()
                    // Only the first returned product is shown; an empty result reports the
                    // no_search string as a scan error.
                    val pr = it.products?.firstOrNull()
                    if (pr != null)
                        dataView?.renderProduct(pr)
                    else
                        dataView?.renderScanCodeError(ApiError(null, R.string.no_search))
                },
                        {
                            dataView?.hideLoading()
                            dataView?.renderScanCodeError(ApiError(it))
                        })
    }

    /**
     * showLoading false makes a silent refresh: neither loading nor errors are shown, only a
     * successful result.
     */
    fun getBasketProducts(showLoading: Boolean) {
        if (showLoading)
            dataView?.showLoading()
        observerSections?.dispose()
        observerSections = ProductsRepository.getBasketProducts()
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe({
                    if (showLoading)
                        dataView?.hideLoading()
                    // The raw list is turned into screen sections by ScreensEntityDataMapper
                    // before rendering.
                    dataView?.renderSections((ScreensEntityDataMapper.transformScreen(it.list)))
                },
                        {
                            if (showLoading) {
                                dataView?.hideLoading()
                                dataView?.showError(ApiError(it))
                            }
                        })
    }

    /**
     * Shows no loading indicator; paymentTypeId is passed to the repository and defaults to null.
     */
    fun getCart(paymentTypeId: Int? = null) {
        observerGetCart?.dispose()
        observerGetCart = ProductsRepository.getCart(paymentTypeId)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe({ cartResp ->
                    try {
                        // Any exception thrown while preparing or rendering the cart is caught and
                        // ignored, as is one thrown by showError below.
                        cartResp.cart.prepareProducts()
                        dataView?.renderCart(cartResp.cart)
                        dataView?.renderCartFull()
                    } catch (ex: Exception) {

                    }

                }, {
                    try {
                        dataView?.showError(ApiError(it))
                    } catch (ex: Exception) {

                    }
                }
                )
    }

    /**
     * Sends the temporary cart token, the stored user's token (null when no user is stored) and
     * the action unchanged; the merged cart is rendered in full.
     */
    fun mergeCart(action: String) {
        observer?.dispose()
        observer = ProductsRepository.mergeCart(DataManager.cartTempToken, DataManager.getUser()?.token, action)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe({ cartResp ->
                    dataView?.renderCart(cartResp.cart)
                    dataView?.renderCartFull()
                }, {
                    dataView?.showError(ApiError(it))
                }
                )
    }

    /**
     * resultCode is not sent to the server; it is handed back to renderCartDelivery and is -1 by
     * default.
     */
    fun cartDelivery(delivery: String?, resultCode: Int = -1) {
        observer?.dispose()
        observer = ProductsRepository.cartDelivery(delivery)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe({ cartResp ->
                    dataView?.renderCartDelivery(cartResp.cart, resultCode)
                }, {
                    dataView?.showError(ApiError(it))
                }
                )
    }

    /**
     * Exceptions from rendering the returned cart are swallowed, as in getCart.
     */
    fun disassembleProduct(id: String?) {
        observer?.dispose()
        observer = ProductsRepository.disassembleProduct(id)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe({ cartResp ->
                    try {
                        dataView?.renderCart(cartResp.cart)
                        dataView?.renderCartFull()
                    } catch (ex: Exception) {

                    }
                }, {
                    dataView?.showError(ApiError(it))
                }
                )
    }

    /**
     * The empty product list makes changeCart call managePromo with the given code, null included.
     */
    fun applyPromo(promoCode: String? = null) {
        changeCart(arrayListOf(), promoCode)
    }

    /**
     * Wraps a single product in a list for the list overload.
     */
    fun changeCart(product: Product) {
        val products = arrayListOf<Product>()
        products.add(product)
        changeCart(products)
    }

    /**
     * A non-empty list updates products through changeCart and leaves promoCode out of the
     * request, though a non-null promoCode still leads to renderPromoCodeSuccess or the promo
     * error path; an empty list calls managePromo.
     */
    fun changeCart(products: List<Product>, promoCode: String? = null) {
        observer?.dispose()
        observer = (if (products.isNotEmpty())
            ProductsRepository.changeCart(products)
        else
            ProductsRepository.managePromo(promoCode))
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe({ cartResp ->
                    // Products above their cart limit are clamped and the cart is sent again
                    if (cartResp.cart.products.any { it.cartLimit != 0f && it.cartCount > it.cartLimit }) {
                        // For example, cartLimit 5 with cartCount 7 becomes 5, and a cartLimit of
                        // 0 is never clamped; the whole returned list is then resent with the same
                        // promoCode, and nothing is rendered until a response has no product over
                        // its limit.
                        cartResp.cart.products.filter { it.cartLimit != 0f && it.cartCount > it.cartLimit }.forEach {
                            it.cartCount = it.cartLimit
                        }
                        changeCart(cartResp.cart.products, promoCode)
                        return@subscribe
                    }

                    // Success for a promo is reported before the cart is rendered.
                    if (promoCode != null) {
                        dataView?.renderPromoCodeSuccess()
                    }
                    try {
                        dataView?.renderCart(cartResp.cart)
                        dataView?.renderCartFull()
                    } catch (ex: Exception) {

                    }

                }, {
                    // For a failed promo call the server's error body is read as JSON: "coupon"
                    // becomes a PromoCode and data.message the text shown. When the error is not
                    // an HttpException, or its body is missing or not JSON, the generic error is
                    // shown instead.
                    if (promoCode != null) {
                        val response = it as? HttpException
                        response?.response()?.errorBody()?.string()?.let { runCatching { JSONObject(it) }.getOrNull() }?.let { data ->
                            var str = data.optJSONObject("coupon")?.toString() ?: ""

                            var message = data.optJSONObject("data")?.optString("message") ?: ""

                            // This local promoCode shadows the parameter and holds the parsed
                            // coupon.
                            val promoCode = Gson().fromJson(str, PromoCode::class.java)
                            dataView?.renderPromoCodeError(message, promoCode)
                            return@subscribe
                        }
                    }
                    dataView?.showError(ApiError(it))
                }
                )
    }

    /**
     * Only renderCart is called here, not renderCartFull, as in clearCart and repeatOrder.
     */
    fun manageBonuses(bonus: Int, paymentTypeId: Int?) {
        observer?.dispose()
        observer = ProductsRepository.manageBonuses(bonus, paymentTypeId)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe({ cartResp ->
                    dataView?.renderCart(cartResp.cart)
                }, {
                    dataView?.showError(ApiError(it))
                }
                )
    }

    fun clearCart() {
        observer?.dispose()
        observer = ProductsRepository.clearCart()
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe({
                    dataView?.renderCart(it.cart)
                },
                        {
                            dataView?.showError(ApiError(it))
                        })
    }

    /**
     * Logs the repeat event before the request starts, so it is logged even if the request fails.
     */
    fun repeatOrder(order: Order?, event: String) {
        val obj = EventsManager.getSourceLangJson(event)
        // The event carries the order ID and a PRODUCTS array holding the ID and NAME of each
        // order line's product.
        obj.put("ID", order?.id)
        val arr = JSONArray()
        order?.products?.forEach {
            val sub = JSONObject()
            sub.put("ID", it.product?.id)
            sub.put("NAME", it.product?.name)
            arr.put(sub)
        }
        obj.put("PRODUCTS", arr)
        EventsManager.logEvent("ACTION_MY_ORDER_ADD_CART", obj)

        observer?.dispose()
        observer = ProductsRepository.repeatOrder(order?.id)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe({
                    dataView?.renderCart(it.cart) },
                        {
                            dataView?.showError(ApiError(it))
                        })
    }

    /**
     * Adds the product to, or removes it from, the default favourites collection (local only);
     * an add is logged as ACTION_ADD_TO_FAVORITE from the product screen.
     */
    fun changeFavorite(product: Product, add: Boolean) {
        product.prepareFilterName()
        // favoriteCount is reset to 1 on every call, whatever it held before.
        product.favoriteCount = 1f
        DataManager.manageProductInFavorite(DEFAULT_FAV_ID, product, add)
        // Removals are not logged.
        if (add) EventsManager.getSourceLangJson("PRODUCT").apply {
            put("ID", product.id)
            put("NAME", product.name)
            EventsManager.logEvent("ACTION_ADD_TO_FAVORITE", this)
        }
    }

    /**
     * Nulling dataView makes any callback that still arrives do nothing, since every call on
     * dataView goes through ?.
     */
    override fun destroy() {
        observer?.dispose()
        observerSections?.dispose()
        observerProducts?.dispose()
        observerRelated?.dispose()
        dataView = null
    }

    /**
     * No work is done on pause or resume; subscriptions keep running until destroy or until the
     * next call that uses the same field.
     */
    override fun pause() {
    }

    override fun resume() {
    }
}
