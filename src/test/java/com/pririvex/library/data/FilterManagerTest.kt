/*
 * Checks the query string that ProductsPresenter.getProductsFiltered sends for FilterManager's
 * state. setFilter loads four filters (a toggle, a price range, a checkbox and a sorting) for
 * either a category or a search text. The tests then set temp values, as the filter screens do.
 * The request helper makes one list call and parses the raw query that the local server recorded,
 * with tempVal choosing between pending and accepted choices. setUp maps settings whose api_uri
 * points at this server, so the presenter's call reaches it.
 */
package com.pririvex.library.data

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pririvex.host.AndroidKeyStoreStandIn
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.data.database.FilterManager
import com.pririvex.library.data.model.ApiError
import com.pririvex.library.data.model.Filter
import com.pririvex.library.data.model.Product
import com.pririvex.library.data.model.ProductsResponse
import com.pririvex.library.data.model.Settings
import com.pririvex.library.presentation.presenter.ProductsPresenter
import com.pririvex.library.presentation.view.loaddata.ProductsDataView
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * The product-list query built from FilterManager's state by ProductsPresenter.getProductsFiltered,
 * as the filter screen asks for it, checked where the shop's server receives it.
 */
@RunWith(RobolectricTestRunner::class)
class FilterManagerTest {
    private val queries = LinkedBlockingQueue<String>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { ex ->
            queries += ex.requestURI.rawQuery ?: ""
            // An empty but well-formed page lets the presenter's call complete; the tests read
            // only the query.
            val body = """{"data": [], "total": 0, "count": 0}""".toByteArray()
            ex.sendResponseHeaders(200, body.size.toLong()); ex.responseBody.use { it.write(body) }
        }
        start()
    }

    /** The filters of GET category filters, as FilterPresenter reads them. */
    private val filters: List<Filter> = Gson().fromJson(
        """[{"id": 1, "position": 1, "label": "New", "namevalue": "new", "type": "toggle"},
            {"id": 2, "position": 2, "label": "Price", "type": "price", "min": 10.5, "max": 99.2},
            {"id": 3, "position": 3, "label": "Colour", "type": "checkbox",
             "values": [{"id": 31, "value": "Red"}, {"id": 32, "value": "Blue"}]},
            {"id": 4, "position": 4, "label": "Sort", "type": "sorting",
             "values": [{"id": 41, "label": "price", "sortOrder": "desc", "value": "Cheapest last"}]}]""",
        object : TypeToken<List<Filter>>() {}.type
    )

    /**
     * Every callback is empty except context(), which returns the Robolectric application.
     */
    private val view = object : ProductsDataView {
        override fun showLoading() {}
        override fun hideLoading() {}
        override fun showError(message: ApiError) {}
        override fun context() = RuntimeEnvironment.getApplication()
        override fun renderProducts(list: ArrayList<Product>) {}
        override fun renderProductsFiltered(item: ProductsResponse) {}
        override fun renderProduct(item: Product) {}
        override fun renderRecentlyWatched(list: ArrayList<Product>) {}
        override fun renderCartFull() {}
        override fun renderSections(items: ArrayList<com.pririvex.library.data.model.MainPage>) {}
    }

    @Before fun setUp() {
        AndroidKeyStoreStandIn.install()
        AppSettings.mapObject(Gson().fromJson("""{"api_uri": "http://127.0.0.1:${server.address.port}/"}""", Settings::class.java))
    }

    @After fun stop() = server.stop(0)

    /** The query the server received, as (key, value) pairs. */
    private fun request(tempVal: Boolean): List<Pair<String, String>> {
        ProductsPresenter(view).getProductsFiltered(tempVal, FilterManager.requestKey, 1)
        // The raw query is split on & and each pair on its first =, and a pair with no = gets ""
        // from the added element. Decoding happens after splitting, so an encoded & inside a value
        // does not split it.
        return queries.poll(5, TimeUnit.SECONDS)!!.split("&").map {
            val (k, v) = (it.split("=", limit = 2) + "").take(2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }
    }

    @Test fun pendingThenAcceptedChoicesBuildTheCategoryQuery() {
        FilterManager.setFilter(filters, 5, "", "filter[category_id]")
        // The destructuring assumes allVariations keeps the order of positions 1 to 4: toggle,
        // price, colour, sort.
        val (toggle, price, colour, sort) = FilterManager.allVariations
        // choices on the filter screens are pending (temp) until "accept"
        toggle.toggleTempOn = 1
        price.tempMinValue = 20f; price.tempMaxValue = 80f
        // Checking the second value (id 32, "Blue") is what yields "filter[]" to "32" below.
        colour.values!![1].tempIsChecked = true
        // The pending check below lists no sorting pairs. Sorting is asserted only on the accepted
        // request, as key "price" and order "desc", taken from value 41's label and sortOrder.
        sort.values!![0].tempIsChecked = true
        // hasActiveCategory already sees the temp choices, while isActive(5) reads only accepted
        // ones.
        assertTrue(FilterManager.hasActiveCategory())
        assertFalse("nothing accepted yet", FilterManager.isActive(5))

        // the count asked while choosing
        val choices = listOf(
            "filter[category_id]" to "5", "filter[new]" to "1",
            "filter[price][from]" to "20.0", "filter[price][to]" to "80.0",
            "filter[]" to "32", "page" to "1", "is_filter" to "1"
        )
        val pending = request(tempVal = true)
        assertTrue(pending.toString(), pending.containsAll(choices))

        // the filter screen's "accept", then the list asked from the committed state, sorted
        FilterManager.allVariations.forEach { it.acceptToggleValues(); it.acceptValues() }
        assertTrue(FilterManager.isActive(5))
        // isActive compares against the category id given to setFilter, so 6 reads as unfiltered.
        assertFalse("another category's list is not filtered", FilterManager.isActive(6))
        val list = request(tempVal = false)
        assertTrue(list.toString(), list.containsAll(choices + listOf("sorting[0][key]" to "price", "sorting[0][order]" to "desc")))
    }

    @Test fun clearedSelectionSendsTheWholePriceRangeOnly() {
        FilterManager.setFilter(filters, 5, "", "filter[category_id]")
        FilterManager.allVariations[2].values!![0].tempIsChecked = true
        FilterManager.allVariations[0].toggleTempOn = 1
        // clearSelection drops the checkbox and toggle choices, while the price range falls back
        // to its full bounds instead of disappearing from the query.
        FilterManager.clearSelection()
        assertFalse(FilterManager.hasActiveCategory())

        val sent = request(tempVal = true)
        // the range is widened to whole numbers: 10.5..99.2 becomes 10..100
        assertTrue(sent.toString(), sent.containsAll(listOf("filter[price][from]" to "10.0", "filter[price][to]" to "100.0")))
        // After clearing, no toggle, checkbox or sorting pair is left in the query.
        assertFalse(sent.toString(), sent.any { it.first == "filter[new]" || it.first == "filter[]" || it.first.startsWith("sorting") })
    }

    @Test fun searchFilterSendsTheWholeSearchText() {
        // a search list (no category) is filtered by the search text
        FilterManager.setFilter(filters, -1, "H&M #1", "filter[category_id]")
        FilterManager.allVariations[0].toggleTempOn = 1
        // With a category of -1, the search text goes into filter[name]. After decoding, "&" and
        // "#" arrive intact within one value.
        val sent = request(tempVal = true)
        assertTrue(sent.toString(), sent.contains("filter[name]" to "H&M #1"))
        assertTrue(sent.toString(), sent.contains("filter[new]" to "1"))
    }
}
