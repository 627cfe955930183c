/*
 * Robolectric tests for catalogue browsing, covering three actions: opening a category, searching
 * from the home block, and scanning a barcode. Each test drives MainActivity from an AppHost and
 * polls the shown fragments and texts. `shownProducts` narrows the screen text to the known
 * product names. This lets a test assert the exact product list instead of only the presence of
 * one name.
 */
package com.pririvex.library.jobs

import com.pririvex.library.liveMain
import com.pririvex.library.alerts
import com.pririvex.library.clickable
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.pririvex.library.AppHost
import com.pririvex.library.presentation.view.activities.MainActivity
import com.pririvex.library.R
import com.pririvex.library.data.model.TabBarType
import com.pririvex.library.presentation.view.fragments.MenuFragment
import com.pririvex.library.presentation.view.fragments.MenuSectionFragment
import com.pririvex.library.presentation.view.fragments.ProductDetailFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Jobs 5 (categories), 6 (product list, search, filter) and 7 (scan a barcode to the product). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w420dp-h4000dp")
class CatalogueJobsTest {

    /**
     * These are product names the test server serves. Any text outside this list (category titles,
     * buttons) is ignored by `shownProducts`.
     */
    private val products = listOf("Oranges 1 kg", "Lemons 500 g", "Strawberries", "Rye bread", "Croissant", "Apple juice 1 l")

    /**
     * `distinct` drops names shown by more than one view and keeps the order in which they were
     * first seen. For example, texts ["Citrus", "Strawberries", "Strawberries"] give
     * ["Strawberries"].
     */
    private fun shownProducts(host: AppHost) = host.texts().filter { it in products }.distinct()

    @Test
    fun aCategoryShowsItsSubcategoriesAndATapListsTheirProducts() = AppHost().use { host ->
        val main = host.liveMain()
        // This opens category id "1" ("Fruit") directly, with the source "TEST", instead of
        // tapping through the Catalog tab.
        main.openScreen(TabBarType.productcategory, "Fruit", "1", "TEST")
        // The message carries every text on screen, so a failure shows what was listed instead.
        assertTrue(host.texts().toString(), host.runUntil(5_000) {
            host.fragments().lastOrNull() is MenuFragment && host.texts().containsAll(listOf("Citrus", "Berries"))
        })
        // This is checked without waiting, because the wait above only succeeds once the
        // subcategories have already been listed.
        assertTrue("GET /category/list/1" in host.server.requestLog)
        // "Bakery" is a top-level category of another branch and must not be listed among Fruit's
        // children.
        assertFalse("another branch's category is not listed", "Bakery" in host.texts())

        // `clickable` finds the tappable view for the text. The `!!` fails the test if the row is
        // not tappable.
        clickable(main.window.decorView, "Berries")!!.performClick()
        assertTrue(host.texts().toString(), host.runUntil(5_000) {
            host.fragments().lastOrNull() is MenuSectionFragment && "Strawberries" in host.texts()
        })
        // Only the products of Berries are listed, not those of Citrus.
        assertEquals(listOf("Strawberries"), shownProducts(host))
    }

    @Test
    fun searchFromTheHomeBlockListsTheMatchingProducts() = AppHost().use { host ->
        val main = host.liveMain()
        assertTrue("the home blocks show", host.runUntil { main.findViewById<View>(R.id.searchBtn)?.isShown == true })
        // The click goes to the nearest ancestor with a listener, as in the search tests of the
        // cursor catalogue.
        main.findViewById<View>(R.id.searchBtn).let { var v: View? = it; while (v != null && !v.hasOnClickListeners()) v = v.parent as? View; v!! }.performClick()
        assertTrue(host.runUntil(5_000) { host.fragments().lastOrNull() is MenuSectionFragment })
        // The search field is looked up in the top fragment's view, which the wait above has shown
        // is the MenuSectionFragment.
        val field = host.fragments().last().requireView().findViewById<EditText>(R.id.search)
        // Only the text is set and no submit action is sent, so the list must follow the change of
        // text.
        field.setText("bread")
        assertTrue(host.texts().toString(), host.runUntil(5_000) { "Rye bread" in host.texts() })
        // "Croissant" shares the bakery but does not match "bread", so the list must hold exactly
        // one product.
        assertEquals(listOf("Rye bread"), shownProducts(host))
    }

    @Test
    fun aScannedBarcodeOpensItsProductAndAnUnknownOneSaysSo() = AppHost().use { host ->
        val main = host.liveMain()
        // The scan result is passed straight to MainActivity, so no camera is involved.
        main.onBarcodeScanned("4600000000201")
        assertTrue(host.runUntil(5_000) { host.fragments().lastOrNull() is ProductDetailFragment && "Rye bread" in host.texts() })

        main.onBarcodeScanned("0000000000000")
        // For a code with no product, the app shows the `no_search` string in an alert instead of
        // opening a product.
        assertTrue(alerts(main).toString(), host.runUntil(5_000) { main.getString(R.string.no_search) in alerts(main) })
    }
}
