/*
 * Checks that failed requests reach the user as alerts. In the first test the stub server is
 * stopped on the first-run screen, both steps are skipped, and the test waits for the repeat
 * button and the no_internet alert. A new server is then started on the same port, and repeat must
 * run the start through to MainActivity. The second test opens an unknown product id and then a
 * known one on the main screen. It expects the server's error text, and expects no further alert
 * once the known product is drawn.
 */
package com.pririvex.library.presentation

import com.pririvex.library.alerts
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.pririvex.library.AppHost
import com.pririvex.library.R
import com.pririvex.library.data.database.SharedPrefsHelper
import com.pririvex.library.data.model.TabBarType
import com.pririvex.library.presentation.view.activities.MainActivity
import com.pririvex.library.presentation.view.fragments.ProductDetailFragment
import com.pririvex.library.presentation.view.fragments.RequestFragment
import com.pririvex.stubserver.ShopStubServer
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A failed request reaches the view's showError, and the user sees the alert (and, on the splash, the repeat button). */
@RunWith(RobolectricTestRunner::class)
class PresenterErrorTest {

    /** A later run (the first-run asks are PermissionTest's), so AppHost.toMain starts the chain once. */
    private fun toMain(host: AppHost) = host.also { SharedPrefsHelper.put("Shared_Pref_First_Open", false) }.toMain()

    @Test
    fun aLostConnectionDuringTheStartShowsTheAlertAndRepeatStartsAgain() = AppHost().use { host ->
        SharedPrefsHelper.put("Shared_Pref_First_Open", true) // DataManager is static: make this the first run
        host.launch()
        check(host.runUntil { host.fragments().any { it is RequestFragment } })
        // Kept before stopping, so the second server can listen where the app already connects.
        val port = host.server.port
        host.server.stop()
        // The first skip passes the location step and the second the push step.
        host.click(R.id.skip)
        host.click(R.id.skip) // settingsStored -> UserPresenter.userCheck, which cannot connect
        val splash = host.current
        val repeat = splash.findViewById<View>(R.id.repeat)
        // This wait gets a larger bound than the default, because the failure comes from a refused
        // connection.
        assertTrue("the repeat button and the alert show", host.runUntil(5_000) {
            repeat.visibility == View.VISIBLE && splash.getString(R.string.no_internet) in alerts(splash)
        })

        val back = ShopStubServer(port).start() // the connection comes back
        // The second server is not host.server, so it is stopped here even when an assertion
        // fails.
        try {
            repeat.performClick()
            assertTrue("repeat runs the start again up to the main screen", host.runUntil { host.current is MainActivity })
            // This log belongs to the new server only, so both requests came after repeat was
            // pressed.
            assertTrue(back.requestLog.containsAll(listOf("GET /get_settings", "GET /user/check")))
        } finally {
            back.stop()
        }
    }

    @Test
    fun aProductTheServerDoesNotKnowShowsItsMessageAndAKnownOneIsShown() = AppHost().use { host ->
        val main = toMain(host)
        main.openScreen(TabBarType.product, "Missing", "999", "TEST")
        assertTrue("the server's message is shown", host.runUntil(5_000) { "Product 999 not found" in alerts(main) })
        // After the error the detail fragment stays in the container.
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.container) is ProductDetailFragment)
        assertTrue("GET /products/999" in host.server.requestLog)

        main.openScreen(TabBarType.product, "Oranges", "101", "TEST")
        assertTrue("the served product is drawn", host.runUntil(5_000) { "Oranges 1 kg" in host.texts() })
        // The earlier message may stay in the alert list; any other alert text fails the test.
        assertTrue("no new error", alerts(main).all { it == "Product 999 not found" })
    }
}
