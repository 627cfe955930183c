/*
 * Robolectric tests of values carried from one screen or component to the next: the start chain
 * into the promo slides, the address header, a courier order's saved address, the cart badge, the
 * catalogue tabs, the product variations and the profile. Each test builds its own AppHost inside
 * use {} and changes the seed, project or settings JSON before the app starts. The tests then
 * drive the screens by clicks and taps and wait with runUntil. Two tests build adapters directly
 * instead of using screens.
 */
package com.pririvex.library.jobs

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.pririvex.library.AppHost
import com.pririvex.library.R
import com.pririvex.library.data.database.DataManager
import com.pririvex.library.data.model.AddressUser
import com.pririvex.library.data.model.Delivery
import com.pririvex.library.data.model.Filter
import com.pririvex.library.data.model.TabBarType
import com.pririvex.library.data.model.TypeDelivery
import com.pririvex.library.data.model.Warehouse
import com.pririvex.library.data.model.ZoneResult
import com.pririvex.library.presentation.view.activities.ConfirmOrderActivity
import com.pririvex.library.presentation.view.adapters.BaseAdapter
import com.pririvex.library.presentation.view.adapters.PropertyHorizontalAdapter
import com.pririvex.library.presentation.view.adapters.PropertySubItemAdapter
import com.pririvex.library.presentation.view.fragments.checkout.CheckoutFragment
import com.pririvex.library.alerts
import com.pririvex.library.liveMain
import com.pririvex.library.presentation.view.activities.MainActivity
import com.pririvex.library.presentation.view.activities.SplashActivity
import com.pririvex.library.presentation.view.activities.StoriesActivity
import com.pririvex.library.presentation.view.fragments.ChangePasswordFragment
import com.pririvex.library.presentation.view.fragments.MenuFragment
import com.pririvex.library.presentation.view.fragments.ProductDetailFragment
import com.pririvex.library.presentation.view.fragments.ProfileFragment
import com.pririvex.library.presentation.view.fragments.SelectVariationFragment
import com.pririvex.library.presentation.view.viewmodels.ProductDetailViewModel
import com.pririvex.library.utils.ui.InputLayoutView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.google.android.material.tabs.TabLayout
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Values handed from one screen to the next: slides, the address header, the cart badge, tabs, variations, profile. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w420dp-h4000dp")
class JoinsJobsTest {

    /** Job 2: with promo slides on, the start shows them once, then goes on to the main screen. */
    @Test
    fun promoSlidesShowOnceAtTheStartThenTheChainGoesOn() = AppHost().use { host ->
        host.project().addProperty("promo_slide_enabled", 1)
        // A slide with is_onboarding 0 is added to the seed's onboarding list, so it is shown as a
        // promo slide.
        host.seed().getAsJsonArray("onboarding").add(JsonParser.parseString(
            """{"id": 3, "is_onboarding": 0, "name": "Weekend offers", "text": "Minus 20% on fruit", "file": {"uri": "static/slide.png", "type": "image"}, "button": 0}"""))
        // The guest start goes through SplashActivity, which opens the slides.
        host.storedUser(null)
        assertTrue("the start chain opens the slides", host.startUntil { host.current is StoriesActivity })
        assertTrue(host.shows("Weekend offers"))
        val stories = host.current
        stories.finish()
        // Closing the slides is simulated by finishing them and delivering RESULT_CANCELED to the
        // splash by hand, which lets the start chain go on.
        shadowOf(host.activities.first { it is SplashActivity }).receiveResult(stories.intent, Activity.RESULT_CANCELED, null)
        assertTrue("after the slides the main screen opens", host.runUntil { host.current is MainActivity })
        // Only one StoriesActivity was ever started during the whole run.
        assertEquals("shown once", 1, host.activities.count { it is StoriesActivity })
    }

    /** Job 3: the address header names the warehouse the start chose from the list it received. */
    @Test
    fun theAddressHeaderNamesTheChosenWarehouse() = AppHost().use { host ->
        host.storedUser(null)
        // The header is read once liveMain returns the running main screen.
        val main = host.liveMain()
        val name = main.findViewById<TextView>(R.id.selectAddressName).text.toString()
        // Either seeded warehouse may be chosen; the header must name one of them.
        assertTrue(name, name in listOf("Springfield store", "Shelbyville store"))
        // The name shown is the warehouse stored in DataManager, not just any seeded one.
        assertEquals(DataManager.warehouse?.name, name)
    }

