// Stand-in for the search and suggest API of com.yandex.mapkit.search (Yandex MapKit:
// SearchFactory, SearchManager, SearchManagerType, SearchOptions, Session, Response,
// ToponymObjectMetadata, Address, SuggestSession, SuggestOptions, SuggestResponse, SuggestItem),
// which no registry here serves. It is a stand-in, written from how this project calls it. A
// search at a point (reverse geocoding) is handed on to the device's android.location.Geocoder
// (given by the stand-in MapView), and its first address comes back as a toponym with the
// formatted address, postal code, street and house. There is no text search or suggest service,
// so those requests find no places. Each answer is given on the main thread after the call
// returns, through its listener; cancel() and reset() drop an answer not yet given.
package com.yandex.mapkit.search

import android.location.Geocoder
import android.os.Handler
import android.os.Looper
import com.yandex.mapkit.GeoObject
import com.yandex.mapkit.GeoObjectCollection
import com.yandex.mapkit.MetadataContainer
import com.yandex.mapkit.SpannableString
import com.yandex.mapkit.geometry.BoundingBox
import com.yandex.mapkit.geometry.Geometry
import com.yandex.mapkit.geometry.Point
import com.yandex.runtime.Error
import java.io.IOException

class SearchFactory private constructor() {
    /** The device's reverse geocoder, from the context of the map view made last. */
    var geocoder: Geocoder? = null

    fun createSearchManager(searchManagerType: SearchManagerType): SearchManager = SearchManager()

    companion object {
        private val instance = SearchFactory()

        @JvmStatic
        fun getInstance(): SearchFactory = instance
    }
}

enum class SearchManagerType { ONLINE, OFFLINE, COMBINED }

class SearchOptions

class SuggestOptions

class SearchManager internal constructor() {
    /** Searches for text near geometry. */
    fun submit(
        text: String,
        geometry: Geometry,
        searchOptions: SearchOptions,
        searchListener: Session.SearchListener
    ): Session = Session(searchListener) { emptyList() }

    /** Searches for what stands at point (reverse geocoding), through the device's geocoder. */
    fun submit(
        point: Point,
        zoom: Int?,
        searchOptions: SearchOptions,
        searchListener: Session.SearchListener
    ): Session = Session(searchListener) {
        SearchFactory.getInstance().geocoder?.getFromLocation(point.latitude, point.longitude, 1).orEmpty().map {
            val components = listOfNotNull(
                it.thoroughfare?.let { name -> Address.Component(name, listOf(Address.Component.Kind.STREET)) },
                it.subThoroughfare?.let { name -> Address.Component(name, listOf(Address.Component.Kind.HOUSE)) }
            )
            val address = Address(it.getAddressLine(0) ?: "", it.postalCode, components)
            GeoObjectCollection.Item(GeoObject(listOf(Geometry.fromPoint(point)), MetadataContainer(listOf(ToponymObjectMetadata(address)))))
        }
    }

    fun createSuggestSession(): SuggestSession = SuggestSession()
}

class Session internal constructor(listener: SearchListener, find: () -> List<GeoObjectCollection.Item>) {
    interface SearchListener {
        fun onSearchResponse(response: Response)

        fun onSearchError(error: Error)
    }

    private val handler = Handler(Looper.getMainLooper())
    private val answer = Runnable {
        try {
            listener.onSearchResponse(Response(GeoObjectCollection(find())))
        } catch (e: IOException) {
            listener.onSearchError(object : Error {})
        }
    }

    /**
     * The handler keeps the answer, so it still comes if the caller drops this Session, unlike
     * MapKit, where a session that is no longer referenced gives no answer.
     */
    init {
        handler.post(answer)
    }

    fun cancel() {
        handler.removeCallbacks(answer)
    }
}

class Response(val collection: GeoObjectCollection)

class ToponymObjectMetadata(val address: Address)

class Address(
    val formattedAddress: String,
    val postalCode: String?,
    val components: List<Component>
) {
    class Component(val name: String, val kinds: List<Kind>) {
        enum class Kind { STREET, HOUSE }
    }
}

class SuggestSession internal constructor() {
    interface SuggestListener {
        fun onResponse(response: SuggestResponse)

        fun onError(error: Error)
    }

    private val handler = Handler(Looper.getMainLooper())

    fun suggest(
        text: String,
        window: BoundingBox,
        suggestOptions: SuggestOptions,
        suggestListener: SuggestListener
    ) {
        handler.post { suggestListener.onResponse(SuggestResponse(emptyList())) }
    }

    fun reset() {
        handler.removeCallbacksAndMessages(null)
    }
}

class SuggestResponse(val items: List<SuggestItem>)

class SuggestItem(val searchText: String, val title: SpannableString, val subtitle: SpannableString?)
