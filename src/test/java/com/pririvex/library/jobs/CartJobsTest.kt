/*
 * Exercises the cart, promo-code and coupon screens for the seed's user 7, checking shown sums
 * against what the server's cart holds. Helpers either fill the cart by tapping product cards or
 * seed it on the server with cartOf, then open the cart tab. They treat a new DataManager.cart
 * object, compared by identity, as the sign that the server's cart answer has arrived. The class
 * runs on a very tall screen so whole lists are laid out at once; one test overrides it with a
 * phone size to check scrolling. clean runs before each test.
 */
package com.pririvex.library.jobs

import com.pririvex.library.liveMain
import com.pririvex.library.alerts
import com.pririvex.library.clickable
import com.pririvex.library.clickOnTop
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.pririvex.library.AppHost
import com.pririvex.library.R
import com.pririvex.library.data.database.DataManager
import com.pririvex.library.data.model.Product
import com.pririvex.library.data.model.TabBarType
import com.pririvex.library.data.model.User
import com.pririvex.library.presentation.view.activities.MainActivity
import com.pririvex.library.presentation.view.fragments.CartFragment
import com.pririvex.library.presentation.view.fragments.MenuSectionFragment
import com.pririvex.library.presentation.view.fragments.PromoCodeDetailFragment
import com.pririvex.library.presentation.view.fragments.PromoCodeFragment
import com.pririvex.library.presentation.view.fragments.PromoCodesFragment
import com.pririvex.library.presentation.view.fragments.ProductDetailFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu

