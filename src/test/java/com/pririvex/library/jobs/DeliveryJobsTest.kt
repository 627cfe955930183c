package com.pririvex.library.jobs

import android.Manifest
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.pririvex.library.AppHost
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
import com.pririvex.library.presentation.view.fragments.checkout.sdek.CitySearchFragment
import com.pririvex.library.utils.ui.InputLayoutView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL

// ---- shared by the delivery, checkout and order job tests ----

internal fun AppHost.sawRequest(request: String) = runUntil(10_000) { request in server.requestLog }

/** What the app keeps between runs about delivery and checkout; each test starts from none. */
internal fun forgetDeliveryChoices() {
    AndroidKeyStoreStandIn.install()
    // Location was allowed earlier (the map asks for it on open).
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    AppSettings.checkout = null
    DataManager.lastDelivery = null
    DataManager.tempPickup = null
    DataManager.tempDelivery = null
    DataManager.city = null
    DataManager.warehouse = null
    DataManager.bonusesCount = 0
}

/** A request to the stand-in as another client of the shop (another device of the same user). */
internal fun AppHost.callShop(method: String, path: String, token: String, body: String? = null): JsonObject {
    val c = URL(server.baseUrl() + path).openConnection() as HttpURLConnection
    c.requestMethod = method
    c.setRequestProperty("Usertoken", token)
    if (body != null) {
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        c.outputStream.use { it.write(body.toByteArray()) }
    }
    val stream = if (c.responseCode < 400) c.inputStream else c.errorStream
    return JsonParser.parseString(stream.bufferedReader().readText()).asJsonObject
}

/** The user's server cart holds these products (product id to quantity), as filled on another device. */
internal fun AppHost.cartOf(token: String, vararg lines: Pair<Long, Int>) {
    callShop("POST", "cart", token, """{"products":[${lines.joinToString { """{"product_id":${it.first},"quantity":${it.second}}""" }}]}""")
}

/** Runs the start chain up to the first screen for which [stop] holds (skipping the first-run asks with two taps, as toMain). */
internal fun AppHost.startUntil(stop: () -> Boolean): Boolean {
    launch()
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
    runUntil(2_000) { false }
    runUntil(5_000) { server.requestLog.count { it == "GET /delivery/zone_by_warehouse" } >= 2 }
    assertTrue(runUntil { ShadowDialog.getLatestDialog()?.isShowing != true })
    runUntil(500) { false }
    return current as OrderMapActivity
}

internal fun AppHost.dialog(activity: FragmentActivity, name: String): DialogFragment? =
    (activity.supportFragmentManager.fragments + activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments })
        .filterIsInstance<DialogFragment>().firstOrNull { it.javaClass.simpleName == name && it.dialog?.isShowing == true }

/** Jobs 3, 29 and 36: where the shop delivers from, saved addresses and the store list. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w420dp-h4000dp")
class DeliveryJobsTest {

    @Before
    fun clean() = forgetDeliveryChoices()

    /** Job 3: with cities on, the start asks for the city; the one picked is kept with its single warehouse. */
    @Test
    fun job3_theStartAsksForTheCityAndKeepsThePickedOne() = AppHost().use { host ->
        host.project().addProperty("cities_enabled", 1)
        host.storedUser(null)
        assertTrue(host.startUntil { host.fragments().any { it is CitySearchFragment } && host.texts().contains("Shelbyville") })
        host.tap("Shelbyville")
        assertTrue("the main screen opens: ${host.server.requestLog}", host.runUntil { host.current is MainActivity })
        assertEquals("Shelbyville", DataManager.city?.name)
        assertEquals("Shelbyville store", DataManager.warehouse?.name)
        assertTrue(host.server.requestLog.toString(), "GET /warehouses/city/2" in host.server.requestLog)
    }

    /** Job 29: saved addresses list the user's addresses on the map; the one picked becomes the delivery address. */
    @Test
    fun job29_savedAddressesAreListedAndAPickedOneIsUsed() = AppHost().use { host ->
        host.storedUser(7)
        host.toMain().openScreen(TabBarType.addresses, "Addresses", null, "CABINET")
        assertTrue(host.runUntil { host.current is OrderMapActivity })
        assertTrue(host.server.requestLog.toString(), host.runUntil { host.server.requestLog.any { it.startsWith("GET /user_addresses") } })
        assertTrue(host.shows("10 Elm St"))
        host.tap("10 Elm St")
        assertEquals("10 Elm St", AppSettings.checkout?.selected?.address?.name)
        val porch = host.current.findViewById<InputLayoutView>(R.id.porch)
        assertEquals("its porch is filled in", "2", porch.editTextView.text.toString())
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
