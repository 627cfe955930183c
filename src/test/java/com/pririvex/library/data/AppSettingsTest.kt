/*
 * Checks how AppSettings turns a Settings object into process-wide flags and service base URLs. A
 * local HttpServer answers every path with "{}" and records each request path, so a test can see
 * which base URL each rebuilt API service uses. The apply helper loads the settings block from the
 * /shop.json resource, edits a copy, deserialises it with Gson and passes it to mapObject.
 * noSettings resets the private settings field before and after each test, because AppSettings is
 * an object shared by every test in the process.
 */
package com.pririvex.library.data

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.data.model.Settings
import com.pririvex.library.data.model.TabBarType
import com.pririvex.library.presentation.application.SalesApp
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress
import java.util.Collections

/** The settings the server sends, applied by AppSettings.mapObject as SimplePresenter.getConfig does. */
@RunWith(RobolectricTestRunner::class)
class AppSettingsTest {
    /**
     * Synchronized because the server handler records paths on its own thread while the test
     * thread reads the list.
     */
    private val paths = Collections.synchronizedList(mutableListOf<String>())
    /**
     * Port 0 lets the system choose a free port, and base reads that port back after start.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { ex ->
            paths += ex.requestURI.path
            val body = "{}".toByteArray()
            ex.sendResponseHeaders(200, body.size.toLong()); ex.responseBody.use { it.write(body) }
        }
        start()
    }
    private val base = "http://127.0.0.1:${server.address.port}/"

    @Before @After fun noSettings() {
        // AppSettings is process-wide; start each test from "settings not loaded yet"
        AppSettings::class.java.getDeclaredField("settings").apply { isAccessible = true }.set(AppSettings, null)
    }

    @After fun stop() = server.stop(0)

    /** What SimplePresenter.getConfig does with the get_settings answer. */
    private fun apply(changes: JsonObject.() -> Unit): Settings {
        val seed = javaClass.getResourceAsStream("/shop.json")!!.reader().use { JsonParser.parseReader(it) }
        // deepCopy leaves the parsed seed unchanged. The changes lambda then runs on the copy,
        // with the copy as its receiver.
        val json = seed.asJsonObject.getAsJsonObject("settings").deepCopy().apply(changes)
        return Gson().fromJson(json, Settings::class.java).also { AppSettings.mapObject(it) }
    }

    @Test fun defaultsBeforeSettingsLoad() {
        assertTrue(AppSettings.tabBarItems.isEmpty())
        assertEquals("https://google.com", AppSettings.baseUrl)
        assertEquals("https://google.com", AppSettings.baseUrlNew)
        assertEquals(0, AppSettings.pricingPlan)
        assertFalse("orders allowed until settings say ordering=0", AppSettings.noOrders)
        assertFalse(AppSettings.isWarehouses)
        assertFalse(AppSettings.authorizationRequired)
        assertFalse(AppSettings.hasFilter)
        assertEquals(1, AppSettings.categoryType)
        assertEquals("USD", AppSettings.currencyCode)
        assertEquals("RU", AppSettings.countryCode)
    }

    @Test fun mapObjectAppliesServerSettings() {
        apply {
            addProperty("link", base + "shop/"); addProperty("api_uri", base + "api/")
            addProperty("pricing_plan", 2); addProperty("ordering", 0); addProperty("addfilter", 2)
            addProperty("authorizationwhere", 1); addProperty("COUNTRY_CODE", "DE")
            getAsJsonObject("project").addProperty("warehouse_selection_type", "map")
        }
        assertEquals(listOf("Home", "Catalog", "Cart", "Favorites", "Profile"), AppSettings.tabBarItems.map { it.name })
        assertEquals(TabBarType.cart, AppSettings.tabBarItems[2].type)
        assertEquals(2, AppSettings.pricingPlan)
        assertTrue("ordering 0 blocks orders", AppSettings.noOrders)
        // With addfilter set to 2 in this test, hasFilter remains false.
        assertFalse("only 1 switches a flag on", AppSettings.hasFilter)
        assertTrue(AppSettings.authorizationRequired)
        assertEquals("DE", AppSettings.countryCode)
        assertTrue(AppSettings.isWarehouses)
        assertTrue(AppSettings.isWarehousesFromMap)
        assertFalse(AppSettings.isWarehousesFromList)

        // both services are rebuilt: apiService on "link", apiServiceNew on "api_uri"
        runCatching { SalesApp.app.apiService.getContacts().blockingFirst() }
        // The results are discarded because "{}" need not parse as contacts. Only the order of the
        // recorded paths is checked: "/shop/contacts" comes from link and "/api/contacts" from
        // api_uri.
        runCatching { SalesApp.app.apiServiceNew.getContacts().blockingFirst() }
        assertEquals(listOf("/shop/contacts", "/api/contacts"), paths.toList())
    }

    @Test fun warehousesOffOverridesSelectionTypeAndOrderingOneAllowsOrders() {
        apply {
            addProperty("ordering", 1)
            // warehouses_enabled 0 is sent together with the selection type "list". The assertions
            // below show that the switch wins, so neither isWarehouses nor isWarehousesFromList
            // turns on.
            getAsJsonObject("project").addProperty("warehouses_enabled", 0)
            getAsJsonObject("project").addProperty("warehouse_selection_type", "list")
        }
        assertFalse(AppSettings.noOrders)
        assertFalse(AppSettings.isWarehouses)
        assertFalse(AppSettings.isWarehousesFromList)
    }
}
