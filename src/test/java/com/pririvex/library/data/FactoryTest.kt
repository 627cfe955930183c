/*
 * Checks the headers that the services from Factory put on a request. A local server records each
 * request's path and headers in a queue. headersOfOneRequest builds a service on the server's base
 * URL, makes one getContacts call and takes the first recorded request. setUp maps minimal
 * settings, logs out, clears the warehouse and city and sets the locale to "de", so each test adds
 * only the state it checks. tearDown undoes these changes and removes the config.url property.
 */
package com.pririvex.library.data

import com.google.gson.Gson
import com.pririvex.host.AndroidKeyStoreStandIn
import com.pririvex.library.data.api.Factory
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.data.database.DataManager
import com.pririvex.library.data.database.SharedPrefsHelper
import com.pririvex.library.data.model.City
import com.pririvex.library.data.model.Settings
import com.pririvex.library.data.model.User
import com.pririvex.library.data.model.Warehouse
import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** The headers every request carries (N2), as the shop's server receives them. */
@RunWith(RobolectricTestRunner::class)
class FactoryTest {
    /**
     * A blocking queue lets the test wait with poll for the server thread's record instead of
     * racing it.
     */
    private val seen = LinkedBlockingQueue<Pair<String, Headers>>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { ex ->
            seen += ex.requestURI.path to ex.requestHeaders
            val body = "{}".toByteArray()
            ex.sendResponseHeaders(200, body.size.toLong()); ex.responseBody.use { it.write(body) }
        }
        start()
    }
    private val base = "http://127.0.0.1:${server.address.port}/"

    @Before fun setUp() {
        AndroidKeyStoreStandIn.install()
        // Remapping settings here means a bandl mapped by an earlier test does not remain, so the
        // guest test sees the package name in Bundle.
        AppSettings.mapObject(Gson().fromJson("""{"ordering":1}""", Settings::class.java))
        DataManager.logout()
        DataManager.warehouse = null
        DataManager.city = null
        DataManager.setLocale("de")
    }

    @After fun tearDown() {
        DataManager.logout()
        DataManager.warehouse = null
        DataManager.city = null
        SharedPrefsHelper.deleteSavedData("Shared_Pref_Locale")
        System.clearProperty("config.url")
        server.stop(0)
    }

    private fun headersOfOneRequest(): Headers {
        runCatching { Factory.createFactory(base).getContacts().blockingFirst() }
        // poll waits up to 5 seconds. If no request arrives, the null fails through !!.
        return seen.poll(5, TimeUnit.SECONDS)!!.second
    }

    @Test fun guestSendsNoUserWarehouseOrCityHeaders() {
        val h = headersOfOneRequest()
        assertTrue(h.getFirst("System-Info"), h.getFirst("System-Info")!!.contains("bundle [com.pririvex.library] | version [2.4.13]"))
        assertEquals("de", h.getFirst("Language"))
        assertEquals("2", h.getFirst("VersionKit"))
        assertEquals("com.pririvex.library", h.getFirst("Bundle"))
        assertEquals("andrTel_com.pririvex.library", h.getFirst("Type-Device"))
        // A guest has no user, warehouse or city, so none of these four headers is sent at all,
        // not even as an empty value.
        for (absent in listOf("Warehouse", "City", "Usertoken", "Authorization")) assertNull(absent, h.getFirst(absent))
    }

    @Test fun userWarehouseCityAndSettingsBundleAreSent() {
        AppSettings.mapObject(Gson().fromJson("""{"ordering":1,"bandl":"com.shop.custom"}""", Settings::class.java))
        DataManager.user = User(id = 3, token = "tok-3", accessToken = "acc-3")
        DataManager.warehouse = Warehouse(id = 7, name = "North")
        DataManager.city = City("12", "Lyon", "", null, 1)
        val h = headersOfOneRequest()
        assertEquals("tok-3", h.getFirst("Usertoken"))
        // Authorization is "Bearer " followed by accessToken, while Usertoken carries token
        // unchanged.
        assertEquals("Bearer acc-3", h.getFirst("Authorization"))
        assertEquals("7", h.getFirst("Warehouse"))
        assertEquals("12", h.getFirst("City"))
        // The bandl setting replaces the package name in both Bundle and System-Info.
        assertEquals("com.shop.custom", h.getFirst("Bundle"))
        assertTrue(h.getFirst("System-Info")!!.contains("bundle [com.shop.custom]"))
    }

    @Test fun userWithOnlyTokenSendsNoAuthorization() {
        DataManager.user = User(id = 4, token = "tok-4")
        val h = headersOfOneRequest()
        assertEquals("tok-4", h.getFirst("Usertoken"))
        assertNull(h.getFirst("Authorization"))
    }

    @Test fun configFactoryUsesConfigUrlProperty() {
        System.setProperty("config.url", base + "cfg/")
        runCatching { Factory.createConfigFactory().getNewConfig().blockingFirst() }
        // Only the path is checked: the config service puts get_settings after the base taken from
        // the config.url property.
        assertEquals("/cfg/get_settings", seen.poll(5, TimeUnit.SECONDS)!!.first)
    }
}
