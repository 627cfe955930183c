/*
 * Shows the details of one promo code, looked up by the id argument, together with the products it
 * applies to and any gift product. setData creates the two presenters and calls getData, which
 * asks PromoCodesPresenter for the code. renderPromoCode then fills the card and the terms, and
 * asks ProductsPresenter for the gift product and the applicable collections. renderProducts fills
 * the gift list and renderRecentlyWatched fills the applicable-products list. Both presenters are
 * created in setData and destroyed in onDestroyView, and the loaded code is kept in promoCode for
 * the click handlers.
 */
package com.pririvex.library.presentation.view.fragments

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.pririvex.library.R
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.data.database.DataManager
import com.pririvex.library.data.model.MainPage
import com.pririvex.library.data.model.Product
import com.pririvex.library.data.model.ProductsResponse
import com.pririvex.library.data.model.PromoCode
import com.pririvex.library.databinding.FragmentPromoCodeDetailBinding
import com.pririvex.library.presentation.presenter.ProductsPresenter
import com.pririvex.library.presentation.presenter.PromoCodesPresenter
import com.pririvex.library.presentation.view.activities.MainActivity
import com.pririvex.library.presentation.view.adapters.BaseAdapter
import com.pririvex.library.presentation.view.adapters.CartAdapter
import com.pririvex.library.presentation.view.adapters.CartGiftAdapter
import com.pririvex.library.presentation.view.adapters.ProductAdapter
import com.pririvex.library.presentation.view.dialogs.AuthDialog
import com.pririvex.library.presentation.view.fragments.PRODUCTS_BY_GROUPS_IDS
import com.pririvex.library.presentation.view.loaddata.ProductsDataView
import com.pririvex.library.presentation.view.loaddata.PromoCodesDataView
import com.pririvex.library.presentation.view.viewmodels.ProductDetailViewModel
import com.pririvex.library.utils.fetchAccentColor
import com.pririvex.library.utils.getCurrencyFormattedWithZero
import com.pririvex.library.utils.ui.LabelView

