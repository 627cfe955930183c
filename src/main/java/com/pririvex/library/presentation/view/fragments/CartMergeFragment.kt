/*
 * Shows two lists of cart products side by side and lets the user pick how to combine them.
 * setData registers the fragment as the back-press handler and starts a products load for the ids
 * from DataManager.getCartProducts. renderProducts puts the first result into oldItems and then
 * asks for the local cart's products, which fill newItems. Tapping accept sends the chosen option
 * to the presenter. A cart response then clears local cart data and closes the activity with
 * RESULT_OK.
 */
package com.pririvex.library.presentation.view.fragments

import android.app.Activity.RESULT_OK
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.data.database.DataManager
import com.pririvex.library.data.model.Cart
import com.pririvex.library.data.model.DefaultPictureType
import com.pririvex.library.data.model.MainPage
import com.pririvex.library.data.model.Product
import com.pririvex.library.data.model.ProductsResponse
import com.pririvex.library.databinding.FragmentCartMergeBinding
import com.pririvex.library.presentation.presenter.ProductsPresenter
import com.pririvex.library.presentation.view.activities.helper.BackPressedListener
import com.pririvex.library.presentation.view.adapters.CartMergeAdapter
import com.pririvex.library.presentation.view.loaddata.ProductsDataView
import com.pririvex.library.utils.loadImage

internal class CartMergeFragment: BaseFragment(), ProductsDataView, BackPressedListener {

    private val binding: FragmentCartMergeBinding
        get() = viewBinding as FragmentCartMergeBinding

    private var presenter: ProductsPresenter? = null

    companion object {
        fun getInstance(): CartMergeFragment = CartMergeFragment()
    }

    override fun setViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentCartMergeBinding.inflate(inflater, container, false)

    override fun onDestroyView() {
        // Unregisters first, so the activity stops routing back presses to this fragment once its
        // view is gone.
        baseActivity.setBackPressedListener(null)
        presenter?.destroy()
        super.onDestroyView()
    }

    override fun setData(saved: Bundle?) {
        baseActivity.setBackPressedListener(this)
        presenter = ProductsPresenter(this).apply {
            // The first load is for the cart's ids. Its result fills oldItems in renderProducts,
            // which then starts the second load.
            getProductsByIds(DataManager.getCartProducts().map { it.id })
        }
        AppSettings.getPlaceholderImage(DefaultPictureType.CART_MERGE)?.run {
            loadImage(this, binding.iconCartMerge)
        }
    }

    /**
     * Back always closes the activity with RESULT_OK, whether or not a merge was made. renderCart
     * reuses this to leave after a merge.
     */
    override fun onBackPressed() {
        baseActivity.apply {
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding.accept.setOnClickListener(listener)
    }

    override fun onClick(v: View?) {
        // Only the checked radio button matters, not which view was clicked. With nothing checked,
        // no branch matches and no request is sent.
        when (binding.mergeGroup.checkedRadioButtonId) {
            binding.mergeCart.id -> {
                presenter?.mergeCart("merge")
            }
            binding.oldCart.id -> {
                presenter?.mergeCart("auth")
            }
            binding.newCart.id -> {
                presenter?.mergeCart("no_auth")
            }
        }
    }

    override fun renderProducts(list: ArrayList<Product>) {
        // An oldItems list with no adapter marks the first result. If getLocalCart returns null,
        // no second request is made and newItems gets no adapter.
        if (binding.oldItems.adapter == null) {
            binding.oldItems.adapter = CartMergeAdapter(list)
            DataManager.getLocalCart()?.run {
                presenter?.getProductsByIds(map { it.id })
            }
        } else {
            // Every result after the first lands here and replaces the previous newItems adapter.
            binding.newItems.adapter = CartMergeAdapter(list)
        }
    }

    override fun renderCart(cart: Cart) {
        // The local cart and promo code are cleared only once the merge succeeds, so a failed
        // request can be tried again.
        DataManager.clearCartAndPromoCode()
        super.renderCart(cart)
        // Leaves the screen the same way as Back, returning RESULT_OK.
        onBackPressed()
    }

    override fun getData() { }

    override val destroyView: Boolean = true

    override val setupUI: Boolean = true

    override fun setSwipeRefreshLayout(): SwipeRefreshLayout? = null

    override fun renderCartFull() { }

    override fun renderSections(items: ArrayList<MainPage>) { }

    override fun renderRecentlyWatched(list: ArrayList<Product>) { }

    override fun renderProductsFiltered(item: ProductsResponse) { }

    override fun renderProduct(item: Product) { }
}
