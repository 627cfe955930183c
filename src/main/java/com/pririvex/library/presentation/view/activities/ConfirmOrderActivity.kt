/*
 * Shows the result of an order once it has been placed or paid. newIntent stores the order in
 * TransferManager.order and passes the event in the "data" extra. onCreate shows the loading
 * dialog and, after a delay, asks BaseActivity to fetch the order again. Because renderPaidOrder
 * recognises this class, the fetched order comes back to updateView, which logs the checkout
 * events, fills the order view, clears the cart and sets up the pay button. When the order allows
 * it, the user's addresses are loaded, and the order's address is saved if it is not among them.
 */
package com.pririvex.library.presentation.view.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View

import com.pririvex.library.R
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.data.database.DataManager
import com.pririvex.library.data.database.EventsManager
import com.pririvex.library.data.model.AddressUser
import com.pririvex.library.data.model.DefaultPictureType
import com.pririvex.library.data.model.MainPage
import com.pririvex.library.data.model.Order
import com.pririvex.library.data.model.Product
import com.pririvex.library.data.model.ProductsResponse
import com.pririvex.library.data.model.TypeDelivery
import com.pririvex.library.databinding.ActivityConfirmOrderBinding
import com.pririvex.library.presentation.presenter.AddressPresenter
import com.pririvex.library.presentation.presenter.ProductsPresenter
import com.pririvex.library.presentation.view.activities.helper.TransferManager
import com.pririvex.library.presentation.view.loaddata.AddressDataView
import com.pririvex.library.presentation.view.loaddata.ProductsDataView
import com.pririvex.library.utils.getCurrencyFormatted
import com.pririvex.library.utils.getFormattedDate
import com.pririvex.library.utils.getInt
import com.pririvex.library.utils.loadImage

import org.json.JSONArray
import org.json.JSONObject

