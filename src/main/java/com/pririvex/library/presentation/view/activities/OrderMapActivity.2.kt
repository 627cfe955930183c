/*
 * Lets the user choose a delivery address by moving the map under a centre pin, or a pickup point
 * from a list sorted by distance, and hands the choice back to the caller. One of two map engines
 * is built, depending on a string resource. Every camera move goes through updateMapView or
 * moveMapToPoint, which act on whichever of yandexMap and googleMap is non-null. After onCreate
 * asks for the location, onLocationResult or onLocationDenial runs startLogic. startLogic sets up
 * the panels and either requests pickup places from the presenter or calls prepareView directly.
 * Presenter callbacks fill the panels and update selectedDelivery, and a confirm passes through
 * returnResultAddress validation and then finishResult, which stores the delivery in
 * DataManager.lastDelivery and finishes.
 */
package com.pririvex.library.presentation.view.activities

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.app.ActivityCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.pririvex.library.R
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.data.database.DataManager
import com.pririvex.library.data.model.AddressUser
import com.pririvex.library.data.model.Cart
import com.pririvex.library.data.model.DISCOUNT_DELIVERY_TYPE_ID
import com.pririvex.library.data.model.Delivery
import com.pririvex.library.data.model.DiscountPurpose
import com.pririvex.library.data.model.GroupPlace
import com.pririvex.library.data.model.Interval
import com.pririvex.library.data.model.MainPage
import com.pririvex.library.data.model.Place
import com.pririvex.library.data.model.Product
import com.pririvex.library.data.model.ProductLabel
import com.pririvex.library.data.model.ProductsResponse
import com.pririvex.library.data.model.SdekDelivery
import com.pririvex.library.data.model.ZoneResult
import com.pririvex.library.databinding.ActivityOrderMapBinding
import com.pririvex.library.presentation.presenter.AddressPresenter
import com.pririvex.library.presentation.presenter.CheckoutPresenter
import com.pririvex.library.presentation.presenter.ProductsPresenter
import com.pririvex.library.presentation.view.activities.helper.LocationListener
import com.pririvex.library.presentation.view.activities.helper.map.MapInteraction
import com.pririvex.library.presentation.view.activities.helper.map.UserMapLayer
import com.pririvex.library.presentation.view.adapters.AddressAdapter
import com.pririvex.library.presentation.view.adapters.AddressMapAdapter
import com.pririvex.library.presentation.view.adapters.BaseAdapter
import com.pririvex.library.presentation.view.dialogs.CustomDialog
import com.pririvex.library.presentation.view.dialogs.PlaceDetailDialog
import com.pririvex.library.presentation.view.loaddata.AddressDataView
import com.pririvex.library.presentation.view.loaddata.CheckoutDataView
import com.pririvex.library.presentation.view.loaddata.ProductsDataView
import com.pririvex.library.presentation.view.viewmodels.DetailState
import com.pririvex.library.presentation.view.viewmodels.PlaceDetailViewModel
import com.pririvex.library.utils.getCurrencyFormattedWithZero
import com.pririvex.library.utils.hideSoftKeyboard
import com.pririvex.library.utils.openKeyboard
import com.pririvex.library.utils.showErrorAlert
import com.pririvex.library.utils.ui.LabelView
import com.yandex.mapkit.Animation
import com.yandex.mapkit.MapKitFactory
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.map.CameraPosition
import com.yandex.mapkit.mapview.MapView
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask

/**
 * Implements the location, list-click, map-interaction and three data-view callback interfaces, so
 * the helpers and presenters it creates call straight back into it. Many data-view callbacks are
 * overridden with empty bodies.
 */
