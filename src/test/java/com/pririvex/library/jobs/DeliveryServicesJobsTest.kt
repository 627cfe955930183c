/*
 * Robolectric tests that take the app through checkout with each delivery service, from a seeded
 * cart to the order the host's server stores. Each test has the server offer one service and then
 * calls checkoutWith, which must run first because it sets main. The service's own steps follow
 * (pickCity, pickPointOnMap or the map's postcode field), and placeOrder then reads the stored
 * order back for the asserts. Every wait goes through expect, which fails with the screen's
 * fragments, texts, alerts and recent requests. The cart costs 7.00, so each expected total is 7
 * plus the delivery price.
 */
package com.pririvex.library.jobs

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.location.Address
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.JsonObject
import com.pririvex.library.AppHost
import com.pririvex.library.R
import com.pririvex.library.alerts
import com.pririvex.library.data.database.DataManager
import com.pririvex.library.data.model.Place
import com.pririvex.library.data.model.User
import com.pririvex.library.liveMain
import com.pririvex.library.presentation.view.activities.ConfirmOrderActivity
import com.pririvex.library.presentation.view.activities.MainActivity
import com.pririvex.library.presentation.view.activities.OrderMapActivity
import com.pririvex.library.presentation.view.fragments.CartFragment
import com.pririvex.library.presentation.view.fragments.checkout.CheckoutFragment
import com.pririvex.library.presentation.view.fragments.checkout.sdek.CitySearchFragment
import com.pririvex.library.utils.ui.InputLayoutView
import com.yandex.mapkit.mapview.MapView
import com.yandex.mapkit.search.SearchFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.util.Locale