class PromoCodeDetailFragment : BaseFragment(), PromoCodesDataView, ProductsDataView,
    BaseAdapter.BaseItemClicked<Product>, CartAdapter.CartActionListener {

    companion object {
        /**
         * The bundle keys do not match the parameter names: "id" holds the promo id, "data" holds
         * the error text and "code" holds the showBack flag, so any reader of the arguments must
         * use these same keys.
         */
        fun getInstance(id: Long, error: String? = null, showBack: Boolean = true): PromoCodeDetailFragment {
            val fragment = PromoCodeDetailFragment()
            val args = Bundle()
            args.putLong("id", id)
            args.putString("data", error)
            args.putBoolean("code", showBack)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Casts the base class's viewBinding on every access, so it is only valid between
     * setViewBinding and the view's destruction.
     */
    private val binding get() = viewBinding as FragmentPromoCodeDetailBinding
    private var presenter: PromoCodesPresenter? = null
    private var productsPresenter: ProductsPresenter? = null
    /**
     * Scoped to the activity, so every fragment in the same activity that asks for
     * ProductDetailViewModel this way gets the same instance; it is passed on to ProductAdapter.
     */
    private val productDetailViewModel by viewModels<ProductDetailViewModel>(ownerProducer = { requireActivity() })
    /**
     * Null until renderPromoCode runs, so clicks that come before the data loads do nothing.
     */
    private var promoCode: PromoCode? = null
    private var event: String? = null

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        FragmentPromoCodeDetailBinding.inflate(inflater, container, false)

    override fun getData() {
        // Bundle.getLong returns 0 for a missing key, so -1 is used only when there are no
        // arguments at all.
        presenter?.getPromoCode(arguments?.getLong("id") ?: -1)
    }

    override fun onDestroyView() {
        // The presenters are destroyed before super; setData recreates them, so a new view gets
        // fresh presenters.
        presenter?.destroy()
        productsPresenter?.destroy()
        super.onDestroyView()
    }

    override fun setData(saved: Bundle?) {
        // The back button is shown only when the "code" argument is true, which is the default of
        // getInstance.
        binding.topNavigation.back.visibility = if (arguments?.getBoolean("code") == true) View.VISIBLE else View.GONE
        binding.topNavigation.mainTitle.visibility = View.GONE
        presenter = PromoCodesPresenter(this)
        productsPresenter = ProductsPresenter(this)
        getData()
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding.topNavigation.back.setOnClickListener(listener)
        binding.promoCard.qr.setOnClickListener(listener)
        binding.promoCard.promoCode.setOnClickListener(listener)
        binding.showAll.setOnClickListener(listener)
        binding.reset.setOnClickListener(listener)
        binding.accept.setOnClickListener(listener)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            binding.promoCard.qr.id -> {
                val promo = promoCode
                if (promo != null) {
                    // Opening the QR code needs a user who is present and has unAuth equal to
                    // false; a null user or an unauthorised one gets the auth dialog instead.
                    if (DataManager.user != null && DataManager.user?.unAuth == false) {
                        baseActivity.addFragment(
                            OrderQRFragment.getInstance(
                                if (AppSettings.project?.isCouponCrm == true) promo.crmId else promo.code,
                                false
                            ),
                            false
                        )
                    } else AuthDialog.getInstance(37).show(childFragmentManager, "AuthDialog")
                }
            }
            binding.promoCard.promoCode.id -> {
                val code = promoCode?.code
                if (code != null) (baseActivity as? MainActivity)?.copyToClipBoard(code, true)
            }
            binding.reset.id -> {
                // Clearing the promo with applyPromo(null) is sent only once a code with a
                // non-null code string has loaded.
                if (promoCode != null && promoCode?.code != null)
                    productsPresenter?.applyPromo(null)
            }
            // Passes the collection ids as one string made by joinToString's default ", "
            // separator; for example, ids 5 and 9 become "5, 9".
            binding.showAll.id -> promoCode?.products?.let {
                baseActivity.replaceFragment(
                    MenuSectionFragment.getInstance(
                        0L,
                        getString(R.string.applies_products),
                        PRODUCTS_BY_GROUPS_IDS,
                        true,
                        event,
                        it.map { item -> item.customListId }.joinToString()
                    )
                )
            }
            else -> baseActivity.onBackPressed()
        }
    }

    override fun renderPromoCode(promoCode: PromoCode) {
        this.promoCode = promoCode
        // A non-blank error text passed in the arguments replaces the promo card with the error
        // layout and the buttons; without one, the card is shown and both are hidden.
        val error = arguments?.getString("data")
        val isError = !error.isNullOrBlank()
        binding.promoCard.root.visibility = if (isError) View.GONE else View.VISIBLE
        binding.buttons.visibility = if (isError) View.VISIBLE else View.GONE
        binding.errorLayout.visibility = if (isError) View.VISIBLE else View.GONE
        // Picks the top icon: referral takes priority, then type 2 gets the gift icon, and
        // anything else gets the done icon.
        binding.promoCodeName.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0,
            if (promoCode.isReferral) R.drawable.ic_promo_code_referral else
                if (promoCode.type == 2) R.drawable.ic_promo_code_gift else R.drawable.ic_promo_code_done,
            0,
            0
        )
        binding.promoCodeName.text = promoCode.getName()
        binding.promoError.text = error
        binding.promoCard.title.text = promoCode.getName()
        binding.promoCard.description.text = promoCode.getText()
        binding.promoCard.promoCode.text = promoCode.code
        val color = promoCode.getColorBkg(baseActivity)
        binding.promoCard.containerLayout.backgroundTintList = ColorStateList.valueOf(color)
        // The old label is cleared first so that re-rendering does not stack a second LabelView.
        binding.promoCard.label.removeAllViews()
        val label = promoCode.getLabelView(baseActivity, color, "dd.MM HH:mm")
        if (label != null) {
            binding.promoCard.qr.imageTintList = ColorStateList.valueOf(
                if (label.colorText == Color.WHITE)
                    baseActivity.fetchAccentColor(R.attr.colorAccent)
                else label.colorText
            )
            binding.promoCard.label.addView(LabelView(baseActivity).also { it.setView(label) })
        }
        binding.promoCard.qr.visibility = if (AppSettings.project?.scanCouponEnabled == 1)
            View.VISIBLE else View.GONE

        binding.promoCodeValue.text = promoCode.code
        binding.canBeAppliedLayout.visibility = if (promoCode.oneToUser == 1 || promoCode.firstOrder == 1)
            View.VISIBLE else View.GONE
        binding.giftDaysLayout.visibility = if (promoCode.isBirthday && promoCode.birthdayLimit > 0) View.VISIBLE else View.GONE
        // The "#0#" placeholder is replaced with the plural day count; a birthdayLimit of 3 gives
        // the array_days plural for 3. The layout itself is shown only when the limit is above 0.
        binding.giftDays.text = getString(R.string.on_birthday_x_days).replace(
            "#0#", baseActivity.resources.getQuantityString(
                R.plurals.array_days,
                promoCode.birthdayLimit,
                promoCode.birthdayLimit
            )
        )
        // Only requests are sent here; the product lists are drawn later in the ProductsDataView
        // callbacks, not in this method.
        promoCode.giftProduct?.let { productsPresenter?.getProductsByIds(listOf(it)) }
        promoCode.products?.let { list ->
            productsPresenter?.getProductsByCollectionIds(list.map { it.customListId })
        }
        binding.purchasingLayout.visibility = if (promoCode.minSumCart > 0f) View.VISIBLE else View.GONE
        // Type 1 is shown as a percentage, so a value of 15 gives "15%"; other types are formatted
        // as currency.
        binding.discount.text = if (promoCode.type == 1) "${promoCode.value}%"
        else promoCode.value.toFloat().getCurrencyFormattedWithZero()
        binding.purchasing.text = promoCode.minSumCart.getCurrencyFormattedWithZero()
        // An empty or null date hides the whole period row while still setting its text.
        binding.period.text = promoCode.getDate(baseActivity).also {
            binding.periodLayout.visibility = if (it.isNullOrBlank()) View.GONE else View.VISIBLE
        }
        binding.desc.text = promoCode.description
        binding.desc.visibility = if (promoCode.description.isNullOrBlank()) View.GONE else View.VISIBLE
        // Type 2 only shows giftLayout and does not touch discountLayout. A positive value only
        // shows discountLayout. Only when the type is not 2 and the value is not positive are both
        // hidden; otherwise the untouched layout keeps whatever visibility it already had.
        if (promoCode.type == 2) {
            binding.giftLayout.visibility = View.VISIBLE
        } else {
            if (promoCode.value > 0)
                binding.discountLayout.visibility = View.VISIBLE else {
                binding.giftLayout.visibility = View.GONE
                binding.discountLayout.visibility = View.GONE
            }
        }
    }

    override fun onBaseItemClicked(item: Product, position: Int) {
        baseActivity.replaceFragment(ProductDetailFragment.getInstance(item.id, null, event ?: ""))
    }

    /**
     * Position -1 is passed because this callback gives no list position; onBaseItemClicked
     * ignores the position anyway.
     */
    override fun onProductClicked(product: Product) = onBaseItemClicked(product, -1)
    override fun renderCartFull() {
        baseActivity.onBackPressed()
    }

    override fun renderProducts(list: ArrayList<Product>) {
        // Gift products get CartGiftAdapter with this fragment as the CartActionListener; the cart
        // callbacks it might fire are empty below.
        binding.giftProducts.visibility = if (list.isNotEmpty()) View.VISIBLE else View.GONE
        binding.gifts.adapter = CartGiftAdapter(list, this)
    }

    override fun renderRecentlyWatched(list: ArrayList<Product>) {
        binding.appliesProducts.visibility = if (list.isNotEmpty()) View.VISIBLE else View.GONE
        // At most two products are shown; "show all" appears only when there are more than two.
        // For example, 5 products show the first 2 and the button.
        binding.showAll.visibility = if (list.size > 2) View.VISIBLE else View.GONE
        binding.products.visibility = if (list.isNotEmpty()) View.VISIBLE else View.GONE
        // subList is a view over the list, not a copy, so the adapter sees the first two items of
        // the list that was passed in.
        binding.products.adapter = ProductAdapter(
            if (list.size <= 2) list else list.subList(0, 2),
            6, event ?: "", productDetailViewModel, this
        )
    }

    /**
     * The cart and data callbacks below are required by the implemented interfaces but have no
     * effect on this screen.
     */
    override fun onProductRemoved(product: Product, position: Int) {}
    override fun onProductMoveTo(product: Product) {}
    override fun onProductPlus(product: Product, position: Int) {}
    override fun onProductMinus(product: Product, position: Int) {}
    override fun renderProduct(item: Product) {}
    override fun renderProductsFiltered(item: ProductsResponse) {}
    override fun renderPromoCodes(list: ArrayList<PromoCode>) {}
    /**
     * Returning null means this screen gives the base class no swipe-to-refresh layout.
     */
    override fun setSwipeRefreshLayout(): SwipeRefreshLayout? = null
    override fun addProductToCart(product: Product) {}
    override fun onProductSelected(product: Product, position: Int) {}
    override fun onProductDisassemble(product: Product) {}
    override fun renderSections(items: ArrayList<MainPage>) {}
    override fun onProductCountClicked(product: Product, position: Int) {}
    override val setupUI: Boolean get() = true
    override val destroyView: Boolean
        get() = true
}
