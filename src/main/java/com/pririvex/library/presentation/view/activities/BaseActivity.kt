/*
 * Hosts the app's screens: a fragment stack in R.id.container, a progress dialog, error alerts,
 * the runtime permissions for camera, location and notifications, file picking, and the payment
 * flow for an order that is still unpaid. The payment flow keeps the order, event and pay type in
 * private fields, and lazily created presenters report back to one private view object. That
 * object runs the next step: listing pay types, opening a web or external payment, or fetching the
 * order again. Fetching the order again ends in the confirmation screen. The ActivityResult
 * launchers are registered as property initializers, so they exist before the activity starts.
 */
package com.pririvex.library.presentation.view.activities

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.OpenableColumns
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ProgressBar
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanOptions
import com.pririvex.library.R
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.data.database.DataManager
import com.pririvex.library.data.database.THEME_DARK
import com.pririvex.library.data.model.ApiError
import com.pririvex.library.data.model.GroupPlace
import com.pririvex.library.data.model.Interval
import com.pririvex.library.data.model.Order
import com.pririvex.library.data.model.Payment
import com.pririvex.library.data.model.Place
import com.pririvex.library.data.model.SdekDelivery
import com.pririvex.library.data.model.TypePay
import com.pririvex.library.data.model.ZoneResult
import com.pririvex.library.domain.fcm.FcmRegistration
import com.pririvex.library.presentation.presenter.CheckoutPresenter
import com.pririvex.library.presentation.presenter.OrdersPresenter
import com.pririvex.library.presentation.view.activities.helper.BackPressedListener
import com.pririvex.library.presentation.view.activities.helper.FileSelectListener
import com.pririvex.library.presentation.view.activities.helper.LocationListener
import com.pririvex.library.presentation.view.activities.helper.PushNotificationListener
import com.pririvex.library.presentation.view.fragments.OrderPaymentFragment
import com.pririvex.library.presentation.view.fragments.PaymentFragment
import com.pririvex.library.presentation.view.loaddata.CheckoutDataView
import com.pririvex.library.presentation.view.loaddata.LoadDataView
import com.pririvex.library.presentation.view.loaddata.OrdersDataView
import com.pririvex.library.utils.LocaleUtils
import com.pririvex.library.utils.hideSoftKeyboard
import com.pririvex.library.utils.showErrorAlert
import java.io.File

/**
 * Integer codes shared by screens: CONFIRM_ORDER_CODE is the request code of the confirmation
 * screen, and LoginActivity maps AUTH_REQUIRED_CODE, CABINET_CODE and CART_CODE from its "code"
 * extra to an event source; all the values differ from one another.
 */
const val ON_BOARDING_CODE = 26
const val ALLOW_NOTIFICATION = 27
const val BONUS_SYSTEM_CODE = 33
const val BONUS_CARD_CODE = 34
const val PROMO_CODE_QR_CODE = 37
const val REFERRAL_CODE = 35
const val CARDS_CODE = 36
const val COMPANIES_CODE = 38
const val ADDRESS_CODE = 39
const val ACCESS_CAMERA = 19
const val ACCESS_FINE_LOCATION = 12
const val AUTH_REQUIRED_CODE = 25
const val CABINET_CODE = 8
const val CART_CODE = 17
const val CHECKOUT_CODE = 10
const val CONFIRM_ORDER_CODE = 11
const val FILES_CODE = 28
const val LOAD_PAYMENT_CODE = 15
const val LOAD_PAYMENT_ORDER_CODE = 152
const val MAP_CODE = 9
const val MAP_CODE_BOXBERRY = 14
const val MAP_CODE_NP = 29
const val MAP_CODE_POCHTA = 16
const val MAP_CODE_SDEK = 13
const val MAP_SELECT_ADDRESS = 30
const val ORDERS_CODE = 32
const val ORDERS_HISTORY_CODE = 21
const val PURCHASES_CODE = 22
const val SELECT_TITLE_ADDRESS_CODE = 24
const val STORY_CODE = 20
const val UPDATE_APP_CODE = 23
const val WALLET_CODE = 31

/** The tag of a screen added over another without a back-stack entry. */
private const val WITHOUT_BACK_STACK = "without_back_stack"

/**
 * Host of every screen: fragment stack in R.id.container, progress, errors, permissions (camera,
 * location, notifications), file pick, and the order payment flow shared by the order screens.
 */