class OrderMapActivity : BaseActivity(),
    LocationListener,
    BaseAdapter.BaseItemClicked<Place>,
    CheckoutDataView,
    MapInteraction.MapInteractionListener,
    ProductsDataView,
    AddressDataView {
    /**
     * True means address delivery and false means pickup. It is read from the intent in onCreate
     * and flipped by the start order-type toggle in first-selection mode, and almost every branch
     * below checks it.
     */
    private var isDelivery = true
    /**
     * Assigned from AppSettings.checkout?.selected in onCreate. This screen writes address,
     * zoneResult and sdekDelivery into it, and finishResult publishes it as
     * DataManager.lastDelivery.
     */
    private var selectedDelivery: Delivery? = null
    /**
     * Starts as selectedDelivery.sdekDelivery and is replaced by each renderDeliveryPrice.
     * returnResultAddress refuses Boxberry/Pochta deliveries while it is null, and finishResult
     * copies it back into selectedDelivery.
     */
    private var selectedSdekBxbDelivery: SdekDelivery? = null
    private var presenter: CheckoutPresenter? = null
    private var cartPresenter: ProductsPresenter? = null
    /**
     * At most one of these two is set. yandexMap is built synchronously in onCreate, and googleMap
     * arrives later through MapIsReady.
     */
    private var googleMap: GoogleMap? = null
    private var yandexMap: MapView? = null
    lateinit var binding: ActivityOrderMapBinding
    private var placeViewModel: PlaceDetailViewModel? = null
    /**
     * Taken from the FIRST_SELECTION extra. It enables the delivery/pickup toggle with discount
     * labels, sends finishResult through cartPresenter when a cart discount exists, and skips the
     * warehouse-change dialog.
     */
    private var firstSelection: Boolean = false
    private var mapRetried: Boolean = false

    /**
     * This class only reads these five values; it copies them into the AddressUser built when
     * confirm is clicked.
     */
    internal var zip: String? = null
    internal var street: String? = null
    internal var house: String? = null
    internal var city: String? = null
    internal var fullAddress: String? = null

    /**
     * Created only for the Yandex map. The userLocation button reads the user's camera position
     * from it.
     */
    private var userMapLayer: UserMapLayer? = null
    /**
     * Created in onCreate for Yandex and in MapIsReady for Google; onDestroy destroys it and sets
     * it to null.
     */
    internal var mapInteraction: MapInteraction? = null

    internal lateinit var searchEt: EditText
    internal lateinit var clear: View
    /**
     * Default zoom for moveMapToPoint. onCreate resets it to ZOOM_DELIVERY or ZOOM_PICK_UP, and
     * the zoom buttons set it to the camera zoom plus or minus 1.
     */
    private var currentZoom: Float = 17f

    internal lateinit var searchResults: RecyclerView

    /**
     * Holds the activity only weakly, so the pending getMapAsync callback does not keep a finished
     * activity reachable. If the activity is already gone when the map arrives, the map is
     * dropped.
     */
    private class MapIsReady(private val weakRef: WeakReference<OrderMapActivity>) :
        OnMapReadyCallback {
        override fun onMapReady(map: GoogleMap) {
            weakRef.get()?.apply {
                this.googleMap = map
                // Mirrors the Yandex set-up in onCreate, but passes a null MapView and the Google
                // map.
                mapInteraction = MapInteraction(this@apply, null, map, this@apply)
            }
        }
    }

    /**
     * Releases everything this screen registered. place is cleared because the ViewModel from
     * ViewModelProvider can outlive the activity, and the location listener and map interaction
     * are detached before super.onDestroy.
     */
    override fun onDestroy() {
        placeViewModel?.place = null
        placeViewModel?.sheetLiveData?.removeObservers(this)
        presenter?.destroy()
        cartPresenter?.destroy()
        addressesPresenter?.destroy()
        setLocationListener(null)
        userMapLayer = null
        mapInteraction?.destroy()
        mapInteraction = null
        super.onDestroy()
    }

    /**
     * Creates the Yandex MapView and adds it to the container. mapRetried tells the catch block
     * whether MapKit was already set up again for a retry.
     */
    private fun initializeMap() {
        try {
            // The flag is set to true only after addView succeeds, so the catch block sees false
            // whenever creating or attaching the MapView threw.
            AppSettings.mapInitialized = false
            yandexMap = MapView(this)
            binding.mapViewContainer.addView(yandexMap)
            AppSettings.mapInitialized = true
        } catch (e: java.lang.Exception) {
            // The first failure re-initialises MapKit and retries once. A second failure, on the
            // retry, reaches finish() instead of looping.
            if (!AppSettings.mapInitialized && !mapRetried) {
                mapRetried = true
                AppSettings.initializeMap()
                initializeMap()
            } else {
                finish()
            }
        }
    }

    /**
     * The order matters: binding, then the view model, then the map, the search views and the
     * presenter, then the mode and zoom from the intent, then the location request. The
     * first-selection toggle, the Yandex helpers and the pickup adapter come after that.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOrderMapBinding.inflate(layoutInflater)
        setContentView(binding.root)

        placeViewModel = ViewModelProvider(this)[PlaceDetailViewModel::class.java]

        // With "yandex" the MapView is created now. With "google" a SupportMapFragment is added
        // and the map arrives asynchronously. Any other value leaves both maps null, so camera
        // calls do nothing.
        when (getString(R.string.map_type)) {
            "yandex" -> {
                initializeMap()
            }
            "google" -> {
                val mapFragment = SupportMapFragment.newInstance()
                mapFragment.getMapAsync(MapIsReady(WeakReference(this)))

                this.supportFragmentManager.beginTransaction().apply {
                    // commitAllowingStateLoss lets the fragment be added even if the activity
                    // state has already been saved.
                    add(R.id.mapViewContainer, mapFragment)
                }.commitAllowingStateLoss()
            }
        }
        searchEt = binding.searchLayout.searchLayout.search
        clear = binding.searchLayout.searchLayout.clear
        // The results list is made visible here, but its parent searchLayout stays hidden until
        // showSearch(true).
        searchResults = binding.searchLayout.searchResults.apply {
            visibility = View.VISIBLE
        }
        presenter = CheckoutPresenter(this)
        selectedDelivery = AppSettings.checkout?.selected

        setLocationListener(this)
        isDelivery = intent.getBooleanExtra(DELIVERY_MODE, true)
        firstSelection = intent.getBooleanExtra(FIRST_SELECTION, false)
        // Pickup and delivery start at different zoom levels, and that level becomes the default
        // zoom for moveMapToPoint.
        currentZoom = if (isDelivery) {
            ZOOM_DELIVERY
        } else {
            ZOOM_PICK_UP
        }
        // The answer comes back through onLocationResult or onLocationDenial, and both of them run
        // startLogic, so the main panel set-up waits for this.
        requestLocation()
        if (firstSelection) {
            cartPresenter = ProductsPresenter(this)
            binding.deliveryTag.removeAllViews()
            binding.pickupTag.removeAllViews()
            var deliveryLabel: LabelView? = null
            var pickupLabel: LabelView? = null
            // Only the first discount with each purpose is shown. deliveryLabel and pickupLabel stay null when there
            // is none, and the ?. calls below skip them.
            AppSettings.discounts?.firstOrNull { it.purpose == DiscountPurpose.CartDelivery }?.let {
                // When a discount label sits beside the button, the button gets left padding and
                // vertically centred text.
                binding.startDelivery.setPadding(
                    resources.getDimensionPixelOffset(
                        R.dimen.base_margin
                    ), 0, 0, 0
                )
                binding.startDelivery.gravity = Gravity.CENTER_VERTICAL
                val label = LabelView(this@OrderMapActivity, true)
                // The label shows the discount amount string under DISCOUNT_DELIVERY_TYPE_ID.
                label.setView(ProductLabel(DISCOUNT_DELIVERY_TYPE_ID, it.getAmountStr(), ""))
                deliveryLabel = label
                binding.deliveryTag.addView(label)
            }
            AppSettings.discounts?.firstOrNull { it.purpose == DiscountPurpose.CartPickup }?.let {
                binding.startPickUp.setPadding(
                    resources.getDimensionPixelOffset(
                        R.dimen.base_margin
                    ), 0, 0, 0
                )
                binding.startPickUp.gravity = Gravity.CENTER_VERTICAL
                val label = LabelView(this@OrderMapActivity, true)
                label.setView(ProductLabel(DISCOUNT_DELIVERY_TYPE_ID, it.getAmountStr(), ""))
                binding.pickupTag.addView(label)
                pickupLabel = label
            }
            // The toggle appears only when a delivery option is selected, and each radio button is
            // hidden when that option lacks its mode.
            selectedDelivery?.let {
                binding.startDelivery.visibility = if (it.hasDelivery()) View.VISIBLE else View.GONE
                binding.startPickUp.visibility = if (it.hasPickUp()) View.VISIBLE else View.GONE
                binding.startOrderTypeLayout.visibility = View.VISIBLE

                binding.startDelivery.isChecked = isDelivery
                binding.startPickUp.isChecked = !isDelivery
                deliveryLabel?.updateDiscountDeliveryState(isDelivery)
                pickupLabel?.updateDiscountDeliveryState(!isDelivery)
                // Switching the mode re-runs startLogic, which rebuilds the panels and may fetch
                // pickup places again. The labels are told which of the two is now active.
                binding.startOrderType.setOnCheckedChangeListener { _, id ->
                    isDelivery = id == binding.startDelivery.id
                    deliveryLabel?.updateDiscountDeliveryState(isDelivery)
                    pickupLabel?.updateDiscountDeliveryState(!isDelivery)
                    startLogic()
                }
            }
        }
        // The Yandex map gets its user-location layer and its interaction helper here, once the
        // MapView exists. Google gets its helper in MapIsReady and no user layer.
        yandexMap?.let {
            userMapLayer = UserMapLayer(this, it.mapWindow)
            mapInteraction = MapInteraction(this, it, null, this)
        }
        // The adapter starts empty; prepareView fills it with pickup places.
        addressAdapter = AddressAdapter(arrayListOf(), this)
        binding.bottomPickUpView.adapter = addressAdapter

        selectedSdekBxbDelivery = selectedDelivery?.sdekDelivery
    }

    /**
     * A non-null listener also adds both text watchers and starts the Yandex MapView and MapKit,
     * and null removes the watchers and stops both. Each non-null call paired with a null call
     * keeps registration and start/stop balanced.
     */
    override fun setClickListeners(listener: View.OnClickListener?) {
        binding.close.setOnClickListener(listener)
        binding.confirm.setOnClickListener(listener)
        binding.userLocation.setOnClickListener(listener)
        binding.zoomIn.setOnClickListener(listener)
        binding.zoomOut.setOnClickListener(listener)
        binding.searchAddress.setOnClickListener(listener)
        binding.searchAddressClear.setOnClickListener(listener)
        clear.setOnClickListener(listener)
        if (listener != null) {
            searchEt.addTextChangedListener(textWatcher)
            binding.searchAddress.addTextChangedListener(textWatcherAddress)
            yandexMap?.let {
                it.onStart()
                MapKitFactory.getInstance().onStart()
            }
        } else {
            searchEt.removeTextChangedListener(textWatcher)
            binding.searchAddress.removeTextChangedListener(textWatcherAddress)

            yandexMap?.let {
                it.onStop()
                MapKitFactory.getInstance().onStop()
            }
        }
    }

    /**
     * In delivery mode it shows the address panel and pin, reverse-geocodes the camera centre and
     * clears place markers. In pickup mode it sorts and lists the places, preselects the saved one
     * and adds markers. A null list in pickup mode changes only visibility.
     */
    private fun prepareView(pickupPlaces: MutableList<Place>?) {
        binding.bottomPickUpView.visibility = if (isDelivery) View.GONE else View.VISIBLE
        binding.bottomAddressView.visibility = if (isDelivery) View.VISIBLE else View.GONE
        binding.pinAddress.visibility = if (isDelivery) View.VISIBLE else View.GONE
        binding.centerPoint.visibility = if (isDelivery) View.VISIBLE else View.GONE
        // Search is skipped in pickup mode, where no pin address is resolved.
        mapInteraction?.skipSearch = !isDelivery
        if (isDelivery) {
            yandexMap?.apply {
                mapWindow?.map?.let {
                    // Resolves the address under the current centre right away, so the pin text
                    // appears without waiting for the user to move the map.
                    mapInteraction?.geoSearch(
                        it.cameraPosition.target.latitude,
                        it.cameraPosition.target.longitude
                    )
                }
            }
            googleMap?.let {
                mapInteraction?.geoSearch(
                    it.cameraPosition.target.latitude,
                    it.cameraPosition.target.longitude
                )
            }
            mapInteraction?.clearMap()
        } else {
            if (pickupPlaces != null) {
                // Nearest pickup points first
                val location = DataManager.location
                // Sorted by straight-line distance from DataManager.location; for example, places
                // 800 m and 200 m away end up as 200 m, then 800 m. With no known location every
                // key is null, and the stable sort keeps the original order.
                pickupPlaces.sortWith(compareBy { place ->
                    location?.distanceTo(Location("").apply {
                        latitude = place.latitude
                        longitude = place.longitude
                    })
                })
                // The id of the place stored in the selected delivery. The adapter and the markers
                // use it to highlight that place.
                val id = selectedDelivery?.address?.place?.id ?: ""
                addressAdapter.clear()
                addressAdapter.addAll(pickupPlaces, id)
                pickupPlaces.firstOrNull { it.id == id }?.let {
                    // A lone matching place is opened at once, as if it had been tapped.
                    if (pickupPlaces.size == 1) {
                        onBaseItemClicked(it, 0)
                    }
                    // scrollToPosition returns Unit, which is non-null, so the elvis branch runs
                    // only when no place matches. In that case the map centres on the first place,
                    // which is the nearest.
                    scrollToPosition(it)
                } ?: pickupPlaces.firstOrNull()
                    ?.let { moveMapToPoint(it.latitude, it.longitude) }
                mapInteraction?.apply {
                    this.addPlaces(pickupPlaces, id)
                }
            }
        }
        // The header is shown in both modes once the view is prepared.
        binding.headerViewLayout.visibility = View.VISIBLE
    }

    /**
     * Resets the search, minimum-order and pin views, then configures the bottom panel for the
     * selected delivery kind. It then routes to a pickup-place request or to prepareView.
     * sendRequest is false when a saved address is tapped, so the address list is not fetched
     * again.
     */
    private fun startLogic(sendRequest: Boolean = true) {
        binding.searchLayout.root.visibility = View.GONE
        binding.minZoneDelivery.visibility = View.GONE
        binding.pinAddress.visibility = View.GONE
        binding.centerPoint.visibility = View.GONE
        selectedDelivery?.let {
            // SDEK/Boxberry/Pochta/zone options get the extra address panel and a smaller map
            // share.
            changeLayoutWeight(it.isSdekBoxberryPochtaZone())
            if (it.isSdekBoxberry()) {
                binding.deliveryAddressTime.text = it.sdekDelivery?.getDates(isDelivery)
                binding.deliveryAddressPrice.text = getCurrencyFormattedWithZero(
                    it.sdekDelivery?.getPrice(isDelivery) ?: 0f
                )
            } else if (it.isPochtaDelivery()) {
                updateDeliveryDatePriceView()
            } else if (it.isZoneDelivery()) {
                // The price row is shown only when the free-delivery threshold is above the cart
                // sum. For example, maxPrice 3000 with sum 2500 shows it, while a null maxPrice
                // counts as 0 and hides it.
                val sum = DataManager.getCartSum()
                binding.deliveryAddressTimeTitle.isVisible =
                    (it.zoneResult?.maxPrice ?: 0f) > sum
                binding.deliveryAddressTime.isVisible = (it.zoneResult?.maxPrice ?: 0f) > sum
                binding.deliveryAddressTimeTitle.setText(R.string.delivery_price)
                binding.deliveryAddressPriceTitle.isVisible = false
                binding.deliveryAddressPrice.isVisible = false
            } else if (it.isPoshtaNovaDelivery()) {
                binding.sdekAddressLayout.isVisible = false
            }

            // The private-house switch disables and empties porch, floor and apartment;
            // returnResultAddress requires those fields only while it is unchecked.
            binding.privateHouse.setOnCheckedChangeListener { _, isChecked ->
                binding.porch.setEditTextEnable(!isChecked)
                binding.porch.setText("")
                binding.floor.setEditTextEnable(!isChecked)
                binding.floor.setText("")
                binding.apartment.setEditTextEnable(!isChecked)
                binding.apartment.setText("")
            }

            it.address?.let {
                // isChecked is set before the texts because a change fires the listener above,
                // which empties the fields; setting the texts afterwards keeps the saved values.
                binding.privateHouse.isChecked = it.isPrivateHouse
                binding.porch.setText(it.entrance)
                binding.floor.setText(it.floor)
                binding.apartment.setText(it.apartment)
                // The map jumps to the saved address, at the current zoom and without animation.
                moveMapToPoint(it.lat, it.lon)
            }
            // Saved addresses (page 1, up to 100) are loaded only in delivery mode for the default
            // delivery; the result arrives in renderAddresses.
            if (sendRequest && isDelivery && AppSettings.checkout?.defaultDelivery?.isChecked == true) {
                addressesPresenter = AddressPresenter(this)
                addressesPresenter?.getAddresses(1, 100)
            }
        }

        // Pickup for a non-default delivery asks the presenter for Boxberry or SDEK points, which
        // come back through renderPickupPlaces. Every other case calls prepareView with the
        // checkout's own places.
        if (!isDelivery && AppSettings.checkout?.defaultDelivery?.isChecked != true) {
            if (selectedDelivery?.isBoxberryDelivery() == true) {
                presenter?.getBoxberryPickup(AppSettings.checkout?.boxberryDelivery?.city?.id)
            } else {
                // The weight sent is the total item count in the cart, for example 2 + 3 items gives
                // 5.0.
                presenter?.getSdekPickup(
                    DataManager.cartProducts.sumOf { it.cartCount.toDouble() }.toFloat(),
                    AppSettings.checkout?.sdekDelivery?.city?.id
                )
            }
        } else {
            prepareView(
                if (AppSettings.isWarehouses && !AppSettings.isWarehousesFromList) {
                    AppSettings.checkout?.pickupPlaces?.filter { !it.warehouses.isNullOrEmpty() }
                        ?.toMutableList()
                } else if (AppSettings.isWarehouses && AppSettings.isWarehousesFromList) {
                    AppSettings.checkout?.pickupPlaces?.filter {
                        it.warehouses?.map { it.id }?.contains(DataManager.warehouse?.id) == true
                    }?.toMutableList()
                } else {
                    AppSettings.checkout?.pickupPlaces
                }
            )
        }
        // The zip field is used only for Boxberry or Pochta in delivery mode; other cases hide it.
        if (isDelivery && selectedDelivery?.isBoxberryDelivery() == true ||
            isDelivery && selectedDelivery?.isPochtaDelivery() == true
        ) {
            binding.zipInput.visibility = View.VISIBLE
            binding.zipInput.addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (isDelivery) {
                        // A request goes out once the text reaches 5 characters, and again on each
                        // later change. For example, "1234" sends nothing and "12345" sends one
                        // request.
                        if ((s?.length ?: 0) >= 5) {
                            if (selectedDelivery?.isBoxberryDelivery() == true) {
                                presenter?.checkZipDelivery(s?.toString())
                            } else if (selectedDelivery?.isPochtaDelivery() == true) {
                                presenter?.getPochtaZipDelivery(s?.toString())
                            }
                        }
                    }
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun afterTextChanged(s: Editable?) {

                }
            })
        } else {
            binding.zipInput.visibility = View.GONE
        }
    }

    /**
     * Enables Google's own location dot only when a location permission is granted, because the
     * Maps API refuses isMyLocationEnabled without one. Its built-in button is hidden because the
     * userLocation button is used instead.
     */
    override fun onLocationResult(location: Location) {
        googleMap?.apply {
            uiSettings.isMyLocationButtonEnabled = false
            if (ActivityCompat.checkSelfPermission(
                    this@OrderMapActivity,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(
                    this@OrderMapActivity,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                isMyLocationEnabled = true
            }
        }
        // A saved address takes priority: startLogic moves the map there, so the user's position
        // is used only when none exists.
        if (selectedDelivery?.address == null) moveMapToPoint(location.latitude, location.longitude)
        startLogic()
    }

    override fun onLocationDenial() {
        startLogic()
    }

    /**
     * Finds the place in the adapter by equality, then scrolls the list to it and highlights it.
     */
    override fun scrollToPosition(place: Place) {
        val pos = addressAdapter.all.indexOf(place)
        binding.bottomPickUpView.smoothScrollToPosition(pos)
        addressAdapter.setSelected(pos)
    }

    /**
     * Opening runs a search with the current text and shows the keyboard. Closing drops focus and
     * hides the keyboard, which is also what Back does while search is visible.
     */
    override fun showSearch(show: Boolean) {
        binding.searchLayout.root.visibility = if (show) View.VISIBLE else View.GONE
        if (show) {
            mapInteraction?.search(searchEt.text.toString())
            searchEt.openKeyboard()
        } else {
            searchEt.clearFocus()
            hideSoftKeyboard()
        }
    }

    /**
     * Animated camera move used by zoom, location and place selection. Yandex gets a 0.3 s smooth
     * animation with the azimuth; Google animates to the point and zoom only.
     */
    override fun updateMapView(latitude: Double, longitude: Double, zoom: Float, azimuth: Float) {
        yandexMap
            ?.mapWindow
            ?.map
            ?.move(
                CameraPosition(Point(latitude, longitude), zoom, azimuth, 0f),
                Animation(Animation.Type.SMOOTH, 0.3f),
                null
            )
        googleMap?.apply {
            animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(latitude, longitude), zoom))
        }
    }

    /**
     * Replaces the sheetLiveData observer every time a place is opened, ignoring the state
     * delivered on registration. onDestroy removes it.
     */
    override fun updateShopView(place: Place) {
        // The view model receives the delivery and the place before the sheet opens, so the dialog
        // can read them.
        placeViewModel?.selectedDelivery = selectedDelivery
        placeViewModel?.place = place
        placeViewModel?.showBottomSheet()
        placeViewModel?.sheetLiveData?.removeObservers(this)
        var observing = false
        placeViewModel?.sheetLiveData?.observe(this) { data ->
            if (!observing) return@observe
            when (data) {
                DetailState.CONFIRMED_CLICKED -> {
                    // Confirming returns the place selected in the list as a pickup address, with
                    // the last of its warehouses.
                    val storeAddress: AddressUser? = addressAdapter.getItemSelected()?.let {
                        AddressUser(
                            name = it.address,
                            lat = it.latitude,
                            lon = it.longitude,
                            place = it,
                            warehouse = it.warehouses?.lastOrNull(),
                            placeId = it.id
                        )
                    }
                    returnResultAddress(storeAddress)
                }
                DetailState.CLOSE -> {
                    // With a single pickup point there is nothing else to choose, so closing
                    // leaves the screen. Otherwise the marker is deselected and the map zooms back
                    // out to ZOOM_PICK_UP around the current centre.
                    if (AppSettings.checkout?.singlePickUp() == true) {
                        super.onBackPressed()
                    } else {
                        currentZoom = ZOOM_PICK_UP
                        mapInteraction?.selectPlace(null)
                        yandexMap?.let {
                            updateMapView(
                                it.mapWindow.map.cameraPosition.target.latitude,
                                it.mapWindow.map.cameraPosition.target.longitude,
                                currentZoom
                            )
                        }
                        googleMap?.let {
                            updateMapView(
                                it.cameraPosition.target.latitude,
                                it.cameraPosition.target.longitude,
                                currentZoom
                            )
                        }
                    }
                }
                else -> {}
            }
        }
        observing = true
        // After the dialog is shown, the map animates to the place at zoom 17.
        PlaceDetailDialog().show(supportFragmentManager, "PlaceDetailDialog")

        currentZoom = 17f
        updateMapView(place.latitude, place.longitude, currentZoom)
        // For Boxberry, the price is requested for this place, with the item count as weight and
        // no zip. The answer reaches the dialog through renderDeliveryPrice.
        if (selectedDelivery?.isBoxberryDelivery() == true) {
            presenter?.getBoxberryDeliveryPrice(
                DataManager.cartProducts.sumOf { it.cartCount.toDouble() }.toFloat(),
                DataManager.getCartSum(),
                place.id,
                null
            )
        }
    }

    /**
     * With change=true the weights are 6 in total and the map gets 3, so half the height. With
     * false they are 7 in total and the map gets 4.
     */
    private fun changeLayoutWeight(change: Boolean) {
        binding.sdekAddressLayout.isVisible = change
        binding.rootContainer.weightSum = if (change) 6.0f else 7.0f
        (binding.mapContainer.layoutParams as LinearLayout.LayoutParams).weight =
            if (change) 3.0f else 4.0f
    }

    /**
     * A map-interaction callback for a new position. Zone delivery asks the presenter, whose
     * answer arrives in renderZoneResult; fixed delivery builds the result locally from the
     * option's delivery cost and minimum order.
     */
    override fun checkZoneDelivery(latitude: Double, longitude: Double) {
        if (isDelivery && selectedDelivery?.isZoneDelivery() == true) {
            presenter?.checkZoneDelivery(latitude, longitude)
        } else if (isDelivery && selectedDelivery?.isFixedDelivery() == true) {
            changeLayoutWeight(true)
            renderZoneResult(
                ZoneResult(
                    price = selectedDelivery?.costDelivery,
                    minPrice = selectedDelivery?.costOrder
                )
            )
            selectedDelivery?.let {
                it.zoneResult = null
            }
        }
    }

    /**
     * The zip found for the map position is written into the zip field, and that fires the zip
     * watcher, which requests a price once the zip has 5 or more characters. A null zip clears the
     * field together with the time and price texts.
     */
    override fun getZipDelivery(zip: String?) {
        if (isDelivery && selectedDelivery?.isBoxberryDelivery() == true) {
            zip?.let {
                binding.zipInput.setText(it)
            } ?: apply {
                binding.zipInput.setText("")
                binding.deliveryAddressTime.text = ""
                binding.deliveryAddressPrice.text = ""
            }
        } else if (isDelivery && selectedDelivery?.isPochtaDelivery() == true) {
            zip?.let {
                binding.zipInput.setText(it)
            } ?: apply {
                binding.zipInput.setText("")
                binding.deliveryAddressTime.text = ""
                binding.deliveryAddressPrice.text = ""
            }
        }
    }

    /**
     * Debounce timer for the search field. Each edit cancels it and schedules a new one.
     */
    private var timer: Timer? = null
    /**
     * Quiet period in milliseconds before a search runs.
     */
    private val DELAY: Long = 1000

    /**
     * Shows the clear button only for non-blank text and searches after a pause in typing.
     */
    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            clear.visibility = if (s.isNullOrBlank()) View.GONE else View.VISIBLE
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun afterTextChanged(s: Editable?) {
            // Search starts only after typing has paused for DELAY ms
            timer?.cancel()
            timer = Timer()
            timer?.schedule(object : TimerTask() {
                override fun run() {
                    // TimerTask runs on a background thread, so the search goes back to the UI
                    // thread. Typing "ab" quickly produces one search, DELAY ms after "b".
                    runOnUiThread {
                        mapInteraction?.search(searchEt.text.toString())
                    }
                }
            }, DELAY)
        }
    }

    /**
     * Only toggles the clear button of the address field; it starts no search.
     */
    private val textWatcherAddress: TextWatcher = object : TextWatcher {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            binding.searchAddressClear.visibility =
                if (s.isNullOrBlank()) View.GONE else View.VISIBLE
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun afterTextChanged(s: Editable?) {
        }
    }

    /**
     * Dispatches on the clicked view's id; any id not matched here, such as close, acts as Back.
     */
    override fun onClick(v: View?) {
        val id = v?.id
        if (id == clear.id) {
            searchEt.text.clear()
        } else if (id == binding.searchAddressClear.id || id == binding.searchAddress.id) {
            // Opens search pre-filled with the address field text, or empty when its clear button
            // was pressed, with the cursor at the end.
            searchEt.setText(if (v?.id == binding.searchAddressClear.id) "" else binding.searchAddress.text)
            searchEt.setSelection(searchEt.text.length)
            showSearch(true)
        } else if (id == binding.confirm.id) {
            // A blank pin address yields null, which returnResultAddress reports as a missing
            // address unless an earlier check fails first.
            val storeAddress: AddressUser? = if (binding.pinAddress.text.isNullOrBlank()) {
                null
            } else {
                // The address position is the camera centre under the pin. The Yandex map is read
                // first, and Google only when there is no Yandex map.
                yandexMap?.let {
                    AddressUser(
                        binding.pinAddress.text.toString(),
                        lat = it.mapWindow.map.cameraPosition.target.latitude,
                        lon = it.mapWindow.map.cameraPosition.target.longitude,
                        place = null,
                        entrance = binding.porch.text,
                        floor = binding.floor.text,
                        apartment = binding.apartment.text,
                        zip = zip,
                        street = street,
                        fullAddress = fullAddress,
                        house = house,
                        city = city,
                        id = selectedDelivery?.address?.id ?: 0L,
                        cottage = if (binding.privateHouse.isChecked) 1 else 0
                    )
                } ?: googleMap?.let {
                    AddressUser(
                        binding.pinAddress.text.toString(),
                        lat = it.cameraPosition.target.latitude,
                        lon = it.cameraPosition.target.longitude,
                        place = null,
                        entrance = binding.porch.text,
                        floor = binding.floor.text,
                        apartment = binding.apartment.text,
                        zip = zip,
                        street = street,
                        fullAddress = fullAddress,
                        house = house,
                        city = city,
                        id = selectedDelivery?.address?.id ?: 0L,
                        cottage = if (binding.privateHouse.isChecked) 1 else 0
                    )
                }
            }
            // Attaches the warehouse from the latest zone result, which returnResultAddress checks
            // in warehouse mode.
            storeAddress?.warehouse = selectedDelivery?.zoneResult?.warehouse
            returnResultAddress(storeAddress)
        } else if (id == binding.zoomIn.id) {
            zoomIn()
        } else if (id == binding.zoomOut.id) {
            yandexMap?.apply {
                currentZoom = mapWindow.map.cameraPosition.zoom - 1
                updateMapView(
                    mapWindow.map.cameraPosition.target.latitude,
                    mapWindow.map.cameraPosition.target.longitude,
                    currentZoom
                )
                // Returning after the Yandex case keeps the Google branch from running as well.
                return
            }
            googleMap?.apply {
                currentZoom = cameraPosition.zoom - 1
                updateMapView(
                    cameraPosition.target.latitude,
                    cameraPosition.target.longitude,
                    currentZoom
                )
                return
            }
        } else if (id == binding.userLocation.id) {
            // Yandex centres on the user-location layer's camera. Google centres on DataManager's
            // coordinates, but only when its location dot was enabled in onLocationResult.
            currentZoom = 17f
            userMapLayer?.userLocationLayer?.cameraPosition()?.apply {
                updateMapView(target.latitude, target.longitude, currentZoom)
            }
            googleMap?.apply {
                if (isMyLocationEnabled) {
                    updateMapView(DataManager.getLatitude(), DataManager.getLongitude(), currentZoom)
                }
            }
        } else {
            onBackPressed()
        }
    }

    /**
     * Runs the checks in order, and the first failing one shows its alert and stops. The checks
     * are: a warehouse for default delivery, a stored zone result, a Boxberry/Pochta price, then
     * porch, floor and apartment for non-private houses when delivery attributes are on, and
     * finally a non-null address.
     */
    private fun returnResultAddress(address: AddressUser?) {
        if (isDelivery && AppSettings.isWarehouses && !AppSettings.isWarehousesFromList && selectedDelivery?.isDefaultDelivery() == true &&
            address?.warehouse == null
        ) {
            showErrorAlert(this, getString(R.string.no_zone_delivery))
        } else if (isDelivery && selectedDelivery?.isZoneDelivery() == true && selectedDelivery?.zoneResult == null) {
            showErrorAlert(this, getString(R.string.no_zone_delivery))
        } else if (
            selectedDelivery?.isBoxberryPochtaDelivery() == true &&
            selectedSdekBxbDelivery == null
        ) {
            if (isDelivery) {
                showErrorAlert(this, getString(R.string.no_zone_delivery))
            } else {
                showErrorAlert(this, getString(R.string.default_error))
            }
        } else if (isDelivery &&
            !binding.privateHouse.isChecked &&
            AppSettings.deliveryAttributes &&
            binding.porch.text.isBlank()
        ) {
            showErrorAlert(this, getString(R.string.enter_address_porch))
        } else if (isDelivery &&
            !binding.privateHouse.isChecked &&
            AppSettings.deliveryAttributes &&
            binding.floor.text.isBlank()
        ) {
            showErrorAlert(this, getString(R.string.enter_address_floor))
        } else if (isDelivery &&
            !binding.privateHouse.isChecked &&
            AppSettings.deliveryAttributes &&
            binding.apartment.text.isBlank()
        ) {
            showErrorAlert(this, getString(R.string.enter_address_apartment))
        } else if (address != null) {
            if (AppSettings.isWarehouses && !AppSettings.isWarehousesFromList) {
                // When the chosen warehouse differs from the current one, the user first confirms
                // a price-change message. On OK the warehouse is switched and the screen finishes
                // with RESULT_FIRST_USER instead of RESULT_OK.
                if (!firstSelection && selectedDelivery?.isDefaultDelivery() == true &&
                    DataManager.warehouse != null &&
                    address.warehouse != null &&
                    DataManager.warehouse != address.warehouse
                ) {
                    supportFragmentManager.setFragmentResultListener(
                        "CustomDialog", this
                    ) { _, _ ->
                        DataManager.warehouse = address.warehouse
                        finishResult(address, Activity.RESULT_FIRST_USER)
                    }
                    CustomDialog.getInstance(
                        getString(if (isDelivery) R.string.delivery_price_change else R.string.pickup_price_change),
                        "",
                        R.string.ok
                    ).show(supportFragmentManager, "CustomDialog")
                } else if (address.warehouse == null && DataManager.warehouse != null) {
                    finishResult(address)
                } else {
                    DataManager.warehouse = address.warehouse
                    finishResult(address)
                }
            } else {
                finishResult(address)
            }
        } else {
            showErrorAlert(this, getString(R.string.enter_address))
        }
    }

    /**
     * Falls back to the checkout's default delivery when nothing was selected, attaches the
     * address and stores the delivery in DataManager.lastDelivery.
     */
    private fun finishResult(address: AddressUser, resultCode: Int = Activity.RESULT_OK) {
        selectedSdekBxbDelivery?.let {
            selectedDelivery?.sdekDelivery = selectedSdekBxbDelivery
        }
        selectedDelivery = selectedDelivery ?: AppSettings.checkout?.defaultDelivery
        selectedDelivery?.address = address
        selectedDelivery?.let {
            DataManager.lastDelivery = it
        }
        // With a cart discount on the first selection, the cart is updated first and
        // renderCartDelivery finishes with the same resultCode. "pickup" is sent when the default
        // delivery's address has a place, and "delivery" otherwise.
        if (firstSelection && AppSettings.hasCartDiscount()) {
            cartPresenter?.cartDelivery(
                AppSettings.checkout?.defaultDelivery?.address?.place?.let {
                    "pickup"
                } ?: run {
                    "delivery"
                },
                resultCode
            )
        } else {
            setResult(resultCode)
            finish()
        }
    }

    /**
     * Adds one level to the actual camera zoom, for example 15.3 becomes 16.3, and animates there
     * at the current centre. It then returns so that only one map is moved.
     */
    private fun zoomIn() {
        yandexMap?.apply {
            currentZoom = mapWindow.map.cameraPosition.zoom + 1
            updateMapView(
                mapWindow.map.cameraPosition.target.latitude,
                mapWindow.map.cameraPosition.target.longitude,
                currentZoom
            )
            return
        }
        googleMap?.apply {
            currentZoom = cameraPosition.zoom + 1
            updateMapView(
                cameraPosition.target.latitude,
                cameraPosition.target.longitude,
                currentZoom
            )
            return
        }
    }

    /**
     * Unlike updateMapView this jumps without animation: LINEAR with a duration of 0 on Yandex,
     * and moveCamera on Google. The default zoom is read from currentZoom at call time.
     */
    private fun moveMapToPoint(lat: Double, lng: Double, zoom: Float = currentZoom) {

        yandexMap?.apply {
            mapWindow?.map?.move(
                CameraPosition(
                    Point(lat, lng), zoom, 0f, 0f
                ), Animation(Animation.Type.LINEAR, 0f), null
            )
            return
        }
        googleMap?.apply {
            moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(lat, lng), zoom))
        }
    }

    /**
     * Back closes the search overlay first; only a second Back leaves the screen.
     */
    override fun onBackPressed() {
        if (binding.searchLayout.root.visibility == View.VISIBLE) {
            showSearch(false)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Called for list taps and for a lone pickup place. It highlights the row and the marker,
     * jumps to zoom 17, then opens the place sheet.
     */
    override fun onBaseItemClicked(item: Place, position: Int) {
        addressAdapter.setSelected(position)
        mapInteraction?.selectPlace(item)
        moveMapToPoint(item.latitude, item.longitude, 17f)
        updateShopView(item)
    }

    /**
     * Any previous zone result is cleared first, so a message or a missing warehouse leaves none
     * stored, and returnResultAddress then blocks zone delivery. On success the price and
     * free-delivery rows are filled and the result is stored.
     */
    override fun renderZoneResult(zoneResult: ZoneResult) {
        selectedDelivery?.zoneResult = null
        zoneResult.message?.let {
            showErrorAlert(this, it)
        } ?: apply {
            if (AppSettings.isWarehouses &&
                !AppSettings.isWarehousesFromList &&
                zoneResult.warehouse == null
            ) {
                showErrorAlert(this, getString(R.string.not_available_delivery))
            } else {
                val sum = DataManager.getCartSum()
                // The delivery price shows when maxPrice is null, 0 or above the cart sum. For
                // example, maxPrice 5000, sum 3200 and price 300 show 300 here and "free from
                // 5000" below.
                binding.deliveryAddressTimeTitle.isVisible = (zoneResult.maxPrice ?: Float.MAX_VALUE) > sum ||
                        zoneResult.maxPrice == 0.0f
                binding.deliveryAddressTime.isVisible = (zoneResult.maxPrice ?: Float.MAX_VALUE) > sum ||
                        zoneResult.maxPrice == 0.0f
                binding.deliveryAddressTimeTitle.setText(R.string.delivery_price)

                // The free-delivery row appears only for a positive threshold.
                binding.deliveryAddressPriceTitle.isVisible = (zoneResult.maxPrice ?: 0f) > 0f
                binding.deliveryAddressPrice.isVisible = (zoneResult.maxPrice ?: 0f) > 0f
                binding.deliveryAddressPriceTitle.setText(R.string.free_delivery_from)
                binding.deliveryAddressPrice.text =
                    getCurrencyFormattedWithZero(zoneResult.maxPrice ?: 0f)
                binding.deliveryAddressTime.text =
                    getCurrencyFormattedWithZero(zoneResult.price ?: 0f)

                selectedDelivery?.zoneResult = zoneResult

                // The minimum-order warning appears while the cart sum is below minPrice; for
                // example, 800 against 1000 shows "…1000".
                binding.minZoneDelivery.isVisible =
                    (DataManager.cart?.sum ?: 0f) < (zoneResult.minPrice ?: 0f)
                binding.minZoneDelivery.text =
                    getString(R.string.zone_min_order_wo_delivery) + getCurrencyFormattedWithZero(
                        zoneResult.minPrice ?: 0f
                    )
            }
        }
    }

    /**
     * An error is shown as an alert. Otherwise the Boxberry price is requested for the zip, with
     * no place id and the item count as weight.
     */
    override fun renderZipResult(zip: String?, error: String?) {
        error?.let {
            showErrorAlert(this, it)
        } ?: apply {
            presenter?.getBoxberryDeliveryPrice(
                DataManager.cartProducts.sumOf { it.cartCount.toDouble() }.toFloat(),
                DataManager.getCartSum(),
                null,
                zip
            )
        }
    }

    /**
     * With no dates, the price goes into the time row and the price row is hidden; with dates,
     * both rows are shown. When no SDEK/Boxberry result exists yet, all four views are hidden.
     */
    private fun updateDeliveryDatePriceView() {
        selectedSdekBxbDelivery?.let {
            binding.deliveryAddressTimeTitle.visibility = View.VISIBLE
            binding.deliveryAddressTime.visibility = View.VISIBLE
            binding.deliveryAddressPriceTitle.setText(R.string.delivery_price)
            val dates = it.getDates(isDelivery)
            if (dates.isNullOrBlank()) {
                binding.deliveryAddressTime.setText(
                    getCurrencyFormattedWithZero(
                        it.getPrice(
                            isDelivery
                        )
                    )
                )
                binding.deliveryAddressTimeTitle.setText(R.string.delivery_price)

                binding.deliveryAddressPriceTitle.visibility = View.GONE
                binding.deliveryAddressPrice.visibility = View.GONE
            } else {
                binding.deliveryAddressTimeTitle.setText(R.string.delivery_time)
                binding.deliveryAddressPriceTitle.visibility = View.VISIBLE
                binding.deliveryAddressPrice.visibility = View.VISIBLE
                binding.deliveryAddressTime.text = dates
                binding.deliveryAddressPrice.text =
                    getCurrencyFormattedWithZero(it.getPrice(isDelivery))
            }
        } ?: run {
            binding.deliveryAddressTimeTitle.visibility = View.GONE
            binding.deliveryAddressPriceTitle.visibility = View.GONE
            binding.deliveryAddressTime.visibility = View.GONE
            binding.deliveryAddressPrice.visibility = View.GONE
        }
    }

    /**
     * Stores the new price result. In delivery mode it goes to the bottom panel; in pickup mode it
     * goes to the place sheet through the view model.
     */
    override fun renderDeliveryPrice(delivery: SdekDelivery) {
        selectedSdekBxbDelivery = delivery
        if (isDelivery) {
            updateDeliveryDatePriceView()
        } else {
            placeViewModel?.updateDeliveryPrice(
                selectedDelivery?.isSdekBoxberryPochta() == true,
                delivery.getDates(isDelivery),
                getCurrencyFormattedWithZero(delivery.getPrice(isDelivery))
            )
        }
    }

    /**
     * Pickup places fetched from the presenter go through the same set-up as the checkout's own
     * list.
     */
    override fun renderPickupPlaces(list: ArrayList<Place>) {
        prepareView(list)
    }

    /**
     * This and the following render callbacks, up to renderCheckout, do nothing on this screen.
     */
    override fun renderGroups(list: ArrayList<GroupPlace>) {
    }

    override fun renderAddress(item: AddressUser) {
    }

    /**
     * Runs the interface's default handling, then finishes with the code that finishResult passed
     * to cartDelivery.
     */
    override fun renderCartDelivery(cart: Cart, resultCode: Int) {
        super<ProductsDataView>.renderCartDelivery(cart, resultCode)
        setResult(resultCode)
        finish()
    }

    override fun renderRecentlyWatched(list: ArrayList<Product>) {

    }

    override fun renderProduct(item: Product) {

    }

    override fun renderProducts(list: ArrayList<Product>) {

    }

    override fun renderCartFull() {

    }

    override fun renderProductsFiltered(item: ProductsResponse) {

    }

    override fun renderInterval(interval: Interval, requestedDay: Int) {

    }

    override fun renderSections(items: ArrayList<MainPage>) {

    }

    override fun renderCheckout() {

    }

    /**
     * Created in startLogic when saved addresses are requested, and destroyed in onDestroy.
     */
    private var addressesPresenter: AddressPresenter? = null
    /**
     * Backs the pickup-point list; prepareView fills it and the sheet reads its selected item.
     */
    private lateinit var addressAdapter: AddressAdapter

    /**
     * Marks the saved address that matches the selected delivery's address on house, street,
     * entrance, floor and apartment, and scrolls to it. When nothing matches, the list scrolls to
     * position 0 with no item checked.
     */
    override fun renderAddresses(list: ArrayList<AddressUser>) {
        var pos = 0

        selectedDelivery?.address?.let { address ->
            for ((index, addressUser) in list.withIndex()) {
                if (addressUser.isEqual(address.house, address.street, address.entrance, address.floor, address.apartment)) {
                    pos = index
                    addressUser.isChecked = true
                    break
                }
            }
        }

        binding.savedAddresses.isVisible = list.isNotEmpty()
        // An empty list only hides the saved-addresses row.
        if (list.isEmpty()) return

        binding.savedAddresses.apply {
            adapter = AddressMapAdapter(
                list,
                object : BaseAdapter.BaseItemClicked<AddressUser> {
                    // Single selection: every item is unchecked before the tapped one is checked.
                    // The tapped address becomes the delivery address, and startLogic(false) moves
                    // the map and fills the fields without fetching the list again.
                    override fun onBaseItemClicked(
                        item: AddressUser,
                        position: Int
                    ) {
                        (binding.savedAddresses.adapter as? AddressMapAdapter)?.all?.forEach { it.isChecked = false }
                        item.isChecked = true
                        selectedDelivery?.address = item
                        binding.savedAddresses.adapter?.notifyDataSetChanged()
                        startLogic(false)
                    }
                }
            )
        }
        // The scroll runs 300 ms later from the view's queue instead of right after the adapter is
        // set.
        binding.savedAddresses.postDelayed({
            binding.savedAddresses.smoothScrollToPosition(pos)
        }, 300)
    }

    /**
     * Intent extra keys shared by newIntent and onCreate.
     */
    companion object {
        const val DELIVERY_MODE = "mob.php?id=1"
        const val FIRST_SELECTION = "data"

        /**
         * Builds the launch intent. firstSelection defaults to false, which leaves the mode toggle
         * and the cart-discount step off.
         */
        fun newIntent(
            context: Context,
            isDelivery: Boolean,
            firstSelection: Boolean = false
        ): Intent {
            return Intent(context, OrderMapActivity::class.java).putExtra(
                DELIVERY_MODE,
                isDelivery
            ).putExtra(FIRST_SELECTION, firstSelection)
        }
    }
}