/** Job 14b-14f: checkout with each delivery service, from the cart to the placed order. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w420dp-h4000dp")
class DeliveryServicesJobsTest {

    @Before
    fun clean() = forgetDeliveryChoices()

    /**
     * Set by checkoutWith; pickPointOnMap and the back-press test use it, so any test that touches
     * it must call checkoutWith first.
     */
    private lateinit var main: MainActivity

    /** The seed's user 7 with two oranges (2 x 3.50) in the cart goes to checkout and picks [title] on the delivery page. */
    private fun AppHost.checkoutWith(title: String) {
        // The user is set before the cart is seeded and the main screen is started, so the app
        // opens already logged in as user 7.
        DataManager.user = User(id = 7, token = "user-token-7", accessToken = "access-token-7", refreshToken = "refresh-token-7", registered = 1)
        // Product 101 with quantity 2, held under the same token as the user above.
        cartOf("user-token-7", 101L to 2)
        main = liveMain()
        main.openCart()
        // The cart counts as open only when it is the top fragment and the product's name is
        // drawn.
        expect("the cart") { fragments().lastOrNull() is CartFragment && "Oranges 1 kg" in texts() }
        view(R.id.checkout).performClick()
        // Waits for the action button to be shown, because view() only finds shown views and the
        // next click would otherwise fail.
        expect("checkout") { fragments().any { it is CheckoutFragment } && view(R.id.actionBtn).isShown }
        view(R.id.actionBtn).performClick()
        expect("the delivery page offers $title") { title in texts() }
        tap(title)
    }

    /** Runs the app until [done]; else fails with what the screen shows and the last requests. */
    private fun AppHost.expect(what: String, timeoutMs: Long = 20_000, done: () -> Boolean) {
        // runUntil gives false on timeout. The request log drops entries containing "static" and
        // keeps the last 12, so the failure message shows the app's own calls.
        if (!runUntil(timeoutMs, done)) throw AssertionError("$what: ${fragments()} ${texts()} ${alerts(current)} ${server.requestLog.filter { "static" !in it }.takeLast(12)}")
    }

    /** The shown view [id] of the innermost screen that has one (a checkout step before the checkout around it). */
    private fun AppHost.view(id: Int): View =
        fragments().asReversed().firstNotNullOf { f -> f.view?.findViewById<View>(id)?.takeIf { it.isShown } }

    /** Picks [city] among the answers to [term] in the service's city search. */
    private fun AppHost.pickCity(term: String, city: String) {
        view(R.id.selectCity).performClick()
        // Waits for the search to be resumed and not merely added, so its search field exists
        // before text is typed into it.
        expect("the city search") { fragments().lastOrNull().let { it is CitySearchFragment && it.isResumed } }
        // The search EditText is looked up inside searchLayout, in the topmost fragment only.
        fragments().last().requireView().findViewById<View>(R.id.searchLayout).findViewById<EditText>(R.id.search).setText(term)
        expect("cities for $term") { fragments().last() is CitySearchFragment && city in texts() }
        tap(city)
        // Passes only once the search has closed and the step's city label reads exactly [city],
        // so "c. Springfield" must be passed whole.
        expect("the step shows $city") { fragments().lastOrNull() !is CitySearchFragment && (view(R.id.selectCity) as TextView).text == city }
    }

    /** Opens the map of pickup points and taps the placemark of [point], then the sheet's confirm. */
    private fun AppHost.pickPointOnMap(point: String, sheetText: String? = null) {
        // Switches the step to pickup before the address button opens the map of points.
        view(R.id.pickUp).performClick()
        view(R.id.selectAddress).performClick()
        // A lambda so that every poll reads afresh. It takes the first child of the container as
        // the MapView and gives an empty list while the map activity or any link in the chain is
        // missing.
        val mapMarks = { ((current as? OrderMapActivity)?.binding?.mapViewContainer?.getChildAt(0) as? MapView)?.mapWindow?.map?.mapObjects?.placemarks.orEmpty() }
        expect("points on the map") { current is OrderMapActivity && mapMarks().isNotEmpty() }
        val map = current as OrderMapActivity
        // Throws if no placemark carries a Place with that name; a placemark whose userData is not
        // a Place fails the cast.
        val mark = mapMarks().first { (it.userData as Place).name == point }
        // The placemark's tap listeners are called directly with its own geometry, as a tap on the
        // map would call them.
        mark.parent!!.tapListeners.forEach { it.onMapObjectTap(mark, mark.geometry) }
        expect("the point's sheet") {
            // The sheet is found by its fragment tag. With sheetText null any price text passes;
            // otherwise the price must contain it, e.g. "$4".
            dialog(map, "PlaceDetailDialog")?.dialog?.findViewById<TextView>(R.id.deliveryPrice)?.text?.let { sheetText == null || sheetText in it } == true
        }
        dialog(map, "PlaceDetailDialog")!!.dialog!!.findViewById<View>(R.id.confirmPickup).performClick()
        expect("the map closes") { map.isFinishing }
        // The map's result code is handed to main by hand with no data intent, so main handles the
        // returned point.
        shadowOf(main).receiveResult(map.intent, shadowOf(map).resultCode, null)
        expect("the step shows the point") { texts().any { point in it } }
    }

    /** From the delivery page: the payments, cash on delivery by card, the order and its confirmation; the order as the stand-in holds it. */
    private fun AppHost.placeOrder(confirmation: List<String>): JsonObject {
        // The first click leaves the delivery page; page 2 of the pager is the payments page.
        view(R.id.actionBtn).performClick()
        expect("payments") { page() == 2 && "Card on delivery" in texts() }
        tap("Card on delivery")
        view(R.id.actionBtn).performClick()
        // All confirmation strings are searched in the screen's texts joined by newlines, so one
        // string may sit inside any single text.
        expect("confirmation") {
            current is ConfirmOrderActivity && texts().joinToString("\n").let { all -> confirmation.all { it in all } }
        }
        // Catches a "null" printed into the address when a part of it is missing.
        assertTrue("the address has no gaps: ${texts()}", texts().none { "null" in it })
        // The stored orders come back under "data"; the first one is taken as the order just
        // placed.
        return callShop("GET", "order", "user-token-7")["data"].asJsonArray[0].asJsonObject
    }

    /**
     * The pager's zero-based page, 1 for delivery and 2 for payments.
     */
    private fun AppHost.page() = (view(R.id.viewPager) as ViewPager2).currentItem

    /**
     * A missing key and a JSON null both give null, so asserts can expect null for an order
     * without an address.
     */
    private fun JsonObject.text(key: String) = get(key)?.takeIf { !it.isJsonNull }?.asString

    /**
     * NATIVE graphics mode gives real bitmaps, which the contrast check below reads a pixel from.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun cdekCitySearchPointOnTheMapPriceAndOrder() = AppHost().use { host ->
        host.server.offerDeliveries("sdek")
        host.checkoutWith("CDEK")
        val types = host.view(R.id.deliveryTypes) as RecyclerView
        // The first drawn row whose title is not the chosen service, i.e. an unchosen one.
        val other = (0 until types.childCount).map { types.getChildAt(it) }.first { it.findViewById<TextView>(R.id.title).text != "CDEK" }
        val title = other.findViewById<TextView>(R.id.title)
        assertTrue("the unchosen service reads on its background",
            ColorUtils.calculateContrast(title.currentTextColor, (other.background as BitmapDrawable).bitmap.getPixel(0, 0)) >= 4.5)
        host.pickCity("spri", "Springfield")
        // Choosing the city must have fetched the city list and the service's price.
        assertTrue(host.sawRequest("GET /city/getListByTerm/jsonp.php") && host.sawRequest("GET /cdek/price"))
        host.pickPointOnMap("CDEK Lake Road")
        // To a point in Springfield: 4.00 and 0.50 for each of the two items.
        val order = host.placeOrder(listOf("Springfield, 40 Lake Rd, Springfield", "\$12"))
        assertEquals("sdek", order.text("delivery"))
        assertEquals("2", order.text("delivery_type"))
        assertEquals(5.0, order["delivery_price"].asDouble, 0.0)
        assertEquals(12.0, order["sum"].asDouble, 0.0)
    }

    @Test
    fun boxberryCityPointPriceAndOrder() = AppHost().use { host ->
        host.server.offerDeliveries("boxbery")
        host.checkoutWith("Boxberry")
        host.pickCity("spring", "Springfield")
        // The point's own tariff: 3.00 and 0.50 for each of the two items.
        host.pickPointOnMap("Boxberry Market Square", sheetText = "\$4")
        // The total 11 is the cart's 7 plus 4 for delivery.
        val order = host.placeOrder(listOf("Springfield, 1 Market Sq, Springfield", "\$11"))
        assertEquals("boxbery", order.text("delivery"))
        assertEquals(4.0, order["delivery_price"].asDouble, 0.0)
    }

    @Test
    fun russianPostPostcodePriceAndOrder() = AppHost().use { host ->
        host.server.offerDeliveries("pochta")
        host.checkoutWith("Russian Post")
        // This service has no pickup step, so the address button opens the map straight away.
        host.view(R.id.selectAddress).performClick()
        host.expect("the map") { host.current is OrderMapActivity }
        val map = host.current as OrderMapActivity
        // The condition never holds, so the app simply runs for one second before the postcode is
        // typed.
        host.runUntil(1_000) { false }
        map.binding.zipInput.setText("00000")
        // The postcode "00000" must raise an alert saying the service does not deliver there.
        host.expect("a postcode it does not serve") { alerts(map).any { "does not deliver" in it } }
        // The device's geocoder knows the house at the pin, and its postcode goes to the field.
        shadowOf(SearchFactory.getInstance().geocoder).setFromLocation(listOf(Address(Locale.US).apply {
            thoroughfare = "Elm St"
            subThoroughfare = "10"
            postalCode = "62701"
            setAddressLine(0, "10 Elm St, Springfield")
        }))
        // Moving the map to these coordinates makes the app look up the address at the pin, which
        // the geocoder above answers.
        map.updateMapView(40.0502, -89.0497, 17f)
        // 8.00 and 1.00 for each of the two items.
        host.expect("the postcode and its price") { map.binding.zipInput.text.toString() == "62701" && host.texts(map).any { "\$10" in it } && map.street == "Elm St" && map.house == "10" }
        map.binding.confirm.performClick()
        host.expect("the map closes") { map.isFinishing }
        shadowOf(main).receiveResult(map.intent, shadowOf(map).resultCode, null)
        host.expect("the step shows the address") { host.texts().any { "Elm St, 10" in it } }
        // The total 17 is the cart's 7 plus the 10 for delivery.
        val order = host.placeOrder(listOf("Elm St 10", "\$17"))
        assertEquals("pochta", order.text("delivery"))
        assertEquals("62701", order.text("zip"))
        // Russian Post has no city step: the address is the pin's alone.
        assertEquals("Elm St, 10", order.text("address"))
        assertEquals(10.0, order["delivery_price"].asDouble, 0.0)
        assertEquals(17.0, order["sum"].asDouble, 0.0)
    }

    @Test
    fun novaPoshtaCityBranchPriceAndOrder() = AppHost().use { host ->
        host.server.offerDeliveries("novopochta")
        host.checkoutWith("Nova Poshta")
        // This service lists the city as "c. Springfield", and the step label must match it
        // exactly.
        host.pickCity("spring", "c. Springfield")
        assertTrue(host.sawRequest("GET /product/novapochtaprice/"))
        host.view(R.id.selectAddress).performClick()
        // The branch list reuses the city search screen, so the wait checks for that fragment
        // holding "Branch 2".
        host.expect("the branches") { host.fragments().lastOrNull() is CitySearchFragment && "Branch 2" in host.texts() }
        host.tap("Branch 2")
        host.expect("the step shows the branch") { host.texts().any { "17 River St" in it } }
        // To a branch in Springfield: 2.00 and 1.00 for each of the two items, asked again for the branch.
        host.expect("the branch's price") { host.fragments().firstNotNullOfOrNull { it.view?.findViewById<TextView>(R.id.deliveryPrice) }?.text.toString() == "\$4" }
        // The total 11 is the cart's 7 plus 4 for delivery.
        val order = host.placeOrder(listOf("c. Springfield, Branch 2: 17 River St", "\$11"))
        assertEquals("novopochta", order.text("delivery"))
        assertEquals(4.0, order["delivery_price"].asDouble, 0.0)
    }

    @Test
    fun ukrposhtaOrderWithoutAnAddress() = AppHost().use { host ->
        host.server.offerDeliveries("ukrpochta")
        host.checkoutWith("Ukrposhta")
        // The total is the cart's 7 alone, the only text the confirmation must show.
        val order = host.placeOrder(listOf("\$7"))
        assertEquals("ukrpochta", order.text("delivery"))
        assertEquals(null, order.text("address"))
    }

    @Test
    fun noDeliveryOrderWithoutAnAddress() = AppHost().use { host ->
        host.server.offerDeliveries("no_delivery")
        host.checkoutWith("No delivery")
        // Moves on to payments so that the back press below has a step to leave.
        host.view(R.id.actionBtn).performClick()
        host.expect("payments") { host.page() == 2 && "Card on delivery" in host.texts() }
        // Back from the payments keeps the checkout and the choice.
        main.onBackPressed()
        host.expect("back on the delivery page") { host.page() == 1 && "No delivery" in host.texts() }
        val order = host.placeOrder(listOf("\$7"))
        assertEquals("no_delivery", order.text("delivery"))
        assertEquals(null, order.text("address"))
    }
}
