package com.pririvex.library.domain.repository

import com.pririvex.library.data.model.CartItemParams
import com.pririvex.library.data.model.CartItemRequest
import com.pririvex.library.data.model.CartMergeRequest
import com.pririvex.library.data.model.CartRequest
import com.pririvex.library.data.model.CartResponse
import com.pririvex.library.data.model.CategoryProductsResponse
import com.pririvex.library.data.model.Product
import com.pririvex.library.data.model.ProductResponse
import com.pririvex.library.data.model.ProductsResponse
import com.pririvex.library.data.model.ScreensResponse
import com.pririvex.library.data.model.SearchResponse
import com.pririvex.library.presentation.application.SalesApp
import io.reactivex.rxjava3.core.Observable

/**
 * Every call goes through SalesApp.app.apiServiceNew. Calls that change the cart pass through
 * prepared(), so their cart already has its product list filled.
 */
object ProductsRepository {

    /**
     * Relations embedded in every product list, so a tile can show its picture, labels, unit and
     * chosen properties without a second request.
     */
    private val listIncludes: ArrayList<String>
        get() = arrayListOf("image", "images", "types", "props", "unit")

    /**
     * The product card also needs its variations, related blocks, documents, set contents, linked
     * products and the stores that stock it.
     */
    private val productIncludes: ArrayList<String>
        get() = arrayListOf("image", "images", "types", "props", "unit", "variations", "rel", "docs", "sets", "product_relations", "places")

    /**
     * Null sort values are left out, so the server keeps its own order. The search flag is sent
     * only when the list was opened from a search.
     */
    fun getProducts(
        id: Long?, page: Int, sortKey: String?, sortOrder: String?, customId: Long?, groupId: Long?,
        fromSearch: Boolean, searchId: Long?, searchType: String?
    ): Observable<ProductsResponse> =
        SalesApp.app.apiServiceNew.getProducts(
            id, page, sortKey, sortOrder, listIncludes,
            customId = customId, groupId = groupId, isSearch = if (fromSearch) true else null,
            searchId = searchId, searchType = searchType
        )

    /**
     * Categories and their products as one flat list of raw items; a null id starts at the root.
     */
    fun getProductsByCategory(id: Long?): Observable<CategoryProductsResponse> =
        SalesApp.app.apiServiceNew.getProductsByCursor(id, listIncludes)

    /**
     * Unlike the other product lists, this sends no includes.
     */
    fun getPurchasedProducts(): Observable<ProductsResponse> =
        SalesApp.app.apiServiceNew.getPurchasedProducts()

    /**
     * url already holds the path and the filter query; the selected filter value ids go as
     * repeated filter[] keys.
     */
    fun getProductsFiltered(url: String, page: Int, selectedIds: List<Long>?): Observable<ProductsResponse> =
        SalesApp.app.apiServiceNew.getProductsFiltered(url, page, selectedIds, listIncludes)

    /**
     * A null payment type gets the cart without payment-dependent prices.
     */
    fun getCart(paymentTypeId: Int? = null): Observable<CartResponse> =
        SalesApp.app.apiServiceNew.getCart(paymentTypeId)

    /**
     * Each id gets its own indexed key, filter[id][0], filter[id][1] and so on, because a query map
     * holds a key only once.
     */
    fun getProductsByIds(ids: Collection<Long>): Observable<ProductsResponse> =
        SalesApp.app.apiServiceNew.getProductsByIds(indexedQuery("filter[id]", ids), listIncludes, limit = ids.size.coerceAtLeast(1))

    /**
     * Products of the given custom lists, one page at a time.
     */
    fun getProductsByCollectionIds(ids: Collection<Long>, page: Int): Observable<ProductsResponse> =
        SalesApp.app.apiServiceNew.getProductsByIds(indexedQuery("filter[custom_id]", ids), listIncludes, page)

    /**
     * Example: key "filter[id]" and ids [7, 9] give "filter[id][0]" = 7 and "filter[id][1]" = 9.
     * Duplicate ids each keep their own index, and no ids give an empty map. getProductsByIds
     * still asks for a limit of at least 1 when the map is empty.
     */
    private fun indexedQuery(key: String, ids: Collection<Long>): HashMap<String, Long> =
        HashMap<String, Long>().apply { ids.forEachIndexed { index, id -> put("$key[$index]", id) } }