/** Jobs 10 (cart sums, clear), 11 (promo code), 12 (my coupons) and 13 (merge carts after login). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w420dp-h4000dp")
class CartJobsTest {

    /**
     * forgetDeliveryChoices runs before every test of the class.
     */
    @Before
    fun clean() = forgetDeliveryChoices()

    /**
     * Depth-first, returning the view itself if it is an EditText, else the first EditText found
     * among its descendants in child order.
     */
    private fun editText(v: View): EditText? =
        if (v is EditText) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { editText(g.getChildAt(it)) } }

    /** The seed's registered user 7, as a stored login that the start's user/check recognises. */
    private fun storedUser7() {
        // Built directly rather than from the seed, carrying the tokens the server knows for user
        // 7 and registered = 1.
        DataManager.user = User(id = 7, token = "user-token-7", accessToken = "access-token-7", refreshToken = "refresh-token-7", registered = 1)
    }

    /** Two oranges (2 x 3.50, old price 4.00) and one rye bread (1.80) put in the server cart from their cards, then the cart tab. */
    private fun cartWithTwoLines(host: AppHost, main: MainActivity): CartFragment {
        // Always looks up ids in the top fragment, which changes as screens open.
        fun view(id: Int): View = host.fragments().last().requireView().findViewById(id)
        main.openScreen(TabBarType.product, "Oranges 1 kg", "101", "TEST")
        assertTrue(host.runUntil(5_000) { host.fragments().lastOrNull() is ProductDetailFragment && "Oranges 1 kg" in host.texts() })
        view(R.id.addToCartText).performClick()
        assertTrue(host.runUntil(5_000) { view(R.id.plus).isShown })
        view(R.id.plus).performClick()
        // The count text only has to start with 2, whatever follows it.
        assertTrue(host.runUntil(5_000) { (view(R.id.count) as TextView).text.startsWith("2") })
        main.openScreen(TabBarType.product, "Rye bread", "201", "TEST")
        assertTrue(host.runUntil(5_000) { host.fragments().lastOrNull() is ProductDetailFragment && "Rye bread" in host.texts() })
        view(R.id.addToCartText).performClick()
        assertTrue(host.runUntil(5_000) { view(R.id.plus).isShown })
        // Kept to compare by identity: a different cart object means the server's answer has been
        // stored.
        val before = DataManager.cart
        main.openCart()
        // Its lines show, then the cart itself answers (DataManager holds the cart from the server).
        assertTrue("cart screen: ${host.fragments()} ${host.texts()} ${host.server.requestLog.takeLast(6)}", host.runUntil(5_000) {
            // Only once all three hold has the cart screen loaded its lines from the server.
            host.fragments().lastOrNull() is CartFragment && host.texts().containsAll(listOf("Oranges 1 kg", "Rye bread")) && DataManager.cart !== before
        })
        return host.fragments().last() as CartFragment
    }

    /** User 7's server cart of [line] on the cart tab, once it shows [name]. */
    private fun openCartOf(host: AppHost, line: Pair<Long, Int>, name: String): MainActivity {
        storedUser7()
        // The cart is put on the server for user 7's token before the app starts, so the first
        // load already has it.
        host.cartOf("user-token-7", line)
        val main = host.liveMain()
        val before = DataManager.cart
        main.openCart()
        // Waits for the cart screen, the line's name and a fresh cart object from the server.
        assertTrue(host.runUntil(5_000) { host.fragments().lastOrNull() is CartFragment && name in host.texts() && DataManager.cart !== before })
        return main
    }

    /** Types [code] on the cart's promo-code screen and accepts it. */
    private fun enterPromoCode(host: AppHost, code: String) {
        host.clickOnTop(R.id.promoCodeLayout)
        assertTrue(host.runUntil(5_000) { host.fragments().lastOrNull() is PromoCodeFragment })
        // The promo field is a layout, so the EditText inside it is found and filled.
        editText(host.fragments().last().requireView().findViewById(R.id.promoCode))!!.setText(code)
        host.clickOnTop(R.id.accept)
    }

    /**
     * Reads a text from the top fragment only.
     */
    private fun text(host: AppHost, id: Int) = host.fragments().last().requireView().findViewById<TextView>(id).text.toString()

    @Test
    fun theCartSumsItsLinesAndClearEmptiesIt() = AppHost().use { host ->
        storedUser7()
        val main = host.liveMain()
        cartWithTwoLines(host, main)
        // 2 x 3.50 + 1.80 = 8.80, shown as "$8.8" without a trailing zero.
        assertTrue(host.texts().toString(), host.runUntil(5_000) { text(host, R.id.totalPrice) == "$8.8" })
        assertEquals("the old prices: 2 x 4.00 + 1.80", "$9.8", text(host, R.id.itemsCount))
        // The discount is the old total minus the current one: 9.80 - 8.80 = 1.
        assertEquals("-$1", text(host, R.id.discountPay))
        // The title's icon opens a confirm dialog whose confirming button has the id logout.
        host.clickOnTop(R.id.titleSearchIcon)
        val dialog = host.fragments().last().childFragmentManager.findFragmentByTag("CustomDialog") as DialogFragment
        dialog.requireView().findViewById<View>(R.id.logout).performClick()
        // Clearing must reach the server as DELETE /cart, not just empty the screen.
        assertTrue("the server cart is emptied", host.runUntil(5_000) { "DELETE /cart" in host.server.requestLog })
        val lines = host.fragments().last().requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.cartItems)
        assertTrue("no line is left", host.runUntil(5_000) { lines.adapter!!.itemCount == 0 })
        // The result is ignored; the assertion that follows reports a timeout.
        host.runUntil(5_000) { DataManager.cartCount == 0 } // the count follows the server's answer
        assertEquals(0, DataManager.cartCount)
    }

    @Test
    fun aPromoCodeAppliesToTheCartAndItsScreenClosesOntoTheCart() = AppHost().use { host ->
        storedUser7()
        val main = host.liveMain()
        val cart = cartWithTwoLines(host, main)
        enterPromoCode(host, "save10")
        // "save10" was typed, but the cart must carry "SAVE10".
        assertTrue("the code is sent upper-cased", host.runUntil(5_000) { "POST /cart/promo" in host.server.requestLog && DataManager.cart?.promoCode?.code == "SAVE10" })
        // The same button now closes the promo screen; the cart must stay on top and main must not
        // finish.
        host.clickOnTop(R.id.accept) // now "OK": closes the promo screen
        assertTrue("the cart stays open: ${host.fragments()}", host.runUntil(5_000) { host.fragments().lastOrNull() === cart })
        assertFalse(main.isFinishing)
        // 8.80 less 10% is 7.92.
        assertTrue("10% off 8.80", host.runUntil(5_000) { text(host, R.id.totalPrice).contains("7.92") && "SAVE10" in host.texts() })
    }

    @Test
    fun aSetInTheCartSplitsIntoTheProductsItHolds() = AppHost().use { host ->
        openCartOf(host, 401L to 1, "Citrus set")
        host.clickOnTop(R.id.openMore)
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        // The split entry is picked from the popup menu by its title, then its listener is called
        // through the shadow.
        val split = (0 until menu.menu.size()).map { menu.menu.getItem(it) }.first { it.title == host.current.getString(R.string.disassemble) }
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(split)
        val dialog = { host.fragments().last().childFragmentManager.findFragmentByTag("CustomDialog") as DialogFragment? }
        assertTrue(host.runUntil(5_000) { dialog() != null })
        // Confirms the split in the dialog that follows.
        dialog()!!.requireView().findViewById<View>(R.id.logout).performClick()
        assertTrue(host.sawRequest("POST /cart/disassembly/401"))
        assertTrue("two oranges and a lemon pack are counted: ${host.texts()}", host.runUntil(5_000) { text(host, R.id.totalPrice) == "\$9.25" && "3 products" in host.texts() })
        assertTrue("and listed in place of the set on the open cart: ${host.texts()}", host.runUntil(5_000) {
            "Citrus set" !in host.texts() && clickable(host.fragments().last().requireView().findViewById(R.id.cartItems), "Lemons 500 g") != null
        })
    }

    @Test
    fun myCouponsListsTheActiveOnesAndOpensOne() = AppHost().use { host ->
        storedUser7()
        val main = host.liveMain()
        main.openScreen(TabBarType.promo, "Coupons", null, "TEST")
        // Waits until the coupons screen lists both active coupons.
        assertTrue(host.texts().toString(), host.runUntil(5_000) {
            host.fragments().lastOrNull() is PromoCodesFragment && host.texts().containsAll(listOf("10% off", "$2 off"))
        })
        assertFalse("an expired coupon is not offered", "Old coupon" in host.texts())
        // Opens the coupon by tapping the view labelled with its title.
        clickable(main.window.decorView, "10% off")!!.performClick()
        assertTrue(host.texts().toString(), host.runUntil(5_000) {
            host.fragments().lastOrNull() is PromoCodeDetailFragment && "GET /coupons/1" in host.server.requestLog && "Ten percent off the cart" in host.texts()
        })
        // A coupon with no products has no Show all.
        assertFalse("a coupon without products offers none to show", host.current.getString(R.string.show_all) in host.texts())
        // Back returns to the list before the second coupon is opened.
        main.onBackPressed()
        assertTrue(host.runUntil(5_000) { host.fragments().lastOrNull() is PromoCodesFragment })
        clickable(main.window.decorView, "$2 off")!!.performClick()
        assertTrue("two of its list's three products: ${host.texts()}", host.runUntil(5_000) {
            host.fragments().lastOrNull() is PromoCodeDetailFragment && host.texts().containsAll(listOf("Lemons 500 g", "Croissant"))
        })
        assertFalse("Apple juice 1 l" in host.texts())
        fun top(v: View) = IntArray(2).also { v.getLocationInWindow(it) }[1]
        val detail = host.fragments().last().requireView()
        val products = detail.findViewById<View>(R.id.products)
        // Show all's top, in window coordinates, must lie at or below the bottom of the products
        // block.
        assertTrue("Show all stands under them", top(detail.findViewById(R.id.show_all)) >= top(products) + products.height)
        showsJustTheCouponsList(host, main)
    }

    /** "Show all" opens the list of the coupon's products: its custom list's three and no other. */
    private fun showsJustTheCouponsList(host: AppHost, main: MainActivity) {
        // Show all must open a MenuSectionFragment holding the coupon's three products.
        clickable(host.fragments().last().requireView(), main.getString(R.string.show_all))!!.performClick()
        assertTrue("the list: ${host.texts()}", host.runUntil(5_000) {
            host.fragments().lastOrNull() is MenuSectionFragment && host.texts().containsAll(listOf("Lemons 500 g", "Croissant", "Apple juice 1 l"))
        })
        // A product outside the coupon's list must not appear there.
        assertFalse("Oranges 1 kg" in host.texts())
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    fun theCartsCouponShowsItsProductsFromThePromoCodeScreen() = AppHost().use { host ->
        val main = openCartOf(host, 101L to 2, "Oranges 1 kg")
        enterPromoCode(host, "NOSUCH")
        // The refusal is an alert that names the code.
        assertTrue("the code is refused", host.runUntil(5_000) { alerts(main).any { "NOSUCH" in it } })
        assertEquals("nothing to show all", null, clickable(host.fragments().last().requireView(), main.getString(R.string.show_all)))
        editText(host.fragments().last().requireView().findViewById(R.id.promoCode))!!.setText("MINUS2")
        host.clickOnTop(R.id.accept)
        assertTrue(host.runUntil(5_000) { DataManager.cart?.promoCode?.code == "MINUS2" })
        assertTrue("its discounted products: ${host.texts()}", host.runUntil(5_000) { host.texts().containsAll(listOf("Lemons 500 g", "Croissant", "Apple juice 1 l")) })
        // scrolledDownTo must bring Show all into reach on the phone-sized screen.
        assertTrue("on a phone its Show all is reached", host.scrolledDownTo(clickable(host.fragments().last().requireView(), main.getString(R.string.show_all))!!))
        showsJustTheCouponsList(host, main)
        // Kept so the wait below can tell when the cart beneath has reloaded.
        val shown = DataManager.cart
        @Suppress("DEPRECATION") main.onBackPressed()
        // The cart beneath reloads from the server first.
        assertTrue(host.runUntil { host.fragments().lastOrNull() is PromoCodeFragment && DataManager.cart !== shown })
        host.tap(main.getString(R.string.promo_code_reset))
        // Resetting the code must leave the cart with no promo code.
        assertTrue(host.runUntil(5_000) { DataManager.cart?.promoCode == null })
        assertEquals("removed, nothing to show all", null, clickable(host.fragments().last().requireView(), main.getString(R.string.show_all)))
        editText(host.fragments().last().requireView().findViewById(R.id.promoCode))!!.setText("SAVE10")
        host.clickOnTop(R.id.accept)
        assertTrue(host.runUntil(5_000) { DataManager.cart?.promoCode?.code == "SAVE10" })
        // Always false, so it just waits a full second for late work before checking that Show all
        // stays absent.
        host.runUntil(1_000) { false }
        assertEquals("a code without products has nothing to show all", null, clickable(host.fragments().last().requireView(), main.getString(R.string.show_all)))
    }

    @Test
    fun anAddFromTheCartsOwnBlockShowsInTheOpenCart() = AppHost().use { host ->
        host.storedUser(7)
        // The server cart holds two oranges: 2 x 3.50 = 7.
        host.cartOf("user-token-7", 101L to 2)
        val main = host.liveMain()
        val before = DataManager.cart
        main.openCart()
        assertTrue(host.runUntil(5_000) { host.fragments().lastOrNull() is CartFragment && text(host, R.id.totalPrice) == "$7" && host.shows("Add to your order") && DataManager.cart !== before })
        // The bread's row in the "Add to your order" block, and its add button.
        var row: View = host.fragments().last().requireView().findViewById<View>(R.id.sections).let { sections ->
            fun find(v: View): View? = if (v is TextView && v.text.toString() == "Rye bread" && v.isShown) v
                else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
            find(sections)!!
        }
        // Climbs from the label to the view directly inside the RecyclerView, which is the bread's
        // row.
        while (row.parent !is androidx.recyclerview.widget.RecyclerView) row = row.parent as View
        // The row shows either an add icon or an add text; whichever is shown is tapped.
        listOf(R.id.addToCart, R.id.addToCartText).mapNotNull { row.findViewById<View>(it) }.first { it.isShown }.performClick()
        // callShop reads the server's cart directly: 7 + 1.80 = 8.8.
        assertTrue("the server cart has it", host.runUntil(5_000) { host.callShop("GET", "cart", "user-token-7")["data"].asJsonObject["sum"].asDouble == 8.8 })
        assertTrue("the open cart shows it: ${host.texts()}", host.runUntil(5_000) { text(host, R.id.totalPrice) == "$8.8" })
    }

    @Test
    fun logInFromTheCartShowsTheUsersCartOnReturn() = AppHost().use { host ->
        host.settings().addProperty("authorization", 0)
        host.storedUser(null)
        host.cartOf("user-token-7", 101L to 2)
        val main = host.liveMain()
        main.openCart()
        assertTrue(host.shows(main.getString(R.string.cart_is_empty_not_auth)))
        // Tapping the guest's empty-cart text opens the log-in.
        host.tap(main.getString(R.string.cart_is_empty_not_auth))
        host.logInAsUser7(main)
        // After log-in, main must be on top again and show user 7's server cart.
        assertTrue("the user's cart shows: ${host.texts()}", host.runUntil(5_000) { host.current === main && "Oranges 1 kg" in host.texts() })
    }
}
