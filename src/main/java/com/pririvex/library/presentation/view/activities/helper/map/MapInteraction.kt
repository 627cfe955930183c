/*
 * Connects a Yandex map view or a Google map, whichever is non-null, to an order screen: it draws
 * place pins, tracks which pin is selected, and turns camera stops into address lookups. When the
 * camera settles, geoSearch runs a reverse lookup through the map's own service and a REST
 * geocoder, then writes the street, house, city, zip and address text into OrderMapActivity and
 * its views. Typed text goes through search to address suggestions. Picking a suggestion resolves
 * it to coordinates and moves the camera, which in turn starts a new geoSearch. Results reach the
 * host through MapInteractionListener, and destroy should be called to release subscriptions and
 * listeners.
 */
package com.pririvex.library.presentation.view.activities.helper.map

import android.location.Geocoder
import android.os.SystemClock
import android.view.View
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place as GooglePlace
import com.google.android.libraries.places.api.model.RectangularBounds
import com.google.android.libraries.places.api.model.PlaceTypes
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pririvex.library.R
import com.pririvex.library.data.api.Factory
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.data.database.DataManager
import com.pririvex.library.data.model.City
import com.pririvex.library.data.model.Place
import com.pririvex.library.domain.mapper.CitiesEntityDataMapper
import com.pririvex.library.domain.repository.CitiesRepository
import com.pririvex.library.presentation.view.activities.BaseActivity
import com.pririvex.library.presentation.view.activities.OrderMapActivity
import com.pririvex.library.presentation.view.adapters.BaseAdapter
import com.pririvex.library.presentation.view.adapters.SuggestAdapter
import com.pririvex.library.utils.getDigits
import com.pririvex.library.utils.hideSoftKeyboard
import com.yandex.mapkit.geometry.BoundingBox
import com.yandex.mapkit.geometry.Geometry
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.map.CameraListener
import com.yandex.mapkit.map.CameraPosition
import com.yandex.mapkit.map.CameraUpdateReason
import com.yandex.mapkit.map.Map
import com.yandex.mapkit.map.MapObject
import com.yandex.mapkit.map.MapObjectCollection
import com.yandex.mapkit.map.MapObjectTapListener
import com.yandex.mapkit.mapview.MapView
import com.yandex.mapkit.search.Address
import com.yandex.mapkit.search.Response
import com.yandex.mapkit.search.SearchFactory
import com.yandex.mapkit.search.SearchManager
import com.yandex.mapkit.search.SearchManagerType
import com.yandex.mapkit.search.SearchOptions
import com.yandex.mapkit.search.Session
import com.yandex.mapkit.search.SuggestOptions
import com.yandex.mapkit.search.SuggestResponse
import com.yandex.mapkit.search.SuggestSession
import com.yandex.mapkit.search.ToponymObjectMetadata
import com.yandex.runtime.Error
import com.yandex.runtime.image.ImageProvider
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Locale

/**
 * Either map may be null, and every branch below checks which one exists. The code also works with
 * both present, since nothing prevents passing both.
 */
