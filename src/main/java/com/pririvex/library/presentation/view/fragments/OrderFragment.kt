/*
 * Shows one order's details. setData creates a products presenter and an orders presenter, then
 * asks the orders presenter for the order whose id was stored under the "order" argument.
 * renderOrders fills every section of the layout from the first returned order and hides rows
 * whose data is missing. Clicks open the tracking link, the receive code, the status history or
 * the product list, or repeat the order after a confirmation dialog. Repeating goes through the
 * products presenter, and its renderCart callback opens the cart.
 */
package com.pririvex.library.presentation.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.pririvex.library.R
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.data.database.EventsManager
import com.pririvex.library.data.model.Cart
import com.pririvex.library.data.model.MainPage
import com.pririvex.library.data.model.Order
import com.pririvex.library.data.model.Product
import com.pririvex.library.data.model.ProductsResponse
import com.pririvex.library.databinding.FragmentOrderBinding
import com.pririvex.library.presentation.presenter.OrdersPresenter
import com.pririvex.library.presentation.presenter.ProductsPresenter
import com.pririvex.library.presentation.view.activities.MainActivity
import com.pririvex.library.presentation.view.adapters.BaseAdapter
import com.pririvex.library.presentation.view.adapters.CartMergeAdapter
import com.pririvex.library.presentation.view.adapters.OrderCustomFieldAdapter
import com.pririvex.library.presentation.view.dialogs.CustomDialog
import com.pririvex.library.presentation.view.loaddata.OrdersDataView
import com.pririvex.library.presentation.view.loaddata.ProductsDataView
import com.pririvex.library.utils.formatPhone
import com.pririvex.library.utils.getCurrencyFormatted
import com.pririvex.library.utils.getCurrencyFormattedWithZero
import com.pririvex.library.utils.getFormattedDate
import com.pririvex.library.utils.openWebExternal

