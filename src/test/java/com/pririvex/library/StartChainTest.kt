package com.pririvex.library

import android.view.View
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.presentation.view.fragments.MainFragment
import com.pririvex.library.presentation.view.fragments.RequestFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Job 1: the start chain from SplashActivity to the main screen, against the stand-in shop server. */
@RunWith(RobolectricTestRunner::class)
class StartChainTest {

    @Test
    fun firstRunAsksOnceThenALaterRunGoesStraightToTheServedMainScreen() = AppHost().use { host ->
        var asked = false
        host.toMain { asked = asked || host.fragments().any { it is RequestFragment } }
        assertTrue("the first run asks for location and notifications", asked)
        // One step after another; the checkout info requests go out together between warehouses and statuses.
        val steps = listOf("GET /get_settings", "GET /user/check", "GET /warehouses", "GET /product/paystatus",
            "GET /category/list/0", "GET /places/groups")
        val log = host.server.requestLog
        assertEquals(steps, steps.filter { it in log }.sortedBy { log.indexOf(it) })
        listOf("GET /product/settingdelivery", "GET /delivery/pay_types").forEach {
            assertTrue(it, log.indexOf(it) in log.indexOf("GET /warehouses")..log.indexOf("GET /product/paystatus"))
        }
        val texts = host.texts()
        AppSettings.tabBarItems.forEach { assertTrue("tab ${it.name}", it.name in texts) }
        assertTrue(host.fragments().any { it is MainFragment })
        assertTrue("home blocks served by screens?place=home", "Citrus week" in texts)

        var askedAgain = false
        host.toMain { askedAgain = askedAgain || host.fragments().any { it is RequestFragment } }
        assertTrue("a later run does not ask again", !askedAgain)
    }

    @Test
    fun aFailedConfigRequestShowsTheErrorAndTheRepeatButton() = AppHost().use { host ->
        host.server.stop()
        host.launch()
        val repeat = host.current.findViewById<View>(R.id.repeat)
        assertTrue(host.runUntil(5_000) { repeat.visibility == View.VISIBLE })
        assertTrue("an error alert is shown", ShadowDialog.getLatestDialog()?.isShowing == true)
    }
}
