package com.pririvex.library.jobs

import android.Manifest
import android.graphics.drawable.BitmapDrawable
import android.location.Address
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.chauthai.swipereveallayout.SwipeRevealLayout
import com.pririvex.library.AppHost
import com.pririvex.library.alerts
import com.pririvex.library.clickable
import com.pririvex.library.R
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.data.database.DataManager
import com.pririvex.library.data.model.Delivery
import com.pririvex.library.data.model.TabBarType
import com.pririvex.library.data.model.User
import com.pririvex.stubserver.ShopStubServer
import com.pririvex.host.AndroidKeyStoreStandIn
import org.robolectric.Shadows.shadowOf
import com.pririvex.library.presentation.view.activities.ConfirmOrderActivity
import com.pririvex.library.presentation.view.activities.MainActivity
import com.pririvex.library.presentation.view.activities.OrderMapActivity
import com.pririvex.library.presentation.view.fragments.BranchesFragment
import com.pririvex.library.presentation.view.fragments.RequestFragment
import com.pririvex.library.utils.ui.InputLayoutView
import com.pririvex.library.presentation.view.fragments.checkout.sdek.CitySearchFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale
import com.yandex.mapkit.search.SearchFactory

// ---- shared by the delivery, checkout and order job tests ----

internal fun AppHost.sawRequest(request: String) = runUntil(10_000) { request in server.requestLog }

/** What the app keeps between runs about delivery and checkout; each test starts from none. */
internal fun forgetDeliveryChoices() {
    // This runs before the settings below are cleared.
    AndroidKeyStoreStandIn.install()
    // Location was allowed earlier (the map asks for it on open).
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    // These are process-wide objects that outlive one test's app, so every delivery and checkout
    // choice is cleared before each test.
    AppSettings.checkout = null
    DataManager.lastDelivery = null
    DataManager.tempPickup = null
    DataManager.tempDelivery = null
    DataManager.city = null
    DataManager.warehouse = null
    DataManager.bonusesCount = 0
    DataManager.checkoutData = null // a guest's details from an earlier checkout
}

/** A request to the stand-in as another client of the shop (another device of the same user). */
internal fun AppHost.callShop(method: String, path: String, token: String, body: String? = null): JsonObject {
    // The call goes straight to the server with the user's token and does not use the app's
    // client.
    val c = URL(server.baseUrl() + path).openConnection() as HttpURLConnection
    c.requestMethod = method
    c.setRequestProperty("Usertoken", token)
    if (body != null) {
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        c.outputStream.use { it.write(body.toByteArray()) }
    }
    // For status 400 and above the body comes from errorStream, since inputStream throws then; a
    // body that is not a JSON object throws in parsing.
    val stream = if (c.responseCode < 400) c.inputStream else c.errorStream
    return JsonParser.parseString(stream.bufferedReader().readText()).asJsonObject
}

/** The user's server cart holds these products (product id to quantity), as filled on another device. */
internal fun AppHost.cartOf(token: String, vararg lines: Pair<Long, Int>) {
    // For example, cartOf(token, 101L to 2) posts {"products":[{"product_id":101,"quantity":2}]};
    // several lines are joined with ", ".
    callShop("POST", "cart", token, """{"products":[${lines.joinToString { """{"product_id":${it.first},"quantity":${it.second}}""" }}]}""")
}

/** Runs the start chain up to the first screen for which [stop] holds (skipping the first-run asks with two taps, as toMain). */
internal fun AppHost.startUntil(stop: () -> Boolean): Boolean {
    launch()
    // At most two asks are skipped; a third ask is left showing for [stop] to see.
    var skipped = 0
    return runUntil {
        if (skipped < 2 && fragments().any { it is RequestFragment }) click(R.id.skip).also { skipped++ }
        stop()
    }
}

/** The first run's delivery map, once it has settled as a person waits for it: the zone checks of both of its first
 *  searches answered (one spinner shows for both), so a late one cannot clear the zone of a pin moved after. */
