/*
 * Robolectric tests for three catalogue screens: the user's purchased items, the Catalog tab, and
 * search suggestions. Each test creates an AppHost inside `use`, sets up the server or the project
 * settings, and opens a screen through `liveMain()`. It then polls with `runUntil` until the
 * expected fragment is up. Only after that does it check the server's request log and the texts on
 * screen. The helper `catalogOfType` shares one route between two tests: a value written to
 * `view_categories_level_1` decides which server call the tab makes and which names it lists.
 */
package com.pririvex.library.jobs

import android.view.View
import com.pririvex.library.AppHost
import com.pririvex.library.R
import com.pririvex.library.data.model.TabBarType
import com.pririvex.library.liveMain
import com.pririvex.library.presentation.view.fragments.MenuFragment
import com.pririvex.library.presentation.view.fragments.MenuSectionFragment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Jobs 5 and 6 against the stand-in: the catalogue by cursor, purchased items and search suggestions. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w420dp-h4000dp")
class CatalogueCursorJobsTest {

    @Test
    fun purchasedItemsListTheProductsOfTheUsersOrders() = AppHost().use { host ->
        host.storedUser(7)
        // The screen is opened directly with no id and the source "CABINET", so no navigation
        // through the profile is needed.
        host.liveMain().openScreen(TabBarType.purchased_product, "Purchased items", null, "CABINET")
        assertTrue(host.runUntil { host.fragments().any { it is MenuSectionFragment } })
        assertTrue(host.requested("GET /order/purchased_goods"))
        for (name in listOf("Oranges 1 kg", "Rye bread", "Apple juice 1 l")) assertTrue(host.shows(name))
        // A product that exists in the catalogue but is not in user 7's orders shows the list is
        // filtered and not the whole catalogue.
        assertFalse("never ordered", "Lemons 500 g" in host.texts())
    }

    /** The Catalog tab with the top level shown as category type [type]: it asks [request] and shows [names]. */
    private fun catalogOfType(type: Int, request: String, names: List<String>) = AppHost().use { host ->
        host.project().addProperty("view_categories_level_1", type)
        // The top-level category type comes from the project property written just above, so the
        // property must be set before the screen opens.
        host.liveMain().openScreen(TabBarType.productcategory, "Catalog", null, "TAB_BAR")
        assertTrue(host.runUntil { host.fragments().any { it is MenuFragment } })
        assertTrue(host.requested(request))
        for (name in names) assertTrue(host.shows(name))
    }

    @Test
    fun theCatalogTabPagesTheCategoriesByCursor() = catalogOfType(10, "GET /category/get_by_cursor", listOf("Fruit", "Citrus", "Berries", "Bakery", "Drinks"))

    @Test
    fun theEndlessCatalogueListsEachCategoryWithItsProducts() =
        catalogOfType(7, "GET /products/list_by_cursor", listOf("Bakery", "Croissant", "Drinks", "Apple juice 1 l"))

    @Test
    fun onATestSetPlanSearchSuggestsTheMostOrderedProducts() = AppHost().use { host ->
        host.server.setPricingPlan(2)
        host.settings().addProperty("bandl", "com.stubshop.app")
        val main = host.liveMain()
        assertTrue("the home blocks show", host.runUntil { main.findViewById<View>(R.id.searchBtn)?.isShown == true })
        // This walks up from `searchBtn` to the first ancestor that has a click listener, because
        // the button view may not hold the listener itself. The `v!!` fails the test if no
        // ancestor has one.
        main.findViewById<View>(R.id.searchBtn).let { var v: View? = it; while (v != null && !v.hasOnClickListeners()) v = v.parent as? View; v!! }.performClick()
        assertTrue(host.runUntil(5_000) { host.fragments().lastOrNull() is MenuSectionFragment })
        // The suggestions come from the popular-products call, not from a search typed by the
        // user.
        assertTrue(host.requested("GET /products/popular"))
        assertTrue(host.shows("Apple juice 1 l"))
        assertTrue(host.shows("Oranges 1 kg"))
    }
}