abstract class BaseActivity : AppCompatActivity(), View.OnClickListener,
    FragmentManager.OnBackStackChangedListener, LoadDataView {

    /**
     * The setter gets its own JVM name because setBackPressedListener below has the same JVM
     * signature as the generated setter, and the two would clash without it.
     */
    @set:JvmName("assignBackPressedListener")
    var backPressedListener: BackPressedListener? = null

    /**
     * Renamed for the same reason as backPressedListener: setLocationListener below would clash
     * with the generated setter.
     */
    @set:JvmName("assignLocationListener")
    var locationListener: LocationListener? = null
    var pushNotificationListener: PushNotificationListener? = null
    /**
     * Receives the cache copy made from the file picked by openFolder.
     */
    private var fileSelectListener: FileSelectListener? = null

    /** Set while an external payment app is open; the order is checked again on return. */
    var requestConfirmOrder = false

    /**
     * At most one progress dialog is kept; showProgressDialog refuses to open a second while this
     * one is showing.
     */
    private var progressDialog: Dialog? = null
    /**
     * The order, event and pay type of the payment in progress, shared by the payment methods
     * below and read by paymentView.
     */
    private var paymentOrder: Order? = null
    private var paymentEvent: String? = null
    private var paymentType: TypePay? = null
    /**
     * Created on first use with paymentView as their view and destroyed in onDestroy.
     */
    private var checkoutPresenter: CheckoutPresenter? = null
    private var ordersPresenter: OrdersPresenter? = null

    /**
     * Called with this in onStart and with null in onStop, so a subclass wires its clicks only
     * while the screen is visible.
     */
    abstract fun setClickListeners(listener: View.OnClickListener?)

    fun setBackPressedListener(listener: BackPressedListener?) {
        backPressedListener = listener
    }

    fun setLocationListener(listener: LocationListener?) {
        locationListener = listener
    }

    fun setFileSelectListener(listener: FileSelectListener?) {
        fileSelectListener = listener
    }

    override fun attachBaseContext(newBase: Context) {
        // The stored locale is applied to the base context before any resources are loaded.
        super.attachBaseContext(LocaleUtils.updateLocale(newBase, DataManager.getLocale()))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The night mode is set before super.onCreate so the theme resolves in the stored mode.
        AppCompatDelegate.setDefaultNightMode(
            if (DataManager.theme == THEME_DARK) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
        )
        super.onCreate(savedInstanceState)
        // Matched by the removal in onDestroy.
        supportFragmentManager.addOnBackStackChangedListener(this)
    }

    override fun onStart() {
        super.onStart()
        setClickListeners(this)
    }

    override fun onStop() {
        super.onStop()
        setClickListeners(null)
    }

    override fun onResume() {
        super.onResume()
        // Back from an external payment app: the order is fetched again for its status.
        if (requestConfirmOrder) {
            requestConfirmOrder = false
            paymentResultChanged()
        }
    }

    override fun onDestroy() {
        supportFragmentManager.removeOnBackStackChangedListener(this)
        // The payment presenters and the dialog go before super.onDestroy, so no callback or
        // window outlives the activity.
        checkoutPresenter?.destroy()
        ordersPresenter?.destroy()
        dismissProgressDialog()
        super.onDestroy()
    }

    override fun onBackStackChanged() {}

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // A registered listener takes back presses first; then a back-stack entry or an overlay
        // added without one is closed; only with neither does the activity itself handle back.
        val listener = backPressedListener
        if (listener != null) listener.onBackPressed()
        else if (supportFragmentManager.backStackEntryCount > 0 || topWithoutBackStack != null) popBackStack()
        else super.onBackPressed()
    }

    // ---- fragments ----

    /** Puts the fragment on top of the stack, so back returns to the previous screen. */
    fun replaceFragment(fragment: Fragment) {
        // Each entry is named by the fragment's class name; commitAllowingStateLoss does not throw
        // after the state is saved, but such a commit can be lost on restore.
        hideSoftKeyboard(this)
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragment)
            .addToBackStack(fragment.javaClass.simpleName)
            .commitAllowingStateLoss()
    }

    /** Replaces the root screen: the stack is cleared and nothing is added to it. */
    fun replaceMainFragment(fragment: Fragment) {
        // clearFragmentStack does nothing once state is saved, so in that case earlier entries
        // stay under the new root.
        clearFragmentStack()
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragment)
            .commitAllowingStateLoss()
    }

    /** Adds the fragment over the current one; with addToBackStack false it stays until [popBackStack] removes it. */
    fun addFragment(fragment: Fragment, addToBackStack: Boolean = true) {
        hideSoftKeyboard(this)
        // The WITHOUT_BACK_STACK tag is what topWithoutBackStack looks for, so such an overlay can
        // be closed with no entry to pop.
        supportFragmentManager.beginTransaction()
            .add(R.id.container, fragment, if (addToBackStack) null else WITHOUT_BACK_STACK)
            .apply { if (addToBackStack) addToBackStack(fragment.javaClass.simpleName) }
            .commitAllowingStateLoss()
    }

    /** Closes the top screen: one added without a back-stack entry is removed, else the stack pops or the activity ends. */
    fun popBackStack() {
        hideSoftKeyboard(this)
        // The order matters: an overlay without an entry sits above the last entry, so it is
        // removed first; popping instead would drop the screen beneath it.
        val top = topWithoutBackStack
        if (top != null) supportFragmentManager.beginTransaction().remove(top).commitAllowingStateLoss()
        else if (supportFragmentManager.backStackEntryCount > 0) supportFragmentManager.popBackStack()
        else finish()
    }

    /**
     * Only the fragment now shown in the container is checked, so an untagged fragment on top
     * hides any tagged overlay below it.
     */
    private val topWithoutBackStack: Fragment?
        get() = supportFragmentManager.findFragmentById(R.id.container)?.takeIf { it.tag == WITHOUT_BACK_STACK }

    fun clearFragmentStack() {
        // popBackStackImmediate throws once the state is saved, hence the guard; null with
        // POP_BACK_STACK_INCLUSIVE pops every entry.
        if (supportFragmentManager.backStackEntryCount > 0 && !supportFragmentManager.isStateSaved)
            supportFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    /** Opens the main screen as the only activity of the task. */
    fun runMainActivity() {
        startActivity(Intent(this, MainActivity::class.java).apply {
            // A push, shortcut or link that started the splash is handed on to the main screen.
            action = intent?.action
            data = intent?.data
            intent?.extras?.let { putExtras(it) }
            // NEW_TASK with CLEAR_TASK removes every earlier activity, so back from the main
            // screen does not return to the caller.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        })
        finish()
    }

    /** Drops the push token and the stored user, then starts again from the splash screen. */
    fun logout() {
        FcmRegistration.unregister()
        DataManager.logout()
        // The same flags clear the task, so no signed-in screen stays behind the splash.
        startActivity(SplashActivity.newIntent(this).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        finish()
    }

    // ---- progress and errors ----

    fun showProgressDialog() {
        // A dialog is not shown on a finishing activity or over one already showing; it cannot be
        // cancelled by the user, so only dismissProgressDialog closes it.
        if (isFinishing || progressDialog?.isShowing == true) return
        progressDialog = Dialog(this).apply {
            setContentView(ProgressBar(this@BaseActivity))
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setCancelable(false)
            show()
        }
    }

    fun dismissProgressDialog() {
        // Dismissing can throw once the window is gone; the error is dropped and the reference
        // cleared either way.
        try {
            progressDialog?.dismiss()
        } catch (_: Exception) {
        }
        progressDialog = null
    }

    override fun showLoading() = showProgressDialog()

    override fun hideLoading() = dismissProgressDialog()

    override fun context(): Context = this

    override fun showError(message: ApiError) {
        dismissProgressDialog()
        showErrorAlert(this, message.getMessage(this))
    }

    /** Status code of a failed Google Pay call. */
    fun handleError(statusCode: Int) {
        // The default error text followed by the code in brackets; code 10 gives the text plus "
        // (10)".
        showErrorAlert(this, getString(R.string.default_error) + " ($statusCode)")
    }

    /** Touching outside a text field hides the keyboard. */
    @SuppressLint("ClickableViewAccessibility")
    fun setupUI(view: View?) {
        if (view == null) return
        // The listener returns false, so the touch still reaches the view's normal handling after
        // the keyboard is hidden; any touch listener the view already had is replaced.
        if (view !is EditText) view.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) hideSoftKeyboard(this)
            false
        }
        // The walk is recursive, so every non-EditText descendant gets the listener.
        if (view is ViewGroup) for (i in 0 until view.childCount) setupUI(view.getChildAt(i))
    }

    fun disableScreenShot(disable: Boolean) {
        // FLAG_SECURE blocks screenshots and screen recording of this window.
        if (disable) window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        else window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    // ---- permissions ----

    private val scanLauncher = registerForActivityResult(ScanContract()) { result ->
        result.contents?.let { onBarcodeScanned(it) }
    }

    private val cameraPermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) startScan() else showErrorAlert(this, getString(R.string.default_error))
    }

    /** Scans a barcode with the camera; the code goes to [onBarcodeScanned]. */
    fun requestCamera() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) startScan()
        else cameraPermission.launch(Manifest.permission.CAMERA)
    }

    private fun startScan() {
        // Scans without a beep, and the scan screen may rotate with the device.
        scanLauncher.launch(ScanOptions().setBeepEnabled(false).setOrientationLocked(false))
    }

    /** The main screen looks the product up by the scanned code. */
    open fun onBarcodeScanned(code: String) {}

    private val locationPermission = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        if (result.values.any { it }) sendLocation() else locationListener?.onLocationDenial()
    }

    fun requestLocation() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
            || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        ) ContextCompat.getMainExecutor(this).execute { sendLocation() } // a later callback, as a permission answer is
        else locationPermission.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))
    }

    /** The last known fix of any provider; with none, the stored location is reported. */
    @SuppressLint("MissingPermission")
    private fun sendLocation() {
        val manager = getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        val location: Location? = try {
            // Only enabled providers are read, and the newest fix wins; with a GPS fix at time
            // 1000 and a network fix at 2000, the network fix is used. A missing permission or any
            // other exception gives null.
            manager?.getProviders(true)?.mapNotNull { manager.getLastKnownLocation(it) }?.maxByOrNull { it.time }
        } catch (_: Exception) {
            null
        }
        // Only a fresh fix replaces the stored one, and the listener is called in both cases.
        if (location != null) DataManager.location = location
        locationListener?.onLocationResult(location ?: DataManager.location)
    }

    private val notificationPermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) pushNotificationListener?.onPushNotificationAllow()
        else pushNotificationListener?.onPushNotificationDenial()
    }

    /** POST_NOTIFICATIONS exists from API 33; before that notifications are allowed. */
    fun requestNotifications() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        ) notificationPermission.launch(Manifest.permission.POST_NOTIFICATIONS)
        else pushNotificationListener?.onPushNotificationAllow()
    }

    private val fileLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { copyToCache(it) }?.let { fileSelectListener?.onFileSelected(it) }
    }

    /** Lets the user pick any file; a copy in the cache folder goes to the FileSelectListener. */
    fun openFolder() {
        fileLauncher.launch("*/*")
    }

    private fun copyToCache(uri: Uri): File? = try {
        var name = "file"
        // The provider's display name is used when it has one; otherwise the copy is named "file".
        contentResolver.query(uri, null, null, null, null)?.use { c ->
            val index = c.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            if (index >= 0 && c.moveToFirst()) name = c.getString(index) ?: name
        }
        // File(name).name keeps only the last path segment, so a name such as "a/b.pdf" becomes
        // "b.pdf" and the copy stays inside cacheDir. A file of the same name there is
        // overwritten.
        val file = File(cacheDir, File(name).name.takeUnless { it.isEmpty() || it == "." || it == ".." } ?: "file")
        contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
        file
    } catch (_: Exception) {
        null
    }

    // ---- order payment ----

    /** Shows the pay button of an order still waiting for payment; a tap lists its payment types. */
    fun showPaymentBtn(order: Order?, layout: View?, event: String?) {
        // The button shows only when waitingForPayment is true; a null order hides it, and a tap
        // then does nothing.
        layout?.visibility = if (order?.waitingForPayment == true) View.VISIBLE else View.GONE
        layout?.setOnClickListener {
            order ?: return@setOnClickListener
            paymentOrder = order
            paymentEvent = event
            if (checkoutPresenter == null) checkoutPresenter = CheckoutPresenter(paymentView)
            // The pay types come back in paymentView.renderPaymentList, which opens
            // OrderPaymentFragment over the current screen.
            checkoutPresenter?.getPayments(order.warehouse?.id, order.placeId?.toString(), order.deliveryZoneId,
                order.typeDeliveryApi, order.delivery, 0, order.id)
        }
    }

    /** Pays the order with the chosen type: a web page opens in PaymentFragment, anything else outside. */
    fun onOrderPaymentSelected(order: Order?, typePay: TypePay?) {
        order ?: return
        paymentOrder = order
        paymentType = typePay
        if (ordersPresenter == null) ordersPresenter = OrdersPresenter(paymentView)
        // The last argument is the share-order link with the order id appended. The outcome comes
        // back in paymentView.renderCustomOrderPayment.
        ordersPresenter?.payOrder(order.id, typePay, null, AppSettings.getShareOrderLink(this) + order.id)
    }

    /** Opens the order's payment link in the app that handles it (bank apps, SBP). */
    fun openPayIntent(order: Order) {
        paymentOrder = order
        val url = order.payment?.urlPay
        // With no pay URL the confirmation screen opens at once, using the stored event or
        // "CHECKOUT".
        if (url.isNullOrBlank()) openConfirmOrder(order, paymentEvent ?: "CHECKOUT")
        else openPayUrl(url)
    }

    private fun openPayUrl(url: String) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            // The flag is set only after startActivity succeeds, so onResume fetches the order
            // again on return.
            requestConfirmOrder = true
        } catch (_: Exception) {
            // When no app can open the link, the order is fetched again at once instead of waiting
            // for a return.
            requestConfirmOrder = false
            paymentResultChanged()
        }
    }

    fun openConfirmOrder(order: Order, event: String?) {
        @Suppress("DEPRECATION")
        startActivityForResult(ConfirmOrderActivity.newIntent(this, order, event ?: ""), CONFIRM_ORDER_CODE)
    }

    /** Fetches the paid order again; its new state goes to [renderPaidOrder]. */
    fun paymentResultChanged(orderId: Long? = null) {
        // The argument wins, then the stored payment order; with neither, nothing is fetched.
        val id = orderId ?: paymentOrder?.id ?: return
        if (ordersPresenter == null) ordersPresenter = OrdersPresenter(paymentView)
        ordersPresenter?.getOrderById(id)
    }

    /** The confirmation screen redraws itself; other screens open it. */
    private fun renderPaidOrder(order: Order) {
        // The event comes from the "data" extra the screen was opened with, not from paymentEvent.
        if (this is ConfirmOrderActivity) updateView(order, intent.getStringExtra("data"))
        else openConfirmOrder(order, paymentEvent)
    }

    /**
     * One object serves as both views, so both presenters report here and not to the subclass's
     * own views.
     */
    private val paymentView = object : CheckoutDataView, OrdersDataView {
        override fun showLoading() = showProgressDialog()
        override fun hideLoading() = dismissProgressDialog()
        override fun showError(message: ApiError) = this@BaseActivity.showError(message)
        override fun context(): Context = this@BaseActivity
        override fun renderPaymentList(list: ArrayList<TypePay>?) {
            if (list.isNullOrEmpty()) showErrorAlert(this@BaseActivity, getString(R.string.default_error))
            else addFragment(OrderPaymentFragment.getInstance(paymentOrder, list))
        }
        override fun renderOrders(list: ArrayList<Order>, total: Int) {
            // Only the first order of the list is used; an empty list does nothing.
            list.firstOrNull()?.let { renderPaidOrder(it) }
        }
        override fun renderOrder(order: Order) = renderPaidOrder(order)
        override fun renderCustomOrderPayment(orderId: Long, payment: Payment) {
            val url = payment.urlPay
            // A blank URL means there is no page to open, so the order is fetched for its status.
            // An "http" URL opens inside the app as an overlay without a back-stack entry. Any
            // other scheme goes to an outside app.
            if (url.isNullOrBlank()) paymentResultChanged(orderId)
            else if (url.startsWith("http")) addFragment(PaymentFragment.getInstance(orderId, payment, true, paymentType), false)
            else openPayUrl(url)
        }
        // These checkout callbacks are not part of this flow and do nothing.
        override fun renderCheckout() {}
        override fun renderDeliveryPrice(delivery: SdekDelivery) {}
        override fun renderGroups(list: ArrayList<GroupPlace>) {}
        override fun renderInterval(interval: Interval, requestedDay: Int) {}
        override fun renderPickupPlaces(list: ArrayList<Place>) {}
        override fun renderZoneResult(zoneResult: ZoneResult) {}
        override fun renderZipResult(zip: String?, error: String?) {}
    }
}
