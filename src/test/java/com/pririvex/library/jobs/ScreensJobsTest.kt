/*
 * Robolectric tests that drive the app through AppHost against a stub server: each test opens
 * screens with openScreen or openCart, taps views, waits with runUntil, and then checks shown
 * views, drawn texts, logged requests or the cart in DataManager. The helpers build on each other:
 * view looks up an id in the newest fragment, addFromCard uses it to put a product in the cart,
 * blank walks a view tree for controls that show nothing, and toMergeChoice seeds the server and
 * logs in up to the merge screen. The delivery choice survives in app singletons between tests, so
 * forget clears it after each test and the first test also clears it at its start.
 */
package com.pririvex.library.jobs

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import android.widget.RadioButton
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.gson.JsonParser
import com.pririvex.library.AppHost
import com.pririvex.library.R
import com.pririvex.library.alerts
import com.pririvex.library.data.database.DataManager
import com.pririvex.library.data.model.TabBarType
import com.pririvex.library.liveMain
import com.pririvex.library.presentation.view.activities.GalleryActivity
import com.pririvex.library.presentation.view.activities.LoginActivity
import com.pririvex.library.presentation.view.activities.MainActivity
import com.pririvex.library.presentation.view.fragments.auth.LoginFragment
import com.pririvex.library.presentation.view.fragments.CabinetFragment
import com.pririvex.library.presentation.view.fragments.CartFragment
import com.pririvex.library.presentation.view.fragments.CartMergeFragment
import com.pririvex.library.presentation.view.fragments.ProductDetailFragment
import com.pririvex.library.presentation.view.fragments.ProfileFieldsFragment
import com.pririvex.library.utils.ui.InputLayoutView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.net.HttpURLConnection
import java.net.URL

