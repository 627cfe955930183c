/*
 * Callbacks for product, cart, search, promo code and section data. Several methods have empty
 * defaults, so implementers override only what their screen needs.
 */
package com.pririvex.library.presentation.view.loaddata

import com.pririvex.library.data.database.DataManager
import com.pririvex.library.data.model.ApiError
import com.pririvex.library.data.model.Cart
import com.pririvex.library.data.model.Category
import com.pririvex.library.data.model.MainPage
import com.pririvex.library.data.model.Product
import com.pririvex.library.data.model.ProductsResponse
import com.pririvex.library.data.model.PromoCode
import com.pririvex.library.data.model.SearchHint
import com.pririvex.library.data.model.SubPage
import org.json.JSONException
import java.util.ArrayList

interface ProductsDataView : LoadDataView {
    fun renderProducts(list: ArrayList<Product>)
    fun renderProductsFiltered(item: ProductsResponse)
    @Throws(JSONException::class)
    fun renderProduct(item: Product)
    fun renderRecentlyWatched(list: ArrayList<Product>)
    fun renderSearchHint(items: ArrayList<SearchHint>) {}
    fun renderCartFull()
    @Throws(JSONException::class)
    fun renderCart(cart: Cart) {
        DataManager.setCart(cart)
    }
    /**
     * Stores the cart the same way and ignores resultCode by default.
     */
    fun renderCartDelivery(cart: Cart, resultCode: Int) {
        DataManager.setCart(cart)
    }
    fun renderPromoCodeSuccess() {}
    fun renderPromoCodeError(error: String, promoCode: PromoCode?) {}
    fun renderScanCodeError(error: ApiError) {}
    fun renderSections(items: ArrayList<MainPage>)
    fun renderInfinityCategories(categories: ArrayList<Category>, items: ArrayList<SubPage>) {}
}
