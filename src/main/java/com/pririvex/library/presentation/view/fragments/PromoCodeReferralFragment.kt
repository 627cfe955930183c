/*
 * Shows the referral promo code screen in a fixed layout, with its title and text read from the
 * project settings, a reset button and an accept button. setData registers the fragment as the
 * activity's back handler and creates a ProductsPresenter, and onDestroyView undoes both. Reset
 * clears the saved referral and asks the presenter to apply the promo. A cart rendered in reply
 * closes the screen. Closing goes through onBackPressed, which posts an empty fragment result
 * under the PromoCodeFragment key before popping the back stack.
 */
package com.pririvex.library.presentation.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.pririvex.library.R
import com.pririvex.library.data.database.AppSettings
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
import com.pririvex.library.databinding.FragmentPromoCodeBinding
import com.pririvex.library.presentation.presenter.ProductsPresenter
import com.pririvex.library.presentation.view.activities.helper.BackPressedListener
import com.pririvex.library.presentation.view.loaddata.ProductsDataView

class PromoCodeReferralFragment : BaseFragment(), ProductsDataView, BackPressedListener {

    companion object {
        fun getInstance() = PromoCodeReferralFragment()
    }

    /**
     * Created in setData and destroyed in onDestroyView. It is null before setData, and the safe
     * calls tolerate that.
     */
    private var presenter: ProductsPresenter? = null

    /**
     * Left empty because nothing is loaded; the content comes from AppSettings in updateView.
     */
    override fun getData() {}

    /**
     * Throws if viewBinding is null or of another type, so read it only while the view exists.
     */
    private val binding get() = viewBinding!! as FragmentPromoCodeBinding

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentPromoCodeBinding.inflate(inflater, container, false)
    }

    override val destroyView: Boolean = true

    override val setupUI: Boolean = true

    override fun onDestroyView() {
        // The back handler is cleared so the activity keeps no reference to this fragment once its
        // view is gone.
        baseActivity.backPressedListener = null
        presenter?.destroy()
        super.onDestroyView()
    }

    override fun setData(savedInstanceState: Bundle?) {
        binding.topNavigation.mainTitle.visibility = View.GONE
        baseActivity.backPressedListener = this
        presenter = ProductsPresenter(this)
        updateView()
    }

    /**
     * All three buttons share one listener, and onClick tells them apart by id.
     */
    override fun setOnClickListener(clickListener: View.OnClickListener?) {
        binding.topNavigation.back.setOnClickListener(clickListener)
        binding.accept.setOnClickListener(clickListener)
        binding.promoCodeReset.setOnClickListener(clickListener)
    }

    override fun onClick(v: View?) {
        // Only the reset button is matched by id; back, accept and a null view all fall through to
        // onBackPressed.
        when (v?.id) {
            binding.promoCodeReset.id -> {
                // The referral is cleared first. The presenter's reply comes back through the
                // render callbacks below.
                DataManager.saveReferral(null)
                presenter?.applyPromo()
            }
            else -> onBackPressed()
        }
    }

    private fun updateView() {
        // Fixed state: the code entry is hidden, reset is shown, and accept is always enabled and
        // labelled OK.
        binding.promoCode.visibility = View.GONE
        binding.promoCodeReset.visibility = View.VISIBLE
        binding.accept.isEnabled = true
        binding.accept.setText(R.string.ok)
        binding.promoCodeName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_promo_code_referral, 0, 0)
        // If project is null, the title and text are set to null and show empty.
        binding.promoCodeName.text = AppSettings.project?.referralPromoCodeTitle
        binding.promoCodeText.text = AppSettings.project?.referralPromoCodeText
    }

    override fun renderCart(cart: Cart) {
        // Keeps the interface's default cart handling and then closes the screen, so any cart the
        // presenter renders ends this fragment.
        super<ProductsDataView>.renderCart(cart)
        onBackPressed()
    }

    /**
     * Empty overrides drop the presenter callbacks this screen does not use. The pass-through
     * overrides keep the interface defaults.
     */
    override fun renderSections(items: ArrayList<MainPage>) {}

    override fun renderProducts(items: ArrayList<Product>) {}

    override fun renderRecentlyWatched(items: ArrayList<Product>) {}

    override fun renderInfinityCategories(items: ArrayList<Category>, sections: ArrayList<SubPage>) {
        super<ProductsDataView>.renderInfinityCategories(items, sections)
    }

    override fun renderSearchHint(items: ArrayList<SearchHint>) {
        super<ProductsDataView>.renderSearchHint(items)
    }

    override fun renderProduct(item: Product) {}

    override fun renderProductsFiltered(item: ProductsResponse) {}

    /**
     * Returning null means there is no pull-to-refresh here.
     */
    override fun setSwipeRefreshLayout(): SwipeRefreshLayout? = null

    override fun renderCartFull() {}

    override fun renderCartDelivery(cart: Cart, value: Int) {
        super<ProductsDataView>.renderCartDelivery(cart, value)
    }

    override fun renderScanCodeError(error: ApiError) {
        super<ProductsDataView>.renderScanCodeError(error)
    }

    override fun renderPromoCodeSuccess() {
        super<ProductsDataView>.renderPromoCodeSuccess()
    }

    override fun renderPromoCodeError(promoCode: String, error: PromoCode?) {
        super<ProductsDataView>.renderPromoCodeError(promoCode, error)
    }

    override fun onBackPressed() {
        // The empty Bundle under the PromoCodeFragment key tells any listener for that key that
        // the screen closed. It is sent before the back stack is popped.
        requireActivity().supportFragmentManager.setFragmentResult("PromoCodeFragment", Bundle())
        baseActivity.popBackStack()
    }
}