internal fun AppHost.firstRunMap(): OrderMapActivity {
    assertTrue("the first run opens the delivery map", startUntil { current is OrderMapActivity })
    // The condition is never true, so this always runs the full two seconds for the map's first
    // searches to start.
    runUntil(2_000) { false }
    // The result is not checked; the spinner check below decides.
    runUntil(5_000) { server.requestLog.count { it == "GET /delivery/zone_by_warehouse" } >= 2 }
    assertTrue(runUntil { ShadowDialog.getLatestDialog()?.isShowing != true })
    // A further half second so nothing queued behind the spinner lands after the pin is moved.
    runUntil(500) { false }
    return current as OrderMapActivity
}

/** The device's geocoder names [house] [street] wherever the latest map asks. */
internal fun AppHost.geocoderNames(street: String, house: String) = shadowOf(SearchFactory.getInstance().geocoder).setFromLocation(
    listOf(Address(Locale.US).apply { thoroughfare = street; subThoroughfare = house; setAddressLine(0, "$house $street") }))

/** The first run with stores chosen on the map: the courier's pin confirmed on 10 Elm St, in Springfield's zone. */
internal fun AppHost.startAtElmSt(): MainActivity {
    project().addProperty("warehouse_selection_type", "map")
    val map = firstRunMap()
    geocoderNames("Elm St", "10")
    // The point is inside Springfield's zone and matches the geocoder answer set just above.
    map.updateMapView(40.0502, -89.0497, 17f)
    // Confirmed once the pin's zone shows its free-delivery sum.
    assertTrue(runUntil { map.binding.pinAddress.text.toString() == "Elm St, 10" && map.street == "Elm St" && map.house == "10" && map.binding.deliveryAddressPrice.isShown &&
        map.binding.deliveryAddressPrice.text.isNotBlank() && ShadowDialog.getLatestDialog()?.isShowing != true })
    click(R.id.confirm)
    // Results are not passed back on finish here, so the map's result code is handed to the first
    // activity of the chain.
    shadowOf(activities.first()).receiveResult(map.intent, shadowOf(map).resultCode, null)
    assertTrue(runUntil { current is MainActivity && "Elm St, 10" in texts() })
    return current as MainActivity
}

/**
 * Looks in the activity's fragments and one level of their children; only a dialog that is showing
 * and whose class has exactly this simple name matches.
 */
internal fun AppHost.dialog(activity: FragmentActivity, name: String): DialogFragment? =
    (activity.supportFragmentManager.fragments + activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments })
        .filterIsInstance<DialogFragment>().firstOrNull { it.javaClass.simpleName == name && it.dialog?.isShowing == true }

