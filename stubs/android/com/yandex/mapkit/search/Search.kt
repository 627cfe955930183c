// Stand-in for the search and suggest API of com.yandex.mapkit.search (Yandex MapKit:
// SearchFactory, SearchManager, SearchManagerType, SearchOptions, Session, Response,
// ToponymObjectMetadata, Address, SuggestSession, SuggestOptions, SuggestResponse, SuggestItem),
// which no registry here serves. It is a stand-in, written from how this project calls it: there
// is no search service, so every search and suggest request is answered, on the main thread
// after the call returns, through its listener with an empty result (no places). cancel() and
// reset() drop an answer not yet given.
package com.yandex.mapkit.search

import android.os.Handler
import android.os.Looper
import com.yandex.mapkit.GeoObjectCollection
import com.yandex.mapkit.SpannableString
import com.yandex.mapkit.geometry.BoundingBox
import com.yandex.mapkit.geometry.Geometry
import com.yandex.mapkit.geometry.Point
import com.yandex.runtime.Error

class SearchFactory private constructor() {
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
    ): Session = Session(searchListener)

    /** Searches for what stands at point (reverse geocoding). */
    fun submit(
        point: Point,
        zoom: Int?,
        searchOptions: SearchOptions,
        searchListener: Session.SearchListener
    ): Session = Session(searchListener)

    fun createSuggestSession(): SuggestSession = SuggestSession()
}

class Session internal constructor(listener: SearchListener) {
    interface SearchListener {
        fun onSearchResponse(response: Response)

        fun onSearchError(error: Error)
    }

    private val handler = Handler(Looper.getMainLooper())
    private val answer = Runnable {
        listener.onSearchResponse(Response(GeoObjectCollection(emptyList())))
    }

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