    /** Job 18: a courier order sends the server's "default" delivery type, so its address is saved on the confirmation screen. */
    @Test
    fun aCourierOrdersAddressIsSavedOnTheConfirmationScreen() = AppHost().use { host ->
        forgetDeliveryChoices()
        // The address chosen on the map in an earlier run, in the Springfield zone.
        val springfield = Warehouse(1, 1, "Springfield store", "1 Main St, Springfield", 40.01f, -89.01f)
        // A delivery already chosen in an earlier run is placed in DataManager, with its address
        // inside the Springfield warehouse's zone. This lets the checkout skip the map.
        DataManager.lastDelivery = Delivery("Courier or pickup", "", TypeDelivery.default_, 1, 1, 2,
            address = AddressUser("7 Pine St", 40.0, -89.0, entrance = "1", floor = "2", apartment = "3", warehouse = springfield),
            zoneResult = ZoneResult(id = 1))
        // User 7 gets a cart of product 101 only, placed under that user's token.
        host.storedUser(7)
        host.cartOf("user-token-7", 101L to 4)
        host.toMain().openCart()
        assertTrue(host.shows("Oranges 1 kg"))
        host.click(R.id.checkout)
        assertTrue(host.runUntil { host.fragments().any { it is CheckoutFragment } })
        // The first click leaves the info step. The second leaves the delivery step, which already
        // has the stored address.
        host.click(R.id.actionBtn)
        host.click(R.id.actionBtn)
        assertTrue(host.texts().toString(), host.shows("Card on delivery"))
        host.tap("Card on delivery")
        // Placing the order here leads to the confirmation. While that screen opens, the address
        // is posted to the user's addresses.
        host.click(R.id.actionBtn)
        assertTrue(host.server.requestLog.toString(), host.runUntil { host.current is ConfirmOrderActivity })
        assertTrue(host.server.requestLog.toString(), host.sawRequest("POST /user_addresses"))
        // The user's addresses are read back from the server to check the saved one.
        val saved = host.callShop("GET", "user_addresses", "user-token-7")["data"].asJsonArray.map { it.asJsonObject["address"].asString }
        assertTrue(saved.toString(), "7 Pine St" in saved)
    }

    /**
     * Finds the tab bar child whose tabName reads Cart and returns its badge. first throws if no
     * tab has that name.
     */
    private fun cartBadge(main: MainActivity): TextView {
        val bar = main.findViewById<ViewGroup>(R.id.tabBar)
        val tab = (0 until bar.childCount).map { bar.getChildAt(it) }.first { it.findViewById<TextView>(R.id.tabName).text == "Cart" }
        return tab.findViewById(R.id.tabBadge)
    }

    /** Job 9: a product put in the cart on its card shows on the tab bar's cart badge. */
    @Test
    fun theCartBadgeFollowsAChangeOnTheProductCard() = AppHost().use { host ->
        host.storedUser(null)
        val main = host.liveMain()
        // The product card is opened directly by id, without going through the catalogue.
        main.openScreen(TabBarType.product, "Oranges 1 kg", "101", "TEST")
        assertTrue(host.runUntil { host.fragments().lastOrNull() is ProductDetailFragment && "Oranges 1 kg" in host.texts() })
        host.click(R.id.addToCartText)
        // The badge must both be visible and read 1 after one product is added on the card.
        assertTrue(host.server.requestLog.toString(), host.runUntil { cartBadge(main).visibility == View.VISIBLE && cartBadge(main).text == "1" })
    }

