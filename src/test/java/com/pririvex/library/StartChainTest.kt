/*
 * Drives the app's start chain in a Robolectric host and checks both the requests it makes and the
 * screens it shows. The first test wipes stored state, runs to the main screen twice and compares
 * the request log with the expected order. The second stops the server before launch, so the
 * config request fails. Each test owns its AppHost through use, so the host is closed even when an
 * assertion fails.
 */
package com.pririvex.library

import android.content.SharedPreferences
import android.view.View
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.data.database.DataManager
import com.pririvex.library.data.database.SharedPrefsHelper
import com.pririvex.library.presentation.view.fragments.MainFragment
import com.pririvex.library.presentation.view.fragments.RequestFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 1: the start chain from SplashActivity to the main screen, against the stand-in shop server. */
@RunWith(RobolectricTestRunner::class)
class StartChainTest {

    @Test
    fun firstRunAsksOnceThenALaterRunGoesStraightToTheServedMainScreen() = AppHost().use { host ->
        freshInstall()
        var asked = false
        // The callback runs at each step toward the main screen, and asked stays true once any
        // step has shown a RequestFragment, so a prompt that appears only briefly still counts.
        host.toMain { asked = asked || host.fragments().any { it is RequestFragment } }
        assertTrue("the first run asks for location and notifications", asked)
        // One step after another, from the config to the branch groups.
        val steps = listOf("GET /get_settings", "GET /user/check", "GET /warehouses", "GET /category/list/0", "GET /places/groups")
        val log = host.server.requestLog
        // Keeps only the steps found in the log and sorts them by first position. Equality with
        // steps then holds only if all five were requested, in that order; a missing "GET
        // /warehouses", for example, shortens the list and fails.
        assertEquals(steps, steps.filter { it in log }.sortedBy { log.indexOf(it) })
        assertTrue("checkout info is loaded", "GET /delivery/pay_types" in log)
        assertTrue("home blocks served by screens?place=home", host.runUntil { "Citrus week" in host.texts() })
        val texts = host.texts()
        AppSettings.tabBarItems.forEach { assertTrue("tab ${it.name}", it.name in texts) }
        assertTrue(host.fragments().any { it is MainFragment })

        var askedAgain = false
        host.toMain { askedAgain = askedAgain || host.fragments().any { it is RequestFragment } }
        assertTrue("a later run does not ask again", !askedAgain)
    }

    /** The stored state of a new install: the preferences and DataManager are objects that outlive a test. */
    private fun freshInstall() {
        // The preferences sit in a static field, hence get(null). The commit writes synchronously,
        // so the cleared state is in place before the host launches.
        val prefs = SharedPrefsHelper::class.java.getDeclaredField("mSharedPreferences").apply { isAccessible = true }
        (prefs.get(null) as SharedPreferences).edit().clear().commit()
        DataManager.user = null
        DataManager.cart = null
    }

    @Test
    fun aFailedConfigRequestShowsTheErrorAndTheRepeatButton() = AppHost().use { host ->
        host.server.stop()
        host.launch()
        val repeat = host.current.findViewById<View>(R.id.repeat)
        val error = host.current.getString(R.string.default_error)
        // The 5_000 bounds the wait, and the repeat button must be visible while the error text is
        // shown, both at the same moment.
        assertTrue(host.runUntil(5_000) { repeat.visibility == View.VISIBLE && error in host.texts() })
    }
}