class MapInteraction(
    private val activity: BaseActivity,
    private val yandexMap: MapView?,
    private val googleMap: GoogleMap?,
    private val listener: MapInteractionListener):
    CameraListener,
    MapObjectTapListener,
    GoogleMap.OnMarkerClickListener,
    GoogleMap.OnCameraIdleListener {

    /**
     * Holds the elapsedRealtime of the last pin selection. Tap handlers use it to drop taps that
     * arrive within 1000 ms.
     */
    private var lastClickTime: Long = 0
    /**
     * Shared by getCity and getStreetHouseCity. Starting either one disposes whatever request the
     * other left pending.
     */
    private var observer: Disposable? = null
    /**
     * Holds the pending Geocoder lookup for the Google branch of geoSearch. Each new geoSearch
     * disposes it, so only the latest camera position can update the address.
     */
    private var geocodeObserver: Disposable? = null
    /**
     * The Yandex search session in flight, either a reverse lookup from geoSearch or a suggestion
     * resolve. Both paths cancel it before submitting a new one.
     */
    private var session: Session? = null

    /**
     * A child collection on the Yandex map, so that clearMap removes only the pins added here. It
     * is null when there is no Yandex map.
     */
    private val objects: MapObjectCollection? = yandexMap?.mapWindow?.map?.mapObjects?.addCollection()
    /**
     * Mirrors the pins currently drawn, keyed by place id, so selectPlace can swap icons without
     * searching the map.
     */
    private val mapItems = arrayListOf<MapItem>()

    /**
     * Icon for unselected pins. pointOpen is the icon for the selected pin.
     */
    private val pointBase = ImageProvider.fromResource(activity, R.drawable.ic_point_white)
    private val pointOpen = ImageProvider.fromResource(activity, R.drawable.ic_point_selected)
    private val searchOptions = SearchOptions()
    private val suggestOptions = SuggestOptions()

    /**
     * Handles Yandex reverse-lookup results. It reads only the first found object's toponym
     * metadata.
     */
    private val searchPinListener = object : Session.SearchListener {
        override fun onSearchResponse(response: Response) {
            val components =
                response.collection.children.firstOrNull()?.obj?.metadataContainer
                    ?.getItem(ToponymObjectMetadata::class.java)?.address?.components

            val zip = response.collection.children.firstOrNull()?.obj?.metadataContainer
                ?.getItem(ToponymObjectMetadata::class.java)?.address?.postalCode
            // The zip is passed on even when it is null.
            listener.getZipDelivery(zip)
            var fullAddress = response.collection.children.firstOrNull()?.obj?.metadataContainer
                ?.getItem(ToponymObjectMetadata::class.java)?.address?.formattedAddress

            // The first address component tagged STREET. HOUSE is looked up the same way below.
            val street =
                components?.firstOrNull { it.kinds.contains(Address.Component.Kind.STREET) }?.name
            (activity as? OrderMapActivity)?.zip = zip
            (activity as? OrderMapActivity)?.fullAddress = fullAddress

            val house =
                components?.firstOrNull { it.kinds.contains(Address.Component.Kind.HOUSE) }?.name

            // Example: with street "Lenina" and house "5", the text is "Lenina, 5". If the house
            // is missing and checkAddressNumber is on, the text is empty, which blanks the address
            // views. Otherwise the formatted address is shown unchanged.
            fullAddress = if (!street.isNullOrBlank() && !house.isNullOrBlank()) {
                "$street, $house"
            } else if (AppSettings.checkAddressNumber) {
                ""
            } else {
                fullAddress
            }


            manageAddressView(fullAddress)
        }

        override fun onSearchError(error: Error) {
        }
    }

    /**
     * While true, camera moves do not start geoSearch. The host can set it during moves it starts
     * itself.
     */
    var skipSearch = false
    private var suggestSession: SuggestSession? = null
    /**
     * Replaces the suggestion list adapter on every response. Items are mapped to City, and a tap
     * goes to addressSearchListener.
     */
    private val searchListener = object : SuggestSession.SuggestListener {
        override fun onResponse(response: SuggestResponse) {
            (activity as? OrderMapActivity)?.searchResults?.adapter = SuggestAdapter(CitiesEntityDataMapper.transformYandexSearch(response.items), addressSearchListener)
        }

        override fun onError(error: Error) {
            error.toString()
        }
    }
    private var searchManager: SearchManager? = null

    /**
     * City name put in front of Yandex suggest queries. Null means it has not been resolved yet.
     * An empty string means it was resolved to nothing.
     */
    private var tempCity: String? = null

    private var placesClient: PlacesClient? = null

    init {
        // The search manager is only created for a Yandex map, so every searchManager call on a
        // Google-only screen is a no-op through the ?. operator.
        if (yandexMap != null) {
            searchManager =
                SearchFactory.getInstance().createSearchManager(SearchManagerType.COMBINED)
        }
        yandexMap?.mapWindow?.map?.isRotateGesturesEnabled = false
        // Camera stops reach onCameraPositionChanged, and for Google, onCameraIdle. Both lead to
        // geoSearch.
        yandexMap?.mapWindow?.map?.addCameraListener(this)
        if (googleMap != null) {
            placesClient = Places.createClient(activity)
        }
        googleMap?.setOnCameraIdleListener(this)
    }

    /**
     * Runs when a suggestion or a history entry is tapped. It resolves the item to coordinates and
     * moves the camera there.
     */
    private val addressSearchListener: BaseAdapter.BaseItemClicked<City> = object : BaseAdapter.BaseItemClicked<City> {
        override fun onBaseItemClicked(item: City, position: Int) {
            val check = AppSettings.checkAddressNumber
            // Without a house number the address is put back into the field to be completed
            if (check && item.name.getDigits() == 0L) {
                (activity as? OrderMapActivity)?.searchEt?.let { et ->
                    et.setText(item.name + " ")
                    et.setSelection(et.text.length)
                }

            } else {
                activity.hideSoftKeyboard()
                // Cancels any reverse lookup or earlier resolve so that its callback cannot
                // overwrite this result.
                session?.cancel()
                val location = DataManager.location
                if (yandexMap != null) {
                    // On Yandex, item.id is submitted as a text query, centred on the device
                    // location from DataManager.
                    session = searchManager?.submit(
                        item.id, Geometry.fromPoint(
                            Point(
                                location.latitude,
                                location.longitude
                            )
                        ),
                        searchOptions, object : Session.SearchListener {
                            override fun onSearchResponse(response: Response) {
                                val point =
                                    response.collection.children.firstOrNull()?.obj?.geometry?.firstOrNull()?.point
                                        ?: return
                                DataManager.saveAddressSearchHistory(item)
                                // Moving the camera ends in a camera stop, which runs geoSearch
                                // for the new spot. Zoom is 17.
                                listener.updateMapView(point.latitude, point.longitude, 17F)
                                listener.showSearch(false)
                            }

                            override fun onSearchError(error: Error) {
                            }

                        })
                }
                if (googleMap != null) {
                    // Only the id and location are requested. If the place has no location,
                    // nothing happens.
                    val placeFields = listOf(GooglePlace.Field.ID, GooglePlace.Field.LOCATION)
                    val request = FetchPlaceRequest.newInstance(item.id, placeFields)
                    placesClient?.fetchPlace(request)?.addOnSuccessListener { response ->
                        val place = response.place
                        place.location?.let {
                            DataManager.saveAddressSearchHistory(item)
                            listener.updateMapView(it.latitude, it.longitude, 17F)
                            listener.showSearch(false)
                        }
                    }
                }
            }
        }
    }

    /**
     * Loads the first city from the repository and then re-runs search. Both outcomes leave
     * tempCity non-null, an empty string on failure or when nothing is found. Because of that, the
     * second search call suggests at once instead of fetching again.
     */
    private fun getCity(text: String) {
        observer?.dispose()
        observer = CitiesRepository
            .getCities(null, 1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ result ->
                tempCity = Gson().fromJson<List<City>>(
                    result["data"].asJsonArray.toString(),
                    object : TypeToken<ArrayList<City>>() {}.type
                ).firstOrNull()?.name.orEmpty()
                search(text)
            }, {
                tempCity = ""
                search(text)
            })
    }

    /**
     * Blank text shows the saved address history. Any other text asks for suggestions near the
     * device location. The Yandex branch may first resolve tempCity in this order: the field, then
     * DataManager.city, then getCity.
     */
    fun search(text: String) {
        // Drops any suggest request still pending so that an older response cannot replace newer
        // results.
        suggestSession?.reset()
        if (text.isNotBlank()) {
            val location = DataManager.location
            if (yandexMap != null) {
                if (tempCity == null) {
                    tempCity = DataManager.city?.name
                }
                if (tempCity == null) {
                    getCity(text)
                } else {
                    if (suggestSession == null) {
                        suggestSession = searchManager?.createSuggestSession()
                    }
                    // Example: with tempCity "Kazan" and text "Baumana", the query is "Kazan
                    // Baumana". With an empty tempCity, trim removes the leading space. The box
                    // spans 0.3 degrees each way, so a location of 55.75, 37.62 gives 55.45–56.05
                    // by 37.32–37.92.
                    suggestSession?.suggest(
                        "$tempCity $text".trim(),
                        BoundingBox(
                            Point(location.latitude - 0.3, location.longitude - 0.3),
                            Point(location.latitude + 0.3, location.longitude + 0.3)
                        ),
                        suggestOptions,
                        searchListener
                    )
                }
            }
            if (googleMap != null) {
                // Each request gets a new session token. Only address-type predictions are asked
                // for, biased to the same ±0.3 degree box as the Yandex branch.
                val token = AutocompleteSessionToken.newInstance()
                val bounds = RectangularBounds.newInstance(
                    LatLng(location.latitude - 0.3, location.longitude - 0.3),
                    LatLng(location.latitude + 0.3, location.longitude + 0.3)
                )
                val request =
                    FindAutocompletePredictionsRequest.builder()
                        .setTypesFilter(
                            listOf(PlaceTypes.ADDRESS)
                        )
                        .setSessionToken(token)
                        .setLocationBias(bounds)
                        .setQuery(text)
                        .build()
                placesClient?.findAutocompletePredictions(
                    request
                )?.addOnSuccessListener { response ->
                    (activity as? OrderMapActivity)?.searchResults?.adapter = SuggestAdapter(CitiesEntityDataMapper.transformGoogleSearch(response.autocompletePredictions), addressSearchListener)
                }
            }

        } else {
            (activity as? OrderMapActivity)?.searchResults?.adapter = SuggestAdapter(DataManager.getAddressSearchHistory(), addressSearchListener)
        }
    }


    /**
     * Placemarks carry their Place in userData, which addPlaces sets. Objects without a Place are
     * ignored.
     */
    override fun onMapObjectTap(mapObject: MapObject, point: Point): Boolean {
        // Ignore taps that follow the previous selection within a second
        if (SystemClock.elapsedRealtime() - lastClickTime > 1000) {
            (mapObject.userData as? Place)?.let { selectPinPlace(it) }
        }
        // Returning true marks the tap as handled, so it does not pass to other map objects.
        return true
    }

    override fun onCameraPositionChanged(
        map: Map,
        cameraPosition: CameraPosition,
        reason: CameraUpdateReason,
        finished: Boolean
    ) {
        // Only the final position of a move counts. Intermediate frames, with finished false, are
        // skipped.
        if (!skipSearch && finished) {
            geoSearch(cameraPosition.target.latitude, cameraPosition.target.longitude)
        }
    }

    /**
     * Highlights the pin, then tells the host to scroll its list and show the shop. The click time
     * is stamped last, so the 1000 ms window starts after this selection. Example: a selection at
     * 5000 ms ignores a tap at 5800 and accepts one at 6100.
     */
    private fun selectPinPlace(place: Place) {
        selectPlace(place)
        listener.scrollToPosition(place)
        listener.updateShopView(place)
        lastClickTime = SystemClock.elapsedRealtime()
    }

    /**
     * Markers carry their Place in tag, which addPlaces sets.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        if (SystemClock.elapsedRealtime() - lastClickTime > 1000) {
            (marker.tag as? Place)?.let { selectPinPlace(it) }
        }
        // Returning true stops the Google map's default behaviour of centring on the marker and
        // showing an info window.
        return true
    }

    /**
     * Google's counterpart to onCameraPositionChanged. It reads the position at the moment the
     * camera is idle.
     */
    override fun onCameraIdle() {
        if (!skipSearch) {
            val cameraPosition = googleMap?.cameraPosition
            if (cameraPosition != null) {
                geoSearch(cameraPosition.target.latitude, cameraPosition.target.longitude)
            }
        }
    }

    /**
     * Runs three lookups for one point. getStreetHouseCity fills the activity's street, house and
     * city. The map's own reverse lookup fills the zip and the address text. Last, the host checks
     * the delivery zone.
     */
    internal fun geoSearch(latitude: Double, longitude: Double) {
        session?.cancel()

        // The REST geocoder runs for both map types. The flag only chooses between the Google and
        // Yandex endpoints.
        getStreetHouseCity(latitude, longitude, googleMap != null)

        if (yandexMap != null) {
            // A Yandex reverse lookup at the camera target, with 19 passed as the zoom. Results go
            // to searchPinListener.
            session =
                searchManager?.submit(Point(latitude, longitude), 19, searchOptions, searchPinListener)
        }
        if (googleMap != null) {
            // Geocoder.getFromLocation here is the blocking form, so it runs on an I/O thread.
            // It can return null or an empty list, or fail, and in that case nothing is updated.
            geocodeObserver?.dispose()
            geocodeObserver = Maybe.fromCallable<android.location.Address> {
                Geocoder(activity, Locale.getDefault()).getFromLocation(
                    latitude,
                    longitude,
                    1
                )?.firstOrNull()
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ address ->

                var fullAddress = address.getAddressLine(0)
                val zip = address.postalCode
                val street = address.thoroughfare
                listener.getZipDelivery(zip)
                (activity as? OrderMapActivity)?.zip = zip
                (activity as? OrderMapActivity)?.fullAddress = fullAddress
                val house = address.subThoroughfare
                // Same shortening rule as searchPinListener. Here street and house come from the
                // Android Address fields thoroughfare and subThoroughfare.
                fullAddress = if (!street.isNullOrBlank() && !house.isNullOrBlank()) {
                    "$street, $house"
                } else if (AppSettings.checkAddressNumber) {
                    ""
                } else {
                    fullAddress
                }
                manageAddressView(fullAddress)
            }, {
            })
        }
        (activity as? OrderMapActivity)?.binding?.minZoneDelivery?.visibility = View.GONE

        listener.checkZoneDelivery(latitude, longitude)
    }

    /**
     * Writes the same text to the pin label and the search field. A null text clears both.
     */
    private fun manageAddressView(text: String?) {
        (activity as? OrderMapActivity)?.binding?.pinAddress?.text = text
        (activity as? OrderMapActivity)?.binding?.searchAddress?.text = text
    }

    /**
     * Fills OrderMapActivity.street, house and city from a geocoding web call. It only writes
     * these three fields and never touches the address views.
     */
    private fun getStreetHouseCity(latitude: Double, longitude: Double, isGoogle: Boolean) {
        observer?.dispose()
        observer = (if (isGoogle) {
            Factory.createFactory("https://maps.googleapis.com/").geoCodeGoogle("$latitude,$longitude")
        } else {
            Factory.createFactory().geoCodeYandex(latitude, longitude)
        })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ result ->
                try {
                    if (isGoogle) {
                        // Only the first result is used, and a component matches only by the first
                        // entry in its types. Example: types ["locality","political"] counts as
                        // the city.
                        val components =
                            result.getAsJsonArray("results")
                                .get(0).asJsonObject["address_components"].asJsonArray
                        (activity as? OrderMapActivity)?.street =
                            components.firstOrNull {
                                it.asJsonObject["types"].asJsonArray[0]?.asString == "route"
                            }?.asJsonObject?.get("long_name")?.asString
                        (activity as? OrderMapActivity)?.house =
                            components.firstOrNull {
                                it.asJsonObject["types"].asJsonArray[0]?.asString == "street_number"
                            }?.asJsonObject?.get("long_name")?.asString
                        (activity as? OrderMapActivity)?.city =
                            components.firstOrNull {
                                it.asJsonObject["types"].asJsonArray[0]?.asString == "locality"
                            }?.asJsonObject?.get("long_name")?.asString
                    } else {
                        // Walks response → GeoObjectCollection → first featureMember → GeoObject →
                        // GeocoderMetaData → Address → Components. A missing object along the way
                        // gives a null list, so all three fields are set to null.
                        val components = result
                            .getAsJsonObject("response")
                            ?.getAsJsonObject("GeoObjectCollection")
                            ?.getAsJsonArray("featureMember")?.get(0)?.asJsonObject
                            ?.get("GeoObject")?.asJsonObject
                            ?.get("metaDataProperty")?.asJsonObject
                            ?.get("GeocoderMetaData")?.asJsonObject
                            ?.get("Address")?.asJsonObject
                            ?.get("Components")?.asJsonArray

                        (activity as? OrderMapActivity)?.street =
                            components?.firstOrNull {
                                it.asJsonObject["kind"]?.asString == "street"
                            }?.asJsonObject?.get("name")?.asString
                        (activity as? OrderMapActivity)?.house =
                            components?.firstOrNull {
                                it.asJsonObject["kind"]?.asString == "house"
                            }?.asJsonObject?.get("name")?.asString
                        (activity as? OrderMapActivity)?.city =
                            components?.firstOrNull {
                                // A component of kind locality or district counts as the city, and
                                // whichever comes first in the list wins.
                                val name = it.asJsonObject["kind"]?.asString
                                name == "locality" || name == "district"
                            }?.asJsonObject?.get("name")?.asString
                    }
                } catch (e: Exception) {
                }
            }, {
                it.toString()
            })
    }

    /**
     * Clears the Yandex pin collection and the item list. Google markers are not removed here.
     */
    internal fun clearMap() {
        objects?.clear()
        mapItems.clear()
    }

    /**
     * Replaces all pins. The pin whose id matches id is drawn with the selected icon; its MapItem
     * takes isSelected from place.isChecked, which AddressAdapter.addAll has set for that place.
     */
    fun addPlaces(places: List<Place>, id: String) {
        // Every call starts from an empty mapItems, so ids in it are only from the latest list.
        clearMap()
        places.forEach { place ->
            if (yandexMap != null) {
                val pointOnMap = Point(place.latitude, place.longitude)
                val pointIcon = if (place.id == id) {
                    pointOpen
                } else {
                    pointBase
                }
                // The Place is stored in userData for onMapObjectTap, and the placemark is kept in
                // mapItems for icon swaps.
                objects?.addPlacemark(pointOnMap)?.let {
                    it.setIcon(pointIcon)
                    it.userData = place
                    mapItems.add(MapItem(place.id, place.isChecked, placeMark = it))
                }
            }

            if (googleMap != null) {
                val icon = if (place.id == id) {
                    R.drawable.ic_point_selected
                } else {
                    R.drawable.ic_point_white
                }
                // addMarker can return null. In that case a MapItem is still added, but with a
                // null marker.
                val marker = googleMap.addMarker(
                    MarkerOptions()
                        .position(LatLng(place.latitude, place.longitude))
                        .icon(BitmapDescriptorFactory.fromResource(icon))
                )
                marker?.tag = place
                mapItems.add(MapItem(place.id, place.isChecked, marker = marker))
            }
        }

        // Listeners are registered only after pins exist, so taps before the first addPlaces are
        // not handled here.
        googleMap?.setOnMarkerClickListener(this)
        objects?.addTapListener(this)
    }

    /**
     * First resets every selected item to the base icon, then highlights the first item whose id
     * matches. A null place, or an id that is not on the map, just clears the selection. Items
     * hold either a placemark or a marker, so one of the two setIcon calls is always a no-op.
     */
    fun selectPlace(place: Place?) {
        mapItems.filter { it.isSelected }.forEach {
            it.isSelected = false
            it.placeMark?.setIcon(pointBase)
            it.marker?.setIcon(
                BitmapDescriptorFactory.fromResource(
                    R.drawable.ic_point_white
                )
            )
        }
        place?.let { item ->
            mapItems.firstOrNull { it.id == item.id }?.let {
                it.isSelected = true
                it.placeMark?.setIcon(pointOpen)
                it.marker?.setIcon(
                    BitmapDescriptorFactory.fromResource(
                        R.drawable.ic_point_selected
                    )
                )
            }
        }
    }

    /**
     * Disposes both Rx subscriptions and removes the camera and marker listeners. The Yandex tap
     * listener and any session in flight are not released here.
     */
    fun destroy() {
        observer?.dispose()
        observer = null
        geocodeObserver?.dispose()
        geocodeObserver = null
        yandexMap?.mapWindow?.map?.removeCameraListener(this)
        googleMap?.setOnCameraIdleListener(null)
        googleMap?.setOnMarkerClickListener(null)
    }

    /**
     * Callbacks the host screen implements. All of them are invoked on the main thread by the
     * callers above.
     */
    interface MapInteractionListener {

        fun scrollToPosition(place: Place)

        fun updateShopView(place: Place)

        /**
         * Called with zoom 17 after a suggestion is resolved. Azimuth defaults to 0.
         */
        fun updateMapView(latitude: Double, longitude: Double, zoom: Float, azimuth: Float = 0F)

        /**
         * Called with false once a suggestion has been resolved.
         */
        fun showSearch(show: Boolean = true)

        /**
         * Called at the end of every geoSearch with the looked-up point.
         */
        fun checkZoneDelivery(latitude: Double, longitude: Double)

        /**
         * Receives the zip from either reverse lookup. It can be null.
         */
        fun getZipDelivery(zip: String?)
    }
}
