/*
 * Checks MainActivity against the served shop configuration. The tab bar is built from
 * AppSettings.tabBarItems, openScreen maps a TabBarType either to a fragment or to another
 * activity, and the Cart tab's badge counts the lines of the server cart. tabs reads the bar's
 * children in order, tab picks one by its label, and badge reads the Cart tab's badge view. All
 * three look the views up again on every call. The chosen tab shows through alpha: it is fully
 * opaque, while the others are at half.
 */
package com.pririvex.library.presentation

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.pririvex.library.AppHost
import com.pririvex.library.data.database.SharedPrefsHelper
import com.pririvex.library.R
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.data.model.Product
import com.pririvex.library.data.model.TabBarType
import com.pririvex.library.presentation.view.activities.LoginActivity
import com.pririvex.library.presentation.view.activities.MainActivity
import com.pririvex.library.presentation.view.fragments.AboutFragment
import com.pririvex.library.presentation.view.fragments.CartFragment
import com.pririvex.library.presentation.view.fragments.ContactsFragment
import com.pririvex.library.presentation.view.fragments.FavoritesFragment
import com.pririvex.library.presentation.view.fragments.MainFragment
import com.pririvex.library.presentation.view.fragments.MenuFragment
import com.pririvex.library.presentation.view.fragments.MenuSectionFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** MainActivity: the served tab bar, the openScreen dispatcher and the cart badge. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /** A later run (the first-run asks are PermissionTest's), so AppHost.toMain starts the chain once. */
    private fun toMain(host: AppHost) = host.also { SharedPrefsHelper.put("Shared_Pref_First_Open", false) }.toMain()


    private fun tabs(main: MainActivity): List<View> =
        main.findViewById<ViewGroup>(R.id.tabBar).let { bar -> (0 until bar.childCount).map { bar.getChildAt(it) } }

    /**
     * first throws if no tab carries that label, which fails the test.
     */
    private fun tab(main: MainActivity, name: String): View =
        tabs(main).first { it.findViewById<TextView>(R.id.tabName).text == name }

    private fun badge(main: MainActivity): TextView = tab(main, "Cart").findViewById(R.id.tabBadge)

    @Test
    fun theTabBarShowsTheServedItemsAndATabOpensItsScreenAsTheRoot() = AppHost().use { host ->
        val main = toMain(host)
        // The order counts, because both the settings and the bar are compared as lists.
        val served = listOf("Home", "Catalog", "Cart", "Favorites", "Profile") // shop.json tabBarItems
        assertEquals(served, AppSettings.tabBarItems.map { it.name })
        assertEquals(served, tabs(main).map { it.findViewById<TextView>(R.id.tabName).text.toString() })
        assertTrue(tabs(main).all { it.isShown })
        assertTrue("the first tab opens", host.fragments().last() is MainFragment)

        tab(main, "Cart").performClick()
        assertTrue(host.runUntil(5_000) { host.fragments().lastOrNull() is CartFragment })
        // Worked example: Cart is the third of five tabs, so index 2 has alpha 1 and the rest have
        // 0.5.
        assertEquals("the chosen tab is marked", listOf(0.5f, 0.5f, 1f, 0.5f, 0.5f), tabs(main).map { it.alpha })

        // About is pushed onto the stack so that the Catalog tap afterwards has an entry to clear.
        main.replaceFragment(AboutFragment.getInstance("About", true))
        shadowOf(Looper.getMainLooper()).idle()
        tab(main, "Catalog").performClick()
        assertTrue(host.runUntil(5_000) { host.fragments().lastOrNull() is MenuFragment }) // the Catalog tab opens the category list (productcategory)
        // A tab tap clears what was pushed before it, so the count returns to 0.
        assertEquals("a tab is a root screen", 0, main.supportFragmentManager.backStackEntryCount)
        tab(main, "Favorites").performClick()
        assertTrue(host.runUntil(5_000) { host.fragments().lastOrNull() is FavoritesFragment })
    }

    @Test
    fun openScreenOpensTheScreenItsTypeNames() = AppHost().use { host ->
        val main = toMain(host)
        val fm = main.supportFragmentManager

        main.openScreen(TabBarType.faq, "FAQ", null, "TEST")
        assertTrue(host.runUntil(5_000) { host.fragments().lastOrNull() is AboutFragment })
        // The faq type pushes an AboutFragment, giving one entry.
        assertEquals("a screen goes on top of the stack", 1, fm.backStackEntryCount)

        main.openScreen(TabBarType.category, "Citrus", "11", "TEST")
        assertTrue(host.runUntil(5_000) { host.fragments().lastOrNull() is MenuSectionFragment })
        assertEquals(2, fm.backStackEntryCount)

        main.openScreen(TabBarType.cart, "Cart", null, "TEST")
        assertTrue("the cart type selects the cart tab", host.runUntil(5_000) { host.fragments().lastOrNull() is CartFragment })
        // The cart type selects the tab instead of pushing, so the stack drops from 2 to 0.
        assertEquals(0, fm.backStackEntryCount)
        assertEquals(1f, tab(main, "Cart").alpha)

        main.openScreen(TabBarType.contacts, "Contacts", null, "TEST")
        // Contacts is checked as the fragment held by the container itself.
        assertTrue("contacts opens", host.runUntil(5_000) { fm.findFragmentById(R.id.container) is ContactsFragment && host.texts().contains("Contacts") })

        main.openScreen(TabBarType.orders, "Orders", null, "TEST")
        // peekNextStartedActivity reads the queued intent without taking it off the queue.
        val started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()
        assertEquals("a guest asking for orders is sent to log in", LoginActivity::class.java.name, started?.component?.className)
        // The guest's orders request pushes nothing, so the one entry left by contacts remains.
        assertEquals(1, fm.backStackEntryCount)
    }

    @Test
    fun theCartBadgeFollowsTheServerCart() = AppHost().use { host ->
        val main = toMain(host)
        assertFalse("an empty cart has no badge", badge(main).isShown)

        main.manageProductInCart(Product(101, "Oranges 1 kg", cartCount = 2f), false)
        // The badge counts lines, not units, so two oranges still show 1.
        assertTrue("the badge counts the lines of the server's cart", host.runUntil(5_000) { badge(main).isShown && badge(main).text == "1" })
        main.manageProductInCart(Product(201, "Rye bread", cartCount = 1f), false)
        assertTrue(host.runUntil(5_000) { badge(main).text == "2" })
        // Each added product sends one POST /cart, two in all.
        assertEquals(2, host.server.requestLog.count { it == "POST /cart" })

        main.manageProductInCart(Product(101, "Oranges 1 kg", cartCount = 0f), false)
        // A cartCount of 0 takes product 101's line out, so the badge goes from 2 to 1.
        assertTrue("a removed product leaves the badge", host.runUntil(5_000) { badge(main).text == "1" })
        main.manageProductInCart(Product(201, "Rye bread", cartCount = 0f), false)
        // Once the last line is removed, the badge hides instead of showing 0.
        assertTrue(host.runUntil(5_000) { !badge(main).isShown })
    }
}
