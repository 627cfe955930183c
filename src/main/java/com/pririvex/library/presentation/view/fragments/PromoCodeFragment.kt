/*
 * Lets the user enter, view and remove the promo code on the cart held in DataManager. setData
 * registers the fragment as the back-press listener, creates a ProductsPresenter and calls
 * updateView with the cart's current code. The presenter's render and error callbacks then refresh
 * the screen. updateView switches the layout between an entry state (no code) and an applied
 * state, and asks the presenter for the code's gift and discounted products. Leaving through
 * onBackPressed, or through renderPromoCodeError with a code, posts a fragment result keyed by the
 * class simple name and then pops the back stack.
 */
package com.pririvex.library.presentation.view.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.pririvex.library.R
import com.pririvex.library.data.database.DataManager
import com.pririvex.library.data.database.EventsManager
import com.pririvex.library.data.model.ApiError
import com.pririvex.library.data.model.Cart
import com.pririvex.library.data.model.MainPage
import com.pririvex.library.data.model.Product
import com.pririvex.library.data.model.ProductsResponse
import com.pririvex.library.data.model.PromoCode
import com.pririvex.library.databinding.FragmentPromoCodeBinding
import com.pririvex.library.presentation.presenter.ProductsPresenter
import com.pririvex.library.presentation.view.activities.helper.BackPressedListener
import com.pririvex.library.presentation.view.adapters.BaseAdapter
import com.pririvex.library.presentation.view.adapters.CartAdapter
import com.pririvex.library.presentation.view.adapters.CartGiftAdapter
import com.pririvex.library.presentation.view.adapters.ProductAdapter
import com.pririvex.library.presentation.view.fragments.PRODUCTS_BY_GROUPS_IDS
import com.pririvex.library.presentation.view.loaddata.ProductsDataView
import com.pririvex.library.presentation.view.viewmodels.ProductDetailViewModel
import com.pririvex.library.utils.getCurrencyFormattedWithZero
import com.pririvex.library.utils.openKeyboard
import com.pririvex.library.utils.showErrorAlert
import java.lang.ref.WeakReference
import java.util.Locale

