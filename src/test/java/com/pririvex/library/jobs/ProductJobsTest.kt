/*
 * Tests the product card, the cart count dialog and favourites, each against its own AppHost.
 * openProduct opens a card by id and waits for it. view looks ids up only in the topmost fragment,
 * so each step waits for the right fragment to be on top before reading or tapping.
 * typeCountOnTheJuiceCard changes the seed before the activity starts, then types a count on the
 * juice's card.
 */
package com.pririvex.library.jobs

import com.pririvex.library.liveMain
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.pririvex.library.AppHost
import com.pririvex.library.R
import com.pririvex.library.data.database.DataManager
import com.pririvex.library.data.database.DbHelper
import com.pririvex.library.data.model.TabBarType
import com.pririvex.library.presentation.view.activities.MainActivity
import com.pririvex.library.presentation.view.fragments.CartCountFragment
import com.pririvex.library.presentation.view.fragments.CartFragment
import com.pririvex.library.presentation.view.fragments.FavoritesFragment
import com.pririvex.library.presentation.view.fragments.ProductDetailFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Jobs 8 (product card), 9 (add to cart, change quantity) and 20 (favourites). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w420dp-h4000dp")
class ProductJobsTest {

    private val products = listOf("Oranges 1 kg", "Lemons 500 g", "Strawberries", "Rye bread", "Croissant", "Apple juice 1 l")

    private fun cartBadge(main: MainActivity): TextView {
        val bar = main.findViewById<ViewGroup>(R.id.tabBar)
        val tab = (0 until bar.childCount).map { bar.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tabName).text == "Cart" }
        return tab.findViewById(R.id.tabBadge)
    }

    /**
     * The card is opened through openScreen with the id as a string, not by tapping a list. The
     * wait needs both a ProductDetailFragment on top and the name on screen, so later view() calls
     * read this card and not the screen below it.
     */
    private fun openProduct(host: AppHost, main: MainActivity, id: Long, name: String) {
        main.openScreen(TabBarType.product, name, id.toString(), "TEST")
        assertTrue("the card of $name shows", host.runUntil(5_000) {
            host.fragments().lastOrNull() is ProductDetailFragment && name in host.texts()
        })
    }

    /**
     * Only the last fragment's view is searched, so the same id on a screen underneath is never
     * found. requireView throws when that fragment has no view yet.
     */
    private fun view(host: AppHost, id: Int): View = host.fragments().last().requireView().findViewById(id)

    @Test
    fun theProductCardShowsWhatTheServerHasForTheProduct() = AppHost().use { host ->
        val main = host.liveMain()
        openProduct(host, main, 101, "Oranges 1 kg")
        assertTrue("GET /products/101" in host.server.requestLog)
        assertEquals("Juicy oranges.", (view(host, R.id.desc) as TextView).text.toString().trim())
        // The expected strings fix the price format: 3.5 shows as "$3.5", not "$3.50", and a whole
        // 4 shows as "$4" with no decimals.
        assertEquals("$3.5", (view(host, R.id.price) as TextView).text.toString())
        assertEquals("$4", (view(host, R.id.oldPrice) as TextView).text.toString())
        assertTrue((view(host, R.id.vendorCode) as TextView).text.endsWith("OR-1"))
    }

    @Test
    fun aFavouriteMarkedOnTheCardIsListedInFavourites() = AppHost().use { host ->
        val main = host.liveMain()
        DbHelper.removeTable("favorites") // the local store outlives a test: start with none
        openProduct(host, main, 202, "Croissant")
        view(host, R.id.favorite).performClick()
        main.openScreen(TabBarType.favorite, "Favorites", null, "TEST")
        // The favourites list itself, apart from the recently watched products shown below it.
        fun listed(v: View): List<String> = if (!v.isShown) emptyList() else if (v is TextView) listOf(v.text.toString())
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { listed(g.getChildAt(it)) } }.orEmpty()
        assertTrue(host.texts().toString(), host.runUntil(5_000) { host.fragments().lastOrNull() is FavoritesFragment && "$1.2" in listed(view(host, R.id.products)) })
        val rows = view(host, R.id.products) as ViewGroup
        // childCount counts every row view of the list, shown or not, while listed reads only
        // shown views. A count other than 1 fails, and the message prints what is visible.
        assertEquals("only the croissant is listed: ${listed(rows)}", 1, rows.childCount)
        assertTrue(listed(rows).toString(), "Croissant" in listed(rows))
    }

    @Test
    fun aCountTypedAboveTheCartLimitShowsTheLimitOnTheCard() = AppHost().use { host ->
        typeCountOnTheJuiceCard(host, "cart_limit", 4, "6")
        // With cart_limit 4 and "6" typed, the cart kept in DataManager must settle on 4, compared
        // as the Float 4f. The next check then needs the card, back on top, to show 4.
        assertTrue("the cart keeps the limit", host.runUntil(5_000) { DataManager.cart?.products?.singleOrNull()?.cartCount == 4f })
        assertTrue("the card shows it: ${host.texts()}", host.runUntil(5_000) { host.fragments().lastOrNull() is ProductDetailFragment && (view(host, R.id.count) as TextView).text.startsWith("4") })
    }

    /**
     * With step 0.5 and "1.7" typed: 1.7 / 0.5 = 3.4, rounded down to 3 steps, which is 1.5. So
     * the card's count text must start with "1.5".
     */
    @Test
    fun aCountTypedBetweenStepsIsRoundedDownToAWholeStep() = AppHost().use { host ->
        typeCountOnTheJuiceCard(host, "step", 0.5, "1.7")
        assertTrue("the card shows three steps of 0.5: ${host.texts()}", host.runUntil(5_000) { host.fragments().lastOrNull() is ProductDetailFragment && (view(host, R.id.count) as TextView).text.startsWith("1.5") })
    }

    /** With the juice's [property] set to [value], user 7 adds it from its card and types [typed] as its count. */
    private fun typeCountOnTheJuiceCard(host: AppHost, property: String, value: Number, typed: String) {
        // The seed entry with id 301 is changed in place before liveMain, so the app sees the
        // property from its first load. first throws if no product has id 301.
        host.seed().getAsJsonArray("products").map { it.asJsonObject }.first { it["id"].asLong == 301L }.addProperty(property, value)
        host.storedUser(7)
        val main = host.liveMain()
        openProduct(host, main, 301, "Apple juice 1 l")
        view(host, R.id.addToCartText).performClick()
        assertTrue(host.runUntil(5_000) { view(host, R.id.count).isShown })
        view(host, R.id.count).performClick()
        assertTrue(host.runUntil(5_000) { host.fragments().lastOrNull() is CartCountFragment })
        host.type(R.id.cartCount, typed)
        // view() reads the top fragment, so done here is the CartCountFragment's button. The
        // callers then wait for ProductDetailFragment to be on top again before reading count.
        view(host, R.id.done).performClick()
    }
}