/** Jobs 3, 29 and 36: where the shop delivers from, saved addresses and the store list. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w420dp-h4000dp")
class DeliveryJobsTest {

    /**
     * Every test starts from no stored delivery choice, since the objects cleared there live
     * across tests.
     */
    @Before
    fun clean() = forgetDeliveryChoices()

    /** Job 3: with cities on, the start asks for the city; the one picked is kept with its single warehouse. */
    @Test
    fun job3_theStartAsksForTheCityAndKeepsThePickedOne() = AppHost().use { host ->
        host.project().addProperty("cities_enabled", 1)
        host.storedUser(null)
        // The city list loads after its screen opens, so the wait also needs Shelbyville among the
        // texts before it is tapped.
        assertTrue(host.startUntil { host.fragments().any { it is CitySearchFragment } && host.texts().contains("Shelbyville") })
        host.tap("Shelbyville")
        assertTrue("the main screen opens: ${host.server.requestLog}", host.runUntil { host.current is MainActivity })
        assertEquals("Shelbyville", DataManager.city?.name)
        assertEquals("Shelbyville store", DataManager.warehouse?.name)
        assertTrue(host.server.requestLog.toString(), "GET /warehouses/city/2" in host.server.requestLog)
    }

    /** Job 29: the cabinet's "My addresses" lists the saved addresses; one is removed after the ask, another edited on the
     *  map, from its own point and fields, and again into another store's zone once that is accepted. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun job29_myAddressesRemovesOneAfterAskingAndSavesAnEditUnderItsId() = AppHost().use { host ->
        /** [map]'s pin, moved to [at] where the device's geocoder names [house] [street], once its zone has answered with its [price]. */
        fun pin(map: OrderMapActivity, street: String, house: String, at: Pair<Double, Double>, price: String) {
            host.geocoderNames(street, house)
            map.updateMapView(at.first, at.second, 17f)
            // The geocoder and zone answers arrive separately; all fields and a hidden spinner are
            // waited for together, so a late zone answer cannot change the pin after the check.
            val settled = host.runUntil { map.street == street && map.house == house && map.binding.pinAddress.text.toString() == "$street, $house" &&
                map.binding.deliveryAddressTime.isShown && map.binding.deliveryAddressTime.text.toString() == price && ShadowDialog.getLatestDialog()?.isShowing != true }
            assertTrue("the pin on $house $street: ${map.street} ${map.house} ${map.binding.pinAddress.text} ${alerts(map)}", settled)
        }
        host.storedUser(7)
        val main = host.startAtElmSt()
        main.openScreen(TabBarType.cabinet, "Profile", null, "TAB_BAR")
        assertTrue(host.shows("My addresses"))
        host.tap("My addresses")
        assertTrue(host.shows("10 Elm St") && host.shows("5 Pine Rd"))
        // The address list is the last fragment once "My addresses" is open.
        val list = host.fragments().last()
        val name = clickable(list.requireView(), "5 Pine Rd") as TextView
        assertTrue("a row's address reads on its background",
            ColorUtils.calculateContrast(name.currentTextColor, ((name.parent as View).background as BitmapDrawable).bitmap.getPixel(0, 0)) >= 4.5)
        fun rowAction(text: String, action: Int) {
            var row: View = clickable(list.requireView(), text)!!
            // Climbs from the text to its swipe row; open(false) shows the row's actions without
            // animating.
            while (row !is SwipeRevealLayout) row = row.parent as View
            row.open(false)
            row.findViewById<View>(action).performClick()
        }
        // Waits for the confirmation dialog and returns its view; its R.id.logout button goes
        // ahead and R.id.cancel keeps the row.
        fun ask() = host.runUntil { host.dialog(main, "CustomDialog") != null }.let { host.dialog(main, "CustomDialog")!!.requireView() }
        rowAction("10 Elm St", R.id.remove)
        ask().findViewById<View>(R.id.cancel).performClick()
        // A half-second wait so a delete sent despite the cancel would reach the request log.
        host.runUntil(500) { false }
        assertTrue("a cancelled ask keeps the row", "10 Elm St" in host.texts() && host.server.requestLog.none { it.startsWith("DELETE") })
        rowAction("10 Elm St", R.id.remove)
        ask().findViewById<View>(R.id.logout).performClick()
        assertTrue(host.requested("DELETE /user_addresses/1"))
        assertTrue(host.runUntil { "10 Elm St" !in host.texts() })
        // single() throws unless exactly one saved address is left on the server.
        fun saved() = host.callShop("GET", "user_addresses", "user-token-7")["data"].asJsonArray.single().asJsonObject
        // The other one opens on the map, which left without a choice keeps the delivery address.
        rowAction("5 Pine Rd", R.id.edit)
        assertTrue(host.runUntil { host.current is OrderMapActivity })
        var map = host.current as OrderMapActivity
        // Leaving by back gives the map's default result, which is passed on so the checkout's
        // address can be checked unchanged.
        @Suppress("DEPRECATION") map.onBackPressed()
        shadowOf(main).receiveResult(map.intent, shadowOf(map).resultCode, null)
        assertEquals("Elm St, 10", AppSettings.checkout?.defaultDelivery?.address?.name)
        // It opens on its own point, with its entrance, floor and flat; only the floor changes.
        rowAction("5 Pine Rd", R.id.edit)
        assertTrue(host.runUntil { host.current is OrderMapActivity && host.current !== map })
        map = host.current as OrderMapActivity
        assertTrue("the map stands on the row's point", host.runUntil { map.street == "Pine Rd" && map.house == "5" })
        // The row's entrance 1, floor 2 and flat 5 are filled from the saved address.
        assertEquals(listOf("1", "2", "5"), listOf(R.id.porch, R.id.floor, R.id.apartment).map { map.findViewById<InputLayoutView>(it).editTextView.text.toString() })
        pin(map, "Pine Rd", "5", 40.02 to -89.02, "\$4") // the pin text, from the device's geocoder there
        host.type(R.id.floor, "4")
        host.click(R.id.confirm)
        assertTrue("the map closes: ${alerts(map)}", host.runUntil { map.isFinishing })
        shadowOf(main).receiveResult(map.intent, shadowOf(map).resultCode, null)
        assertTrue(host.requested("POST /user_addresses/2"))
        assertTrue("the row shows the saved address", host.shows("Pine Rd, 5") && "5 Pine Rd" !in host.texts())
        // The edit keeps id 2 and entrance and flat, with only the floor changed to 4.
        assertEquals(listOf("2", "1", "4", "5"), listOf("id", "entrance", "floor", "apartment").map { saved()[it].asString })
        // Moved into the other store's zone, it is saved once the change of store is accepted.
        rowAction("Pine Rd, 5", R.id.edit)
        assertTrue(host.runUntil { host.current is OrderMapActivity && host.current !== map })
        map = host.current as OrderMapActivity
        // It first stands on the row's point with that zone's price, as a person sees it before moving the pin.
        assertTrue(host.runUntil { map.street == "Pine Rd" && map.house == "5" && map.binding.deliveryAddressTime.text.toString() == "\$4" })
        pin(map, "Oak Ave", "2", 40.51 to -88.51, "\$6")
        host.click(R.id.confirm)
        // A pin in another store's zone asks before saving; the save follows only after the
        // go-ahead.
        assertTrue(host.runUntil { host.dialog(map, "CustomDialog") != null })
        host.dialog(map, "CustomDialog")!!.requireView().findViewById<View>(R.id.logout).performClick()
        assertTrue("the map closes: ${alerts(map)}", host.runUntil { map.isFinishing })
        shadowOf(main).receiveResult(map.intent, shadowOf(map).resultCode, null)
        // The second edit is saved under the same id, so the same path is logged twice.
        assertTrue(host.runUntil { host.server.requestLog.count { it == "POST /user_addresses/2" } == 2 })
        assertTrue("the row shows it", host.shows("Oak Ave, 2"))
        assertEquals(listOf("2", "Oak Ave, 2"), listOf("id", "address").map { saved()[it].asString })
        rowAction("Oak Ave, 2", R.id.remove)
        ask().findViewById<View>(R.id.logout).performClick()
        // Removing the last address shows the empty-list placeholder.
        assertTrue("with none left the placeholder shows", host.shows(main.getString(R.string.addresses_placeholder_title)))
    }

    /** Job 36: the shops item of the cabinet lists the place groups, and a group its shops. */
    @Test
    fun job36_theShopsItemListsTheShopsOfAGroup() = AppHost().use { host ->
        host.storedUser(null)
        val main = host.toMain()
        main.openScreen(TabBarType.cabinet, "Profile", null, "TAB_BAR")
        assertTrue(host.shows("Shops"))
        host.tap("Shops")
        assertTrue(host.shows("Pickup points"))
        host.tap("Stores")
        assertTrue(host.runUntil { host.fragments().lastOrNull() is BranchesFragment })
        assertTrue(host.shows("Shelbyville store"))
        assertTrue("another group's place is not listed", "Locker at the station" !in host.texts())
    }

    /** Job 36 rule: a link to one place (push, banner: type place with its id) opens that place's sheet. */
    @Test
    fun job36_aLinkToOnePlaceOpensThatPlace() = AppHost().use { host ->
        host.storedUser(null)
        val main = host.toMain()
        main.openScreen(TabBarType.place, "Shelbyville store", "2", "PUSH")
        assertTrue(host.runUntil { host.fragments().any { it is BranchesFragment } })
        assertTrue("the place is fetched: ${host.server.requestLog}", host.sawRequest("GET /places/2"))
        assertTrue("its sheet opens", host.runUntil(5000) { host.dialog(main, "PlaceDetailDialog") != null })
    }
}
