/*
 * Exercises BaseActivity's stack operations on a running MainActivity. replaceFragment and
 * addFragment push back-stack entries, and addFragment with false adds a screen without one.
 * popBackStack and back presses pop, while clearFragmentStack and replaceMainFragment return to a
 * single root. Every call is followed by idle, because fragment transactions commit later on the
 * main looper and the back-stack count only changes once that work runs. The second test shows a
 * back-pressed listener being asked before the stack is popped.
 */
package com.pririvex.library.presentation

import android.os.Looper
import androidx.fragment.app.Fragment
import com.pririvex.library.AppHost
import com.pririvex.library.data.database.SharedPrefsHelper
import com.pririvex.library.presentation.view.fragments.AboutFragment
import com.pririvex.library.presentation.view.fragments.CartFragment
import com.pririvex.library.presentation.view.fragments.FavoritesFragment
import com.pririvex.library.presentation.view.fragments.MainFragment
import com.pririvex.library.presentation.view.fragments.NotificationsFragment
import com.pririvex.library.presentation.view.fragments.PromoCodeReferralFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** BaseActivity's fragment stack in R.id.container, as MainActivity (the app's main screen) uses it. */
@RunWith(RobolectricTestRunner::class)
class FragmentStackTest {

    /** A later run (the first-run asks are PermissionTest's), so AppHost.toMain starts the chain once. */
    private fun toMain(host: AppHost) = host.also { SharedPrefsHelper.put("Shared_Pref_First_Open", false) }.toMain()


    /**
     * Runs all work queued on the main looper, including pending fragment transactions.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun replaceStacksAddKeepsThePreviousPopReturnsAndTheRootClearsTheStack() = AppHost().use { host ->
        val main = toMain(host)
        val fm = main.supportFragmentManager
        fun top(): Fragment = host.fragments().last()
        // The first tab's screen is a root and has no back-stack entry.
        assertEquals("the first tab is a root screen", 0, fm.backStackEntryCount)
        assertTrue(top() is MainFragment)

        main.replaceFragment(AboutFragment.getInstance("About", true)); idle()
        main.replaceFragment(NotificationsFragment.getInstance("Notifications", true)); idle()
        // Two replaces give two entries, one for each screen pushed.
        assertEquals(2, fm.backStackEntryCount)
        assertTrue(top() is NotificationsFragment)
        assertFalse("replace takes the previous screen out", host.fragments().any { it is AboutFragment })

        main.popBackStack(); idle()
        assertEquals(1, fm.backStackEntryCount)
        assertTrue("back returns to the previous screen", top() is AboutFragment)

        main.addFragment(FavoritesFragment.getInstance("Favorites", true)); idle()
        assertEquals(2, fm.backStackEntryCount)
        assertTrue(top() is FavoritesFragment)
        assertTrue("add keeps the screen under it", host.fragments().any { it is AboutFragment })
        val overlay = NotificationsFragment.getInstance("Overlay", true)
        // With false the overlay is added but gets no entry, so the count stays at 2.
        main.addFragment(overlay, false); idle()
        assertEquals("added without the back stack", 2, fm.backStackEntryCount)
        assertTrue(overlay.isAdded)

        // Clearing drops every entry and brings back the MainFragment root.
        main.clearFragmentStack(); idle()
        assertEquals(0, fm.backStackEntryCount)
        assertTrue("the root screen is back", host.fragments().any { it is MainFragment })
        assertFalse(host.fragments().any { it is AboutFragment || it is FavoritesFragment })

        main.replaceFragment(AboutFragment.getInstance("About", true)); idle()
        // The Cart becomes the new root even though About had just been pushed, leaving no
        // entries.
        main.replaceMainFragment(CartFragment.getInstance("Cart")); idle()
        assertEquals("a new root clears the stack", 0, fm.backStackEntryCount)
        assertTrue(top() is CartFragment)
        assertFalse(main.isFinishing)

        // With no entries left, popBackStack finishes the activity instead.
        main.popBackStack(); idle()
        assertTrue("popping an empty stack closes the screen", main.isFinishing)
    }

    @Test
    fun aBackPressedListenerGetsTheBackPressFirst() = AppHost().use { host ->
        val main = toMain(host)
        val fm = main.supportFragmentManager
        var handled = false
        // The listener is bound to main's lifecycle and only flips handled when a result arrives
        // under the PromoCodeFragment key.
        fm.setFragmentResultListener("PromoCodeFragment", main) { _, _ -> handled = true }
        main.replaceFragment(AboutFragment.getInstance("About", true)); idle()
        // The referral promo screen sets itself as the listener: its back sends a result, then pops.
        main.replaceFragment(PromoCodeReferralFragment.getInstance()); idle()
        assertEquals(2, fm.backStackEntryCount)

        // The first back goes to the promo screen's listener, which sends the result and pops one
        // entry, leaving 1.
        @Suppress("DEPRECATION") main.onBackPressed(); idle()
        assertTrue("the listener handled the back press", handled)
        assertEquals(1, fm.backStackEntryCount)
        assertTrue(host.fragments().last() is AboutFragment)

        handled = false
        // The promo screen is now destroyed, so nothing sets handled; back pops About's entry down
        // to 0.
        @Suppress("DEPRECATION") main.onBackPressed(); idle()
        assertFalse("the destroyed screen no longer listens", handled)
        assertEquals("without a listener back pops the stack", 0, fm.backStackEntryCount)
        assertTrue(host.fragments().last() is MainFragment)
        assertFalse(main.isFinishing)

        // A back press on the root with an empty stack finishes the activity.
        @Suppress("DEPRECATION") main.onBackPressed(); idle()
        assertTrue("back on the root screen leaves the app", main.isFinishing)
    }
}