class PromoCodeFragment :
    BaseFragment(),
    ProductsDataView,
    BackPressedListener,
    CartAdapter.CartActionListener,
    BaseAdapter.BaseItemClicked<Product> {

    companion object {
        fun getInstance(): PromoCodeFragment {
            return PromoCodeFragment()
        }
    }

    /**
     * Created in setData and destroyed in onDestroyView. While it is null, every call made through
     * ?. is skipped.
     */
    private var presenter: ProductsPresenter? = null
    /**
     * Throws if it is read while viewBinding is null.
     */
    private val binding get() = viewBinding!! as FragmentPromoCodeBinding

    // Shared with the hosting activity
    private val productDetailViewModel: ProductDetailViewModel by viewModels({ requireActivity() })

    override val destroyView: Boolean get() {
        return true
    }

    override val setupUI: Boolean get() {
        return true
    }

    /**
     * Clears the activity's back-press listener before the view goes away, so back presses are no
     * longer routed to this fragment.
     */
    override fun onDestroyView() {
        baseActivity.setBackPressedListener(null)
        presenter?.destroy()
        super.onDestroyView()
    }

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentPromoCodeBinding.inflate(inflater, container, false)
    }

    /**
     * Holds the fragment only through a WeakReference, so the watcher attached to the input field
     * does not keep the fragment reachable.
     */
    private class TextChangedListener(
        private val weakReference: WeakReference<PromoCodeFragment>
    ) : TextWatcher {
        override fun afterTextChanged(s: Editable?) {}
        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) {
            // Any edit clears the field's error state. Accept is enabled only for non-blank text,
            // so "  " leaves it disabled.
            weakReference.get()?.binding?.promoCode?.showError(false)
            weakReference.get()?.binding?.accept?.apply {
                isEnabled = !s.isNullOrBlank()
            }
        }
    }

    override fun setData(savedInstance: Bundle?) {
        setBottomPadding = true
        binding.topNavigation.mainTitle.visibility = View.GONE
        baseActivity.setBackPressedListener(this)
        presenter = ProductsPresenter(this)

        binding.promoCode.addTextChangedListener(TextChangedListener(WeakReference(this)))

        // A null cart or a null promo code gives the entry state.
        updateView(DataManager.cart?.promoCode)
    }

    override fun setSwipeRefreshLayout(): SwipeRefreshLayout? {
        return null
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding.topNavigation.back.setOnClickListener(listener)

        binding.accept.setOnClickListener(listener)
        binding.promoCodeReset.setOnClickListener(listener)
        binding.showAll.setOnClickListener(listener)
    }

    override fun onClick(v: View?) {
        val id = v?.id

        // With a code applied, this button reads "reset" and applyPromo(null) removes the code.
        // Without one it reads "close" and just leaves.
        if (id == binding.promoCodeReset.id) {
            if (DataManager.cart?.promoCode != null) {
                presenter?.applyPromo(null)
            } else {
                onBackPressed()
            }
        } else if (id == binding.accept.id) {
            // With a code applied, the accept button reads "OK" and just leaves. Otherwise the
            // typed text is sent uppercased in the default locale, so "summer" becomes "SUMMER".
            if (DataManager.cart?.promoCode != null) {
                onBackPressed()
            } else {
                presenter?.applyPromo(binding.promoCode.text.uppercase(Locale.getDefault()))
            }
        } else if (id == binding.showAll.id) {
            // Acts only when the applied code has products. joinToString uses its default ", "
            // separator, so customListIds 3 and 7 become "3, 7".
            DataManager.cart?.promoCode?.products?.let { products ->
                baseActivity.replaceFragment(
                    MenuSectionFragment.getInstance(
                        title = getString(R.string.applies_products), screenType = PRODUCTS_BY_GROUPS_IDS,
                        showBack = true,
                        ids = products.map { it.customListId }.joinToString())
                )
            }
        } else {
            // Covers every other clicked view, including the top navigation back button.
            onBackPressed()
        }
    }

    private fun updateView(pr: PromoCode?) {
        if (pr == null) {
            openKeyboard(binding.promoCode.editTextView)
        }

        // All product sections start hidden. They become visible again only in renderProducts and
        // renderRecentlyWatched, after the presenter returns lists.
        binding.giftProducts.visibility = View.GONE
        binding.appliesProducts.visibility = View.GONE
        binding.products.visibility = View.GONE
        binding.showAll.visibility = View.GONE

        binding.promoCode.visibility = if (pr != null) View.GONE else View.VISIBLE

        binding.promoCodeReset.setText(if (pr != null) R.string.promo_code_reset else R.string.close)
        // In the entry state, accept stays disabled until the text watcher sees non-blank input.
        binding.accept.isEnabled = pr != null

        binding.promoCodeName.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0,
            if (pr != null) {
                // A referral code wins over type 2 (gift). Any other type gets the done icon, and
                // the entry state uses the gift icon.
                if (pr.isReferral) R.drawable.ic_promo_code_referral else if (pr.type == 2) R.drawable.ic_promo_code_gift else R.drawable.ic_promo_code_done
            } else R.drawable.ic_promo_code_gift,
            0,
            0
        )

        // The single gift product id is requested on its own. The discounted product ids below are
        // requested with isRecentWatched = true.
        pr?.giftProduct?.let {
            presenter?.getProductsByIds(arrayListOf(it))
        }

        if (pr !== null) {
            pr.discountedProducts?.let {
                presenter?.getProductsByIds(it.map { el -> el.productId }, isRecentWatched = true)
            }
        }

        // A null code counts as 0, so the discount row is shown only for a positive value.
        binding.discountLayout.visibility =
            if ((pr?.value ?: 0L) > 0) View.VISIBLE else View.GONE
        binding.discount.text =
            if (pr != null) {
                // Type 1 is a percentage, so value 15 shows "15%". Every other type is formatted
                // as currency.
                if (pr.type == 1) "${pr.value}%" else getCurrencyFormattedWithZero(
                    pr.value.toFloat()
                )
            } else getCurrencyFormattedWithZero(0F)
        binding.giftLayout.visibility = if (pr?.type == 2) View.VISIBLE else View.GONE
        // The birthday row appears only for type 2 codes with a positive birthdayLimit. The "#0#"
        // placeholder in the string is replaced by that limit.
        binding.giftDaysLayout.visibility =
            if (pr?.type == 2 && pr.birthdayLimit > 0) View.VISIBLE else View.GONE
        binding.giftDays.text = getString(R.string.on_birthday_x_days)
            .replace("#0#", "${pr?.birthdayLimit}")

        binding.promoCodeName.text = pr?.getName() ?: baseActivity.getString(R.string.enter_promo_code)
        binding.promoCodeText.text = pr?.getText() ?: baseActivity.getString(R.string.promo_code_desc)

        binding.accept.setText(if (pr != null) R.string.ok else R.string.accept)
    }

    override fun onBaseItemClicked(item: Product, position: Int) {
    }

    /**
     * Forwards to onBaseItemClicked with position -1. That method has an empty body, so product
     * clicks have no effect.
     */
    override fun onProductClicked(product: Product) {
        onBaseItemClicked(product, -1)
    }

    override fun renderSections(items: ArrayList<MainPage>) {
        // not implemented
    }

    /**
     * The show-all button depends on the cart code's products in DataManager, not on the list
     * passed in here.
     */
    override fun renderRecentlyWatched(list: ArrayList<Product>) {
        binding.appliesProducts.visibility =
            if (list.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.showAll.visibility =
            if (DataManager.cart?.promoCode?.products.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.products.visibility = if (list.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.products.adapter =
            ProductAdapter(list, 6, "", productDetailViewModel, this)
    }

    override fun renderProducts(list: ArrayList<Product>) {
        binding.giftProducts.visibility = if (list.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.gifts.adapter = CartGiftAdapter(list, this)
    }

    override fun getData() {
        // not implemented
    }

    override fun renderCartFull() {
        // not implemented
    }

    override fun renderProductsFiltered(item: ProductsResponse) {
        // not implemented
    }

    override fun renderProduct(item: Product) {}

    /**
     * With a code, the code's id and the error message go back as "id" and "data" in the fragment
     * result, and the screen closes. Without a code, an alert is shown and the screen stays open.
     */
    override fun renderPromoCodeError(error: String, pr: PromoCode?) {
        if (pr != null) {
            requireActivity().supportFragmentManager.setFragmentResult(
                PromoCodeFragment::class.simpleName.toString(), bundleOf(
                    "id" to pr.id,
                    "data" to error
                )
            )
            baseActivity.popBackStack()
        } else {
            baseActivity.showErrorAlert(error)
        }
    }

    /**
     * Runs the ProductsDataView default implementation first, then redraws. Removing a code (null
     * promoCode) only returns the screen to the entry state, with no event or alert.
     */
    override fun renderCart(cart: Cart) {
        super<ProductsDataView>.renderCart(cart)
        updateView(cart.promoCode)

        if (cart.promoCode != null) {
            // Logs the activation with the code's id and code string under the ID and NAME keys.
            EventsManager.getLangJson().apply {
                put("ID", cart.promoCode!!.id)
                put("NAME", cart.promoCode!!.code)
                EventsManager.logEvent("ACTION_PROMOCODE_ACTIVATED", this)
            }

            // The success alert is shown only when the cart comes back with a code applied.
            showErrorAlert(
                baseActivity, baseActivity.getString(R.string.promo_code_applied),
                false,
                ContextCompat.getColor(baseActivity, R.color.colorGreen),
                R.drawable.ic_promo_code_success
            )
        }
    }

    /**
     * Marks the input field as in error after the base handling. The text watcher clears this mark
     * on the next edit.
     */
    override fun showError(message: ApiError) {
        super.showError(message)
        binding.promoCode.showError(true)
    }

    override fun addProductToCart(product: Product) {}

    override fun onProductCountClicked(product: Product, idx: Int) {}

    override fun onProductDisassemble(product: Product) {}

    override fun onProductMinus(product: Product, idx: Int) {}

    override fun onProductMoveTo(product: Product) {}

    override fun onProductPlus(product: Product, idx: Int) {}

    override fun onProductRemoved(product: Product, idx: Int) {}

    override fun onProductSelected(product: Product, position: Int) {}

    /**
     * Posts an empty Bundle under the same key that renderPromoCodeError uses, so a listener gets
     * a result without "id" or "data" entries.
     */
    override fun onBackPressed() {
        requireActivity().supportFragmentManager.setFragmentResult(
            PromoCodeFragment::class.simpleName.toString(),
            Bundle()
        )
        baseActivity.popBackStack()
    }
}