/** The screens whose layouts group what their code shows, hides or reads: cart, merge carts, gallery, profile fields; what their controls show. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w420dp-h4000dp")
class ScreensJobsTest {

    /** The first run's delivery choice stays in the app's singletons: the next test starts from none. */
    @After
    fun forget() = forgetDeliveryChoices()

    /**
     * Searches only the root view of the newest fragment, so views of a dialog or of the activity
     * outside that fragment are not found here.
     */
    private fun view(host: AppHost, id: Int): View = host.fragments().last().requireView().findViewById(id)

    /** Opens the card of [id] and puts one in the cart with its buy button. */
    private fun addFromCard(host: AppHost, main: MainActivity, id: Long, name: String) {
        main.openScreen(TabBarType.product, name, id.toString(), "TEST")
        // Waiting for the product name, and not just the fragment, ensures the card has drawn its
        // loaded product before the buy button is pressed.
        assertTrue(host.runUntil(5_000) { host.fragments().lastOrNull() is ProductDetailFragment && name in host.texts() })
        view(host, R.id.addToCartText).performClick()
        // The plus control appearing is how this helper knows the product went into the cart;
        // callers rely on it being shown afterwards.
        assertTrue(host.runUntil(5_000) { view(host, R.id.plus).isShown })
    }

    /**
     * The shown controls of [root] that show nothing a person can read or see: an action (a view that
     * takes taps) with no word, hint or drawable of non-zero size in it, a field with no hint. Check
     * boxes show their state, and a product's photo comes from the network, which is not decoded here.
     */
    private fun blank(root: View): List<String> {
        // A group counts as seen when any of its children is seen, recursively; view types other
        // than text, image and group never count. A null drawable gives 0, so the height check is
        // skipped.
        fun seen(v: View): Boolean = v.isShown && when (v) {
            is TextView -> v.text.isNotBlank() || !v.hint.isNullOrBlank()
            is ImageView -> (v.drawable?.intrinsicWidth ?: 0) > 0 && v.drawable.intrinsicHeight > 0
            is ViewGroup -> (0 until v.childCount).any { seen(v.getChildAt(it)) }
            else -> false
        }
        fun walk(v: View): List<String> = when {
            // Hidden subtrees are skipped whole, and so are the product photo and the children of
            // the images list, since those images come from the network.
            !v.isShown || v.id == R.id.image || (v.parent as? View)?.id == R.id.images -> emptyList()
            // An input layout is judged only by the hint of its inner edit text, and its own
            // children are not walked.
            v is InputLayoutView -> if (v.editTextView.hint.isNullOrBlank()) listOf("field " + v.resources.getResourceEntryName(v.id)) else emptyList()
            else -> (if (v.hasOnClickListeners() && v !is CheckBox && !seen(v)) listOf("action " + v.resources.getResourceEntryName(v.id)) else emptyList()) +
                ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { walk(g.getChildAt(it)) } } ?: emptyList())
        }
        // Each entry names the view's id entry name, which needs the view to have an id.
        return walk(root)
    }

    /**
     * Runs as a guest (storedUser(null)) with the delivery choice cleared, then checks the card,
     * the cart and the log-in screen with blank.
     */
    @Test
    fun theLogInCartAndCardShowEachActionAndFieldAndTheValuesApartFromTheirLabels() = AppHost().use { host ->
        forgetDeliveryChoices()
        host.storedUser(null)
        // The first run's map: the courier delivers to 10 Elm St, in the zone with free delivery from $50.
        val main = host.startAtElmSt()
        // The condition is never true, so this always waits the full 2.5 s and lets the start-up
        // work settle.
        host.runUntil(2_500) { false }

        addFromCard(host, main, 101, "Oranges 1 kg")
        view(host, R.id.plus).performClick()
        // startsWith lets the count carry a unit after the number, such as "2 kg".
        assertTrue(host.runUntil(5_000) { (view(host, R.id.count) as TextView).text.startsWith("2") })
        view(host, R.id.plus).performClick()
        assertTrue(host.runUntil(5_000) { (view(host, R.id.count) as TextView).text.startsWith("3") })
        assertEquals("the card", emptyList<String>(), blank(host.fragments().last().requireView()))
        // The code must end the text and follow a colon or whitespace, so "Code: OR-1" passes but
        // a label run into the value, as in "CodeOR-1", fails.
        assertTrue("the vendor code apart from its label: ${host.texts()}", host.texts().any { Regex("[:\\s]OR-1$").containsMatchIn(it) })
        main.openCart()
        assertTrue(host.runUntil(5_000) { host.fragments().lastOrNull() is CartFragment && "Oranges 1 kg" in host.texts() })
        assertEquals("the cart", emptyList<String>(), blank(host.fragments().last().requireView()))
        // Three oranges at $3.5 make $10.5, and $50 − $10.5 = $39.5 still to add for free
        // delivery.
        assertTrue("the free-shipping line names the $39.5 still to add: ${host.texts()}", host.runUntil(3_000) { host.texts().any { "$39.5" in it } })

        main.openScreen(TabBarType.cabinet, "Profile", null, "TAB_BAR")
        assertTrue(host.runUntil { host.fragments().any { it is CabinetFragment } })
        // Pressing enter in the guest cabinet must move on to LoginActivity.
        host.click(R.id.enter)
        assertTrue(host.runUntil { host.current is LoginActivity && host.fragments().any { it is LoginFragment } })
        assertEquals("the log-in", emptyList<String>(), blank(host.fragments().last().requireView()))
    }

    @Test
    fun theCartShowsItsPlaceholderOnlyWhenEmptyAndItsTotalsOnlyWhenFull() = AppHost().use { host ->
        val main = host.liveMain()
        main.openCart()
        // The catalog button is part of the empty-cart block, so it being shown marks an empty
        // cart.
        assertTrue(host.runUntil(5_000) { host.fragments().lastOrNull() is CartFragment && view(host, R.id.openCatalog).isShown })
        assertTrue("an empty cart has no totals", host.runUntil(5_000) { !(view(host, R.id.bottomLayout).isShown || view(host, R.id.totalPrice).isShown) })

        addFromCard(host, main, 101, "Oranges 1 kg")
        main.openCart()
        // One kilogram of oranges costs $3.5, so this total marks the single item added by
        // addFromCard.
        assertTrue(host.texts().toString(), host.runUntil(5_000) { host.fragments().lastOrNull() is CartFragment && "$3.5" in host.texts() && view(host, R.id.totalPrice).isShown })
        assertFalse("a full cart hides the empty-cart block", view(host, R.id.placeholder).isShown || view(host, R.id.openCatalog).isShown)
        // Guards against a title built from an unset value, which would draw the word "null".
        assertTrue("no unset service fee title: ${host.texts()}", host.texts().none { it.contains("null") })

        val cart = host.fragments().last() as CartFragment
        view(host, R.id.titleSearchIcon).performClick()
        // The title icon opens a dialog in the cart fragment's child fragment manager, not in the
        // host's list, so it is looked up there.
        assertTrue(host.runUntil(5_000) { cart.childFragmentManager.fragments.any { it is DialogFragment } })
        val dialog = cart.childFragmentManager.fragments.filterIsInstance<DialogFragment>().first()
        // Pressing the dialog's logout button must, as the next checks show, empty the cart again.
        dialog.requireView().findViewById<View>(R.id.logout).performClick()
        assertTrue("a cleared cart shows the empty block again", host.runUntil(5_000) { view(host, R.id.openCatalog).isShown })
        assertFalse("and no old totals", view(host, R.id.bottomLayout).isShown || view(host, R.id.totalPrice).isShown)
    }

    /** A guest with oranges in the cart logs in as the user whose own cart holds rye bread: the merge choice opens. */
    private fun toMergeChoice(host: AppHost) {
        host.settings().addProperty("authorization", 0)
        host.storedUser(null)
        // Turns on cart merging for user 7 in the stub server's seed data.
        host.seed().getAsJsonArray("users").map { it.asJsonObject }.first { it["id"].asLong == 7L }.addProperty("merge_carts", true)
        // The user's own cart, from an earlier session on another device.
        (URL(host.server.baseUrl() + "cart").openConnection() as HttpURLConnection).run {
            // This posts straight to the stub server with user 7's token, so that user already has
            // rye bread (201) before the guest logs in.
            requestMethod = "POST"; doOutput = true
            setRequestProperty("Usertoken", "user-token-7"); setRequestProperty("Content-Type", "application/json")
            outputStream.use { it.write("""{"products":[{"product_id":201,"quantity":1}]}""".toByteArray()) }
            // The 200 check makes sure the server cart was stored; otherwise the merge screen
            // would have nothing to merge.
            assertEquals(200, responseCode)
        }
        val main = host.liveMain()
        addFromCard(host, main, 101, "Oranges 1 kg")
        main.openScreen(TabBarType.cabinet, "Profile", null, "TAB_BAR")
        assertTrue(host.guestCabinetShown())
        host.click(R.id.enter)
        assertTrue(host.runUntil { host.current is LoginActivity && host.fragments().any { it is LoginFragment } })
        // These are user 7's credentials in the stub seed data, so logging in with them meets the
        // server cart posted above.
        host.type(R.id.email, "test@stub-shop.example")
        host.type(R.id.password, "secret-pass-7")
        host.click(R.id.enter)
        // The merge screen only opens because the guest's local cart and the user's server cart
        // both hold products.
        assertTrue("the merge choice opens: ${host.fragments()}", host.runUntil { host.fragments().any { it is CartMergeFragment } })
    }

    @Test
    fun mergingCartsAfterLogInSendsTheChosenActionToTheServer() = AppHost().use { host ->
        toMergeChoice(host)
        host.current.findViewById<RadioButton>(R.id.mergeCart).performClick()
        host.click(R.id.accept)
        // The chosen action must reach the server as POST /cart/merge.
        assertTrue(host.requested("POST /cart/merge"))
        // Compared as a set, so the order of the merged products does not matter, only that 101
        // and 201 are both present.
        assertTrue("the merged cart holds both: ${DataManager.cart?.products?.map { it.id }}",
            host.runUntil { DataManager.cart?.products?.map { it.id }?.toSet() == setOf(101L, 201L) })
    }

    @Test
    fun aMergeThatFailsKeepsTheGuestCartToTryAgain() = AppHost().use { host ->
        toMergeChoice(host)
        // The server is stopped before the choice is made, so the merge request cannot succeed.
        host.server.stop() // the connection is lost
        host.current.findViewById<RadioButton>(R.id.mergeCart).performClick()
        host.click(R.id.accept)
        // Always waits the full 3 s, giving the failed request time to finish before the state is
        // checked.
        host.runUntil(3_000) { false }
        assertTrue(host.fragments().any { it is CartMergeFragment })
        // The local guest cart must still hold only the oranges, so a later try can merge them.
        assertEquals("the guest's oranges wait for the next try", listOf(101L), DataManager.getLocalCart()?.map { it.id })
    }

    @Test
    fun theCardHidesWhatTheProductLacksAndTheGalleryShowsItsImages() = AppHost().use { host ->
        val main = host.liveMain()
        main.openScreen(TabBarType.product, "Oranges 1 kg", "101", "TEST")
        assertTrue(host.runUntil(5_000) { host.fragments().lastOrNull() is ProductDetailFragment && "Oranges 1 kg" in host.texts() })
        // Oranges have no nutrition data, so the nutrition block must be hidden, not drawn empty.
        assertFalse("a product without nutrition shows no nutrition block", view(host, R.id.nutritional_values).isShown)
        val images = view(host, R.id.images) as RecyclerView
        // Waits until the list has bound at least one photo view before tapping it.
        assertTrue(host.runUntil(5_000) { images.childCount > 0 })
        images.getChildAt(0).performClick()
        assertTrue(host.runUntil(5_000) { host.current is GalleryActivity })
        val pager = host.current.findViewById<ViewPager>(R.id.viewPager)
        // The gallery's pager must have exactly one page for this product.
        assertEquals(1, pager.adapter?.count)
        // The page must be an ImageView that is actually shown, not just present in the pager.
        assertTrue(host.runUntil(5_000) { pager.childCount == 1 && pager.getChildAt(0) is ImageView && pager.getChildAt(0).isShown })
    }

    @Test
    fun activatingWithARequiredBirthdayLeftEmptyNamesTheField() = AppHost().use { host ->
        host.project().addProperty("bonus", 1)
        host.settings().add("system_additional_fields", JsonParser.parseString("""[{"id": 1, "label": "birthday", "enabled": 1, "required_bonus_program": 1}]"""))
        // Starts logged in as user 7, so the cabinet shows the bonus block.
        host.storedUser(7)
        host.liveMain().openScreen(TabBarType.cabinet, "Profile", null, "TAB_BAR")
        assertTrue(host.runUntil { host.fragments().any { it is CabinetFragment } && host.current.findViewById<View>(R.id.bonus_additional_layout).isShown })
        // Tapped again, as a person does, until the cabinet has drawn the user and opens the fields.
        assertTrue(host.runUntil { host.fragments().any { it is ProfileFieldsFragment } || host.current.findViewById<View>(R.id.bonus_additional_layout).performClick() && false })
        assertTrue(host.runUntil { host.current.findViewById<View>(R.id.birthday).isShown })
        host.click(R.id.activate)
        // The expected alert is the enter_field text joined directly to the birthday label.
        val expected = host.current.getString(R.string.enter_field) + host.current.getString(R.string.birthday)
        assertTrue(alerts(host.current).toString(), host.runUntil(3_000) { expected in alerts(host.current) })
        // Activation must stop at the client check, so the stub server's request log holds no POST
        // /user.
        assertFalse("nothing is sent", "POST /user" in host.server.requestLog)
    }
}
