/*
 * Checks, on a phone-sized screen, that controls near the bottom of a screen can still be reached
 * and tapped. wholeOnScreen compares a view's visible global rectangle with its full height.
 * scrolledDownTo climbs to the nearest NestedScrollView and keeps scrolling it to the end until
 * that check passes. Each test seeds the host (stored user, cart lines, project settings) before
 * the main screen starts, because the screens read that state as they load. The Before step clears
 * stored delivery choices so that one test's picks never reach the next.
 */
package com.pririvex.library.jobs

import android.graphics.Rect
import android.view.View
import androidx.core.widget.NestedScrollView
import com.pririvex.library.AppHost
import com.pririvex.library.R
import com.pririvex.library.data.model.TabBarType
import com.pririvex.library.presentation.view.fragments.CabinetFragment
import com.pririvex.library.presentation.view.fragments.CartFragment
import com.pririvex.library.presentation.view.fragments.SettingsFragment
import com.pririvex.library.presentation.view.fragments.checkout.CheckoutFragment
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** [v] shows whole inside the screen that holds it (above the tab bar, which lies outside it). */
private fun wholeOnScreen(v: View): Boolean {
    // A view cut off by a parent or by the screen edge gets a shorter visible rectangle, so equal
    // heights mean no part is hidden; a zero height counts as not shown.
    val shown = Rect()
    return v.isShown && v.height > 0 && v.getGlobalVisibleRect(shown) && shown.height() == v.height
}

/** [v] shows whole once its scroll view is scrolled to the end, as a person scrolls down to it. */
internal fun AppHost.scrolledDownTo(v: View): Boolean {
    // The view must sit inside a NestedScrollView somewhere up its parent chain, because the loop
    // only stops at one.
    var parent = v.parent as View
    while (parent !is NestedScrollView) parent = parent.parent as View
    val scroll = parent
    // fullScroll is repeated on each poll, so content laid out after the first scroll is still
    // reached before the check gives up.
    return runUntil(2_000) { scroll.fullScroll(View.FOCUS_DOWN); wholeOnScreen(v) }
}

/** On a phone's screen (360x740dp): the cart reaches Checkout, the cabinet its Settings, and the map keeps its room. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp")
class PhoneScreenJobsTest {

    @Before
    fun clean() = forgetDeliveryChoices()

    @Test
    fun job10_aCartOfThreeLinesKeepsItsCheckoutOnTheScreen() = AppHost().use { host ->
        host.storedUser(7)
        // User 7's server cart gets three lines: product 101 with quantity 2, and 201 and 301 with
        // quantity 1 each.
        host.cartOf("user-token-7", 101L to 2, 201L to 1, 301L to 1)
        host.toMain().openCart()
        assertTrue(host.runUntil { host.fragments().lastOrNull() is CartFragment && "Apple juice 1 l" in host.texts() })
        val checkout = host.fragments().last().requireView().findViewById<View>(R.id.checkout)
        assertTrue("Checkout shows whole", host.runUntil(2_000) { wholeOnScreen(checkout) })
        checkout.performClick()
        assertTrue(host.runUntil { host.fragments().any { it is CheckoutFragment } })
    }

    @Test
    fun job38_theCabinetScrollsToItsSettings() = AppHost().use { host ->
        host.storedUser(7)
        host.toMain().openScreen(TabBarType.cabinet, "Profile", null, "TAB_BAR")
        assertTrue(host.runUntil { host.fragments().any { it is CabinetFragment } && host.texts().contains("Companies") })
        val settings = host.current.findViewById<View>(R.id.settings)
        assertTrue("Settings shows whole", host.scrolledDownTo(settings))
        settings.performClick()
        assertTrue(host.runUntil { host.fragments().any { it is SettingsFragment } })
    }

    @Test
    fun job3_theFirstRunsMapKeepsAFifthOfTheScreen() = AppHost().use { host ->
        host.project().addProperty("warehouse_selection_type", "map")
        host.storedUser(null)
        val map = host.firstRunMap()
        val screen = map.window.decorView.height
        // Worked example: in a 740dp window the map container needs at least 148dp. Multiplying
        // its height by 5 avoids the loss that integer division would cause.
        assertTrue("the map's height of $screen: ${host.texts()}", map.findViewById<View>(R.id.mapContainer).height * 5 >= screen)
    }
}