class OrderFragment : BaseFragment(), ProductsDataView, OrdersDataView,
    BaseAdapter.BaseItemClicked<Product> {
    /**
     * Last rendered order. The click handlers read it, so before renderOrders runs they see null.
     */
    private var order: Order? = null

    /**
     * Used only to repeat the order; its renderCart result opens the cart.
     */
    private var cartPresenter: ProductsPresenter? = null
    /**
     * Loads the order shown on this screen, in getData.
     */
    private var orderPresenter: OrdersPresenter? = null

    /**
     * These ProductsDataView callbacks draw nothing on this screen.
     */
    override fun renderSections(items: ArrayList<MainPage>) {

    }

    override fun renderProducts(list: ArrayList<Product>) {

    }

    override fun renderProductsFiltered(item: ProductsResponse) {

    }

    override fun renderProduct(item: Product) {

    }

    override fun renderRecentlyWatched(list: ArrayList<Product>) {

    }

    override fun renderCartFull() {

    }

    /**
     * The !! throws if this is read outside the span between view creation and view destruction.
     */
    private val binding: FragmentOrderBinding get() = viewBinding!! as FragmentOrderBinding

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentOrderBinding.inflate(inflater, container, false)
    }

    override val setupUI: Boolean get() {
        return true
    }

    override fun setSwipeRefreshLayout(): SwipeRefreshLayout? {
        return null
    }

    override val destroyView: Boolean get() {
        return true
    }

    /**
     * A missing argument sends -1 as the id. Nothing is requested while orderPresenter is still
     * null.
     */
    override fun getData() {
        orderPresenter?.let {
            it.getOrderById(arguments?.getLong("order") ?: -1L)
        }
    }

    /**
     * Both presenters are destroyed before the base class tears down the view.
     */
    override fun onDestroyView() {
        orderPresenter?.destroy()
        cartPresenter?.destroy()
        super.onDestroyView()
    }

    /**
     * The presenters must be created before getData, because getData does nothing while
     * orderPresenter is null.
     */
    override fun setData(saved: Bundle?) {
        cartPresenter = ProductsPresenter(this)
        orderPresenter = OrdersPresenter(this)
        getData()
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding.apply {
            topNavigation.back.setOnClickListener(listener)
            repeatOrder.setOnClickListener(listener)
            showOrderDetail.setOnClickListener(listener)
            historyLayout.setOnClickListener(listener)
            showCode.setOnClickListener(listener)
            trackOrder.setOnClickListener(listener)
        }

    }

    /**
     * The else branch covers the back button and any other id, including a null view.
     */
    override fun onClick(v: View?) {
        val id = v?.id
        when (id) {
            binding.trackOrder.id -> order?.trackingNumber?.let {
                openWebExternal(baseActivity, it, null)
            }

            binding.showCode.id -> baseActivity.addFragment(OrderQRFragment.getInstance(order?.codeReceive), false)

            binding.historyLayout.id -> order?.historyChangeStatuses?.let {
                baseActivity.replaceFragment(
                    OrderHistoryStatusesFragment.getInstance(getString(R.string.statuses_history), it)
                )
            }

            binding.repeatOrder.id -> {
                // The listener is registered before the dialog is shown, so its result under the
                // "CustomDialog" key reaches it. Any result under that key repeats the order,
                // whatever the bundle holds. Clicking again registers a new listener for the same
                // key, which replaces the earlier one.
                childFragmentManager.setFragmentResultListener(
                    "CustomDialog",
                    this
                ) { _, _ ->
                    cartPresenter?.repeatOrder(order, WHERE)
                }
                CustomDialog.getInstance(
                    getString(R.string.repeat_order_title),
                    getString(R.string.repeat_order_text),
                    R.string.ok
                ).show(childFragmentManager, "CustomDialog")
            }

            binding.showOrderDetail.id -> {
                order?.getAllProducts()?.let {
                    baseActivity.replaceFragment(OrderDetailsFragment.getInstance(order?.id ?: 0L, it))
                }
            }

            else -> baseActivity.onBackPressed()
        }
    }

    /**
     * Reached after repeatOrder succeeds. The cart opens only when the host activity is a
     * MainActivity.
     */
    override fun renderCart(cart: Cart) {
        super.renderCart(cart)
        (baseActivity as? MainActivity)?.openCart()
    }



    /**
     * Only the first order is used. An empty list leaves order null and skips the apply block. The
     * tracking button is then hidden, and showPaymentBtn gets null.
     */
    override fun renderOrders(list: ArrayList<Order>, total: Int) {
        order = list.firstOrNull()
        order?.apply {
            // The code button needs both the project setting and a non-blank codeReceive.
            binding.showCode.visibility =
                if (AppSettings.project?.isCodeReceiveEnabled == true && !codeReceive.isNullOrBlank())
                    VISIBLE
                else GONE
            binding.topNavigation.mainTitle.text = getString(R.string.order_number) + getOrderId()
            binding.topNavigation.titleCenter.text = getString(R.string.order_number) + getOrderId()
            status?.apply {
                binding.status.setTextColor(this.colorInt)
                binding.status.text = this.name
                binding.statusIcon.setColorFilter(this.colorInt)
                // The status icon is looked up at runtime as a drawable by its name.
                binding.statusIcon.setImageResource(
                    baseActivity.resources.getIdentifier(
                        icon,
                        "drawable",
                        baseActivity.packageName
                    )
                )
            }
            binding.historyLayout.visibility =
                if (historyChangeStatuses.isNullOrEmpty()) GONE else VISIBLE
            setPaymentStatusView(binding.payStatus, binding.payStatusIcon)
            binding.dateCreate.text = getFormattedDate(createdAt, "dd.MM.yyyy")
            binding.paymentType.text = paymentType?.name
            val products = getAllProducts()
            binding.showOrderDetail.text = baseActivity.resources.getQuantityString(
                R.plurals.array_products,
                products.size,
                products.size
            )
            // Builds the adapter list from each line's nested product, with cartCount set to that
            // line's count. Lines with a null product are skipped, so the list can be shorter than
            // the count shown on showOrderDetail.
            val _array = ArrayList<Product>()
            for (product in products) {
                product.product?.apply {
                    cartCount = product.count
                    _array.add(this)
                }
            }
            binding.products.adapter = CartMergeAdapter(_array, this@OrderFragment)

            // Total quantity replaces the "#0#" placeholder. For example, lines with counts 2 and
            // 3 give "5".
            binding.productsCountTitle.text =
                baseActivity.getString(R.string.products_count).replace(
                    "#0#",
                    products.sumOf { it.count.toDouble() }.toInt().toString()
                )
            // Subtotal of count times price over all lines. For example, 2×150 + 3×100 = 600. It
            // is computed here, separate from the order's sum shown as the total.
            binding.productsCount.text =
                getCurrencyFormatted(products.sumOf { (it.count * it.price).toDouble() }
                    .toFloat())
            binding.deliveryLayout.visibility = if (deliveryPrice > 0) VISIBLE else GONE
            binding.delivery.text = getCurrencyFormatted(deliveryPrice)
            binding.promoLayout.visibility = if (promoCodes?.firstOrNull() != null) VISIBLE else GONE
            binding.promo.text = promoCodes?.firstOrNull()?.promoCode?.code
            // The row shows only for promo type 0 or 1. A null type, such as when there is no
            // promo code, does not match the range, so the row is hidden. Type 1 is shown as a
            // percent, for example value 10 gives "10%"; any other type is shown as currency.
            binding.discountLayout.visibility =
                if (promoCodes?.firstOrNull()?.promoCode?.type in 0..1) VISIBLE else GONE
            binding.discount.text =
                promoCodes?.firstOrNull()?.promoCode?.let {
                    if (it.type == 1)
                        "${it.value}%"
                    else
                        getCurrencyFormattedWithZero(it.value.toFloat())
                } ?: ""
            binding.bonusesWithdrawLayout.visibility =
                if (sizeBonusPoints > 0) VISIBLE else GONE
            // The texts are set even when their rows are hidden.
            binding.bonusesWithdraw.text = "-$sizeBonusPoints"
            binding.bonusesAddLayout.visibility = if (cashback > 0) VISIBLE else GONE
            binding.bonusesAdd.text = "+$cashback"
            // A null changeFrom counts as 0, so its row is hidden.
            binding.changeFromLayout.visibility =
                if ((changeFrom ?: 0f) > 0f) VISIBLE else GONE
            binding.changeFrom.text = getCurrencyFormatted(changeFrom ?: 0f)
            binding.total.text = getCurrencyFormatted(sum)
            binding.deliveryTitle.setText(typeDelivery)

            binding.date.text = getFormattedDate(
                dateDelivery,
                "dd.MM.yyyy",
                "yyyy-MM-dd HH:mm:ss"
            )
            // Only a null interval hides the row; an empty string still shows it.
            if (interval != null) {
                binding.intervalLayout.visibility = VISIBLE
                binding.interval.text = interval
            } else binding.intervalLayout.visibility = GONE
            binding.warehouseLayout.visibility =
                if (warehouse?.name.isNullOrBlank()) GONE else VISIBLE
            binding.warehouseTitle.text = warehouse?.name
            binding.addressTitle.setText(typeDelivery)
            binding.address.text = addressFormatted(baseActivity)
            binding.commentLayout.visibility = if (comment.isNullOrBlank()) GONE else VISIBLE
            binding.comment.text = comment

            binding.fullName.text = userFullName
            // The phone is wrapped in a StringBuilder for formatPhone. A null recipientPhone
            // becomes an empty builder.
            binding.phone.text = StringBuilder(phone).formatPhone()
            binding.email.text = email
            binding.receiverLayout.visibility = if (hasRecipient) VISIBLE else GONE
            // The recipient fields are filled only when hasRecipient is set; otherwise they keep
            // their earlier text inside the hidden layout.
            if (hasRecipient) {
                binding.receiverFullName.text = recipientName
                binding.receiverPhone.text = StringBuilder(recipientPhone ?: "").formatPhone()
            }

            binding.customFieldsLayout.visibility = if (fields.isNullOrEmpty()) GONE else VISIBLE
            // The adapter is replaced only when fields exist. Otherwise any earlier adapter stays,
            // but its layout is hidden.
            if (!fields.isNullOrEmpty())
                binding.customFields.adapter = OrderCustomFieldAdapter(fields)
        }

        // This sits outside the apply block so that it also runs when order is null.
        binding.trackOrder.visibility = if (order?.trackingNumber.isNullOrBlank()) GONE else VISIBLE
        baseActivity.showPaymentBtn(order, binding.orderPaymentLayout, WHERE)
    }

    /**
     * Products open only when openDetailScreen is set. productId is passed only when positive,
     * else null.
     */
    override fun onBaseItemClicked(item: Product, position: Int) {
        if (item.openDetailScreen)
            baseActivity.replaceFragment(ProductDetailFragment.getInstance(item.id, if (item.productId > 0) item.productId else null, WHERE))
    }

    override fun renderOrder(order: Order) {

    }

    companion object {
        /**
         * Source tag passed to repeatOrder, the payment button and the product detail screen.
         */
        private const val WHERE: String = "ORDER"

        /**
         * Stores orderId under the "order" key that getData reads. It also logs OPEN_MY_ORDER with
         * ID added to the JSON built from event, so logging happens when the fragment is created,
         * not when it is displayed.
         */
        fun getInstance(orderId: Long, event: String): OrderFragment {
            val fragment = OrderFragment()
            val bundle = Bundle()
            bundle.putLong("order", orderId)
            EventsManager.getSourceLangJson(event).apply {
                put("ID", orderId)
            }.let {
                EventsManager.logEvent("OPEN_MY_ORDER", it)
            }
            fragment.arguments = bundle
            return fragment
        }

    }

}