    /** Job 5: categories shown as tabs are titled as their pages; a category with subcategories has none. */
    @Test
    fun catalogueTabsShowTheProductsOfTheirOwnCategory() = AppHost().use { host ->
        host.project().addProperty("view_categories_level_1", 3)
        // The second tab bar item is pointed at a product category, so the catalogue shows
        // categories as tabs.
        host.settings().getAsJsonArray("tabBarItems")[1].asJsonObject.getAsJsonObject("refer").addProperty("type", "productcategory")
        host.storedUser(null)
        host.liveMain().openCatalog()
        // Waits until the menu has loaded both a category name and a product from the first page.
        assertTrue(host.texts().toString(), host.runUntil { host.fragments().any { it is MenuFragment } && "Drinks" in host.texts() && "Rye bread" in host.texts() })
        val tabs = host.fragments().first { it is MenuFragment }.requireView().findViewById<TabLayout>(R.id.tabs)
        // The first page shows Rye bread, so its tab is Bakery; Fruit has subcategories and no page.
        assertEquals(listOf("Bakery", "Drinks"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.name).text.toString() })
    }

    /** Job 8: a variation picked on the product card is the one shown. */
    @Test
    fun aVariationPickedOnTheCardIsShown() = AppHost().use { host ->
        fun variation(id: Long, value: Long, pack: String, price: Double) =
            """{"id": $id, "name": "Strawberries $pack", "price": $price, "count": 10, "view": 1, "allow_adding_to_cart": 1,
               "props": [{"id": $value, "label": "Pack", "value": "$pack", "category": {"id": 900, "name": "Pack"}}]}"""
        // Two variations of one property, Pack, are added to product 103. They differ in pack size
        // and price.
        host.seed().getAsJsonArray("products").map { it.asJsonObject }.first { it["id"].asLong == 103L }
            .add("variations", JsonParser.parseString("[${variation(1031, 9001, "250 g", 5.0)}, ${variation(1032, 9002, "500 g", 9.0)}]"))
        host.storedUser(null)
        val main = host.liveMain()
        main.openScreen(TabBarType.product, "Strawberries", "103", "TEST")
        // The card must show the Pack property before it is tapped.
        assertTrue(host.runUntil { host.fragments().lastOrNull() is ProductDetailFragment && "Pack" in host.texts() })
        host.tap("Pack")
        assertTrue(host.runUntil { host.fragments().lastOrNull() is SelectVariationFragment && "500 g" in host.texts() })
        // Picking 500 g and pressing done returns to the card.
        host.tap("500 g")
        host.click(R.id.done)
        // The card's title then names the picked variation; the wait is up to five seconds.
        assertTrue(host.texts().toString(), host.runUntil(5_000) { host.fragments().lastOrNull() is ProductDetailFragment && "Strawberries 500 g" in host.texts() })
    }

    /** Job 8: a row of the horizontal variations, bound again for another category as the list is redrawn, shows that category's values. */
    @Test
    fun aVariationRowBoundAgainShowsItsOwnCategorysValues() {
        // Builds a Filter whose label and category name are the same text, as the seed's props are
        // shaped.
        fun prop(id: Long, category: Long, name: String, value: String) = Gson().fromJson(
            """{"id": $id, "label": "$name", "value": "$value", "category": {"id": $category, "name": "$name"}}""", Filter::class.java)
        val colour = prop(9101, 901, "Colour", "Red")
        val pack = prop(9001, 900, "Pack", "250 g")
        // The view model knows both properties, which belong to different categories.
        val model = ProductDetailViewModel().apply { allVariations += listOf(colour, pack) }
        val rows = PropertyHorizontalAdapter(mutableListOf(colour, pack), object : BaseAdapter.BaseItemClicked<Filter> { override fun onBaseItemClicked(item: Filter, position: Int) {} }, model)
        // One holder is made and then bound twice, first for position 0 and then for position 1,
        // as happens when a recycled row is redrawn.
        val holder = rows.onCreateViewHolder(FrameLayout(RuntimeEnvironment.getApplication()), 0)
        rows.onBindViewHolder(holder, 0)
        rows.onBindViewHolder(holder, 1)
        // After the second bind the row names the second category, Pack.
        assertEquals("Pack", holder.name.text.toString())
        // The row's values hold Pack's value only, with nothing left over from Colour.
        assertEquals(listOf("250 g"), (holder.items.adapter as PropertySubItemAdapter).all.map { it.getNameValue() })
    }

    /** Job 23: after a save, change password and back, the profile shows the user's data again. */
    @Test
    fun theProfileShowsItsDataAgainAfterASaveAndChangePassword() = AppHost().use { host ->
        host.storedUser(7)
        // The profile is opened from the cabinet by the tab type this code uses for it.
        host.toMain().openScreen(TabBarType.birthday, "Profile", null, "CABINET")
        // Returns the name field's text, or null while the profile has not been built.
        val name = { host.current.findViewById<InputLayoutView>(R.id.name)?.editTextView?.text?.toString() }
        // Waits until the profile has loaded the user's name, Test, from the server.
        assertTrue(host.runUntil { host.fragments().any { it is ProfileFragment } && name() == "Test" })
        host.click(R.id.save)
        // requested checks that the save posted to the user endpoint.
        assertTrue(host.requested("POST /user"))
        // The saved reply is drawn before the user goes on.
        assertTrue(host.runUntil(5_000) { host.current.getString(R.string.data_saved) in alerts(host.current) })
        host.click(R.id.changePassword)
        assertTrue(host.runUntil { host.fragments().any { it is ChangePasswordFragment } })
        // Back from change password returns to the profile.
        @Suppress("DEPRECATION") host.current.onBackPressed()
        // The profile must show the name again after it comes back.
        assertTrue("the name is shown again: ${host.texts()}", host.runUntil(5_000) { host.fragments().any { it is ProfileFragment } && name() == "Test" })
    }
}