class ConfirmOrderActivity : BaseActivity(),
        ProductsDataView, AddressDataView {
    /**
     * Set in onCreate; every use goes through ?. so a null binding makes the view updates do
     * nothing.
     */
    private var binding: ActivityConfirmOrderBinding? = null
    private var presenter: ProductsPresenter? = null
    private var addressPresenter: AddressPresenter? = null

    override fun onDestroy() {
        // The screen's own presenters go first; super.onDestroy then destroys the payment
        // presenters and the dialog.
        presenter?.destroy()
        addressPresenter?.destroy()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityConfirmOrderBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        // Used here only to clear the cart in updateView.
        presenter = ProductsPresenter(this)

        intent.getStringExtra("data")

        // Only when canSendAddress is true is the address list fetched; renderAddresses then
        // decides whether to save the order's address.
        if (TransferManager.order?.canSendAddress == true) {
            addressPresenter = AddressPresenter(this)
            addressPresenter?.getAddresses(1, 100)
        }

        // A configured placeholder image is loaded into the "order completed" icon; with none, the
        // icon is left as it is.
        AppSettings.getPlaceholderImage(DefaultPictureType.ORDER_COMPLETED)?.let {
            binding?.iconOrderCompleted?.let { imageView -> it.loadImage(imageView) }
        }

        // The dialog stays until updateView or an error closes it.
        showLoading()

        TransferManager.order?.let { order ->
            Handler(Looper.getMainLooper()).postDelayed({
                paymentResultChanged(order.id) }, 2000)
        }
    }

    /**
     * Called by BaseActivity when a fetched order arrives; it also runs again after a later
     * payment attempt.
     */
    fun updateView(order: Order, event: String?) {
        hideLoading()
        binding?.topLayout?.visibility = View.VISIBLE
        binding?.centerLayout?.visibility = View.VISIBLE
        // The checkout event carries the order id, each product's ID and NAME, and the order sum
        // as AMOUNT.
        val eventJson = EventsManager.getLangJson()
        eventJson.put("ID", order.id)
        val productsJson = JSONArray()
        order.products?.forEach { product ->
            val productJson = JSONObject()
            productJson.put("ID", product.product?.id)
            productJson.put("NAME", product.product?.name)
            productsJson.put(productJson)
        }
        eventJson.put("PRODUCTS", productsJson)
        eventJson.put("AMOUNT", order.sum)
        EventsManager.logEvent("ACTION_CHECKOUT_DONE", eventJson)
        // A second event is logged only when payStatus reads as 2, with the screen's event as
        // source.
        if (order.payStatus.getInt() == 2) {
            EventsManager.logEvent("ACTION_CHECKOUT_DONE_PAY", EventsManager.getSourceLangJson(event))
        }
        binding?.orderNumber?.text = getString(R.string.order_number) + order.getOrderId()
        binding?.orderView?.apply {
            // The address row depends on the delivery type selected in the stored checkout, not on
            // the order.
            addressLayout?.visibility = if (AppSettings.checkout?.selected?.type == TypeDelivery.no_delivery) View.GONE else View.VISIBLE
            addressTitle?.setText(order.typeDelivery)
            address?.text = order.addressFormatted(this@ConfirmOrderActivity)
            dateLayout?.visibility = if (order.dateDelivery.isNullOrBlank()) View.GONE else View.VISIBLE
            date?.text =
                order.dateDelivery.getFormattedDate("dd.MM.yyyy", "yyyy-MM-dd HH:mm:ss")
            // A sum of zero or less hides the sum row.
            sumLayout?.visibility = if (order.sum > 0) View.VISIBLE else View.GONE
            sum?.text = order.sum.getCurrencyFormatted()
            order.setPaymentStatusView(payStatus, payStatusIcon)
            order.status?.let { status->
                val color = status.colorInt
                this.status.setTextColor(color)
                this.status.text = status.name
                statusIcon.setColorFilter(color)
                // The icon is looked up by drawable name from the status; an unknown name gives
                // resource id 0.
                statusIcon.setImageResource(resources.getIdentifier(status.icon, "drawable", packageName))
            }
        }
        // The cart is cleared only when a user is stored.
        if(DataManager.user != null) presenter?.clearCart()
        // Shows the pay button again if the order is still waiting for payment, so a failed
        // payment can be retried.
        showPaymentBtn(order, binding?.orderPaymentLayout, event)
        // The continue button appears 2500 ms after the view is filled.
        binding?.root?.postDelayed({
            binding?.continueShopping?.visibility = View.VISIBLE
        }, 2500)
    }

    override fun setClickListeners(listener: View.OnClickListener?) {
        binding?.continueShopping?.setOnClickListener(listener)
    }

    /**
     * Only the continue button is wired to this listener, so a click always closes the screen.
     */
    override fun onClick(v: View?) {
        finish()
    }

    override fun onBackPressed() {
        // Back closes the screen directly, skipping the fragment handling in BaseActivity.
        finish()
    }

    override fun renderCartFull() {
    }

    override fun renderProduct(item: Product) {
    }

    override fun renderProducts(list: ArrayList<Product>) {
    }

    override fun renderProductsFiltered(item: ProductsResponse) {
    }

    override fun renderRecentlyWatched(list: ArrayList<Product>) {
    }

    override fun renderSections(items: ArrayList<MainPage>) {
    }

    override fun renderAddress(item: AddressUser) {
    }

    /**
     * Compares house, street, entrance, floor and apartment with each stored address; an empty
     * list therefore always leads to creating one.
     */
    override fun renderAddresses(list: ArrayList<AddressUser>) {
        val order = TransferManager.order ?: return
        val contains = list.any { address ->
            address.isEqual(order.house, order.street, order.entrance, order.floor, order.apartment)
        }
        if (!contains) {
            addressPresenter?.createAddress(
                placeId = null,
                address = order.address,
                entrance = order.entrance,
                floor = order.floor,
                apartment = order.apartment,
                latitude = order.latitude,
                longitude = order.longitude,
                zip = order.zip,
                street = order.street,
                house = order.house,
                city = order.cityName,
                fullAddress = order.addressFull,
                cottage = order.cottage
            )
        }
    }

    companion object {
        /**
         * Creating the intent overwrites TransferManager.order, which onCreate and renderAddresses
         * read later.
         */
        fun newIntent(context: Context, order: Order, event: String): Intent {
            TransferManager.order = order
            // With CLEAR_TOP and SINGLE_TOP, an instance already in the task is brought forward
            // and the activities above it are closed, instead of a second instance being stacked.
            return Intent(context, ConfirmOrderActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP
            ).putExtra("data", event)
        }
    }
}