    /**
     * The text goes as typed, with the list includes and the page.
     */
    fun searchProducts(text: String, page: Int): Observable<ProductsResponse> =
        SalesApp.app.apiServiceNew.searchProducts(text, listIncludes, page)

    /**
     * A null text asks for the popular queries instead of hints for a typed one.
     */
    fun searchPopularProducts(text: String?, page: Int): Observable<SearchResponse> =
        SalesApp.app.apiServiceNew.searchPopularProducts(text, page)

    /**
     * Uses productIncludes, the longer set that the product card needs. The search fields pass
     * through as given.
     */
    fun getProductById(id: Long?, isSearch: Boolean?, searchId: Long?, searchType: String?): Observable<ProductResponse> =
        SalesApp.app.apiServiceNew.getProductById(id, productIncludes, isSearch, searchId, searchType)

    /**
     * The answer is a product list, not a single product.
     */
    fun getProductByBarcode(barcode: String?): Observable<ProductsResponse> =
        SalesApp.app.apiServiceNew.getProductByBarcode(listIncludes, barcode)

    /**
     * The blocks shown under the cart, from the "basket" screen.
     */
    fun getBasketProducts(): Observable<ScreensResponse> =
        SalesApp.app.apiServiceNew.getScreens("basket")

    /**
     * Joins the cart kept under the guest token with the cart of the signed-in user; action tells
     * the server which one wins.
     */
    fun mergeCart(tokenNoAuth: String?, tokenAuth: String?, action: String): Observable<CartResponse> =
        SalesApp.app.apiServiceNew.mergeCart(CartMergeRequest(tokenNoAuth, tokenAuth, action)).prepared()

    /**
     * The delivery choice can change the cart, so the answer is prepared like the other cart
     * changes.
     */
    fun cartDelivery(delivery: String?): Observable<CartResponse> =
        SalesApp.app.apiServiceNew.cartDelivery(delivery).prepared()

    /**
     * Splits a set in the cart into its products; id is the cart line id of the set.
     */
    fun disassembleProduct(id: String?): Observable<CartResponse> =
        SalesApp.app.apiServiceNew.disassembleProduct(id.orEmpty()).prepared()

    /**
     * Sends the new count of each product with its chosen properties; a count of 0 removes it.
     */
    fun changeCart(products: List<Product>): Observable<CartResponse> =
        SalesApp.app.apiServiceNew.changeCart(CartRequest(products = ArrayList(products.map { toCartItem(it) }))).prepared()

    /**
     * quantity is the product's cartCount. A product with no property list sends null params.
     */
    private fun toCartItem(product: Product) = CartItemRequest(
        product_id = product.id,
        quantity = product.cartCount,
        params = product.property?.mapTo(ArrayList()) {
            // Each property sends its category id and the id of its first value. When it has no
            // values, the property's own id is sent instead.
            CartItemParams(it.category?.id, it.values?.firstOrNull()?.id ?: it.id)
        }
    )

    /**
     * A null code removes the promo code from the cart.
     */
    fun managePromo(promoCode: String?): Observable<CartResponse> =
        SalesApp.app.apiServiceNew.managePromo(CartRequest(promo_code = promoCode)).prepared()

    /**
     * paymentTypeId goes along as in getCart.
     */
    fun manageBonuses(bonuses: Int, paymentTypeId: Int?): Observable<CartResponse> =
        SalesApp.app.apiServiceNew.manageBonuses(bonuses, paymentTypeId).prepared()

    /**
     * The emptied cart also passes through prepared(), like every other cart change.
     */
    fun clearCart(): Observable<CartResponse> =
        SalesApp.app.apiServiceNew.clearCart().prepared()

    /**
     * Puts the products of an earlier order into the cart again.
     */
    fun repeatOrder(id: Long?): Observable<CartResponse> =
        SalesApp.app.apiServiceNew.repeatOrder(id).prepared()

    /**
     * Fills the cart's product list from its lines, as getCart's callers do, so that every answer
     * that carries a cart can be read at once.
     */
    private fun Observable<CartResponse>.prepared(): Observable<CartResponse> =
        doOnNext { it.cart.prepareProducts() }
}
