/*
 * Robolectric tests for five shop jobs: the delivery address taken from the map, a referral code,
 * bonuses at checkout, an order's history, and log-in from the payment step. A further test covers
 * adding a company for a legal-entity buyer. `clean` runs before each test and clears the
 * delivery, checkout and referral values held in DataManager and AppSettings, so no test sees
 * another's choices. The tests fill the server through `project()`, `settings()`, `seed()` and
 * `cartOf`, and then drive the app's screens. They read the result back through `callShop` or the
 * seed, as a second client of the same shop would.
 */
package com.pririvex.library.jobs

import android.location.Address
import android.view.View
import com.google.gson.JsonArray
import com.yandex.mapkit.search.SearchFactory
import com.pririvex.library.AppHost
import com.pririvex.library.R
import com.pririvex.library.alerts
import com.pririvex.library.clickable
import com.pririvex.library.clickOnTop
import com.pririvex.library.data.database.DataManager
import com.pririvex.library.data.model.TabBarType
import com.pririvex.library.presentation.view.activities.MainActivity
import com.pririvex.library.presentation.view.fragments.BonusSelectFragment
import com.pririvex.library.presentation.view.fragments.CartFragment
import com.pririvex.library.presentation.view.fragments.OrderFragment
import com.pririvex.library.presentation.view.fragments.OrderHistoryStatusesFragment
import com.pririvex.library.presentation.view.fragments.PromoCodeReferralFragment
import com.pririvex.library.presentation.view.fragments.TaxCodeSearchFragment
import com.pririvex.library.presentation.view.fragments.checkout.CheckoutFragment
import com.pririvex.library.presentation.view.fragments.checkout.CheckoutStepInfoFragment
import com.pririvex.library.presentation.view.fragments.checkout.CheckoutStepPaymentFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.util.Locale

/** Jobs 3, 11, 15, 18 and 21 against the stand-in: the map's address, a referral code, bonuses at checkout, an order's history, a log-in from the payment step. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w420dp-h4000dp")
class CheckoutShopJobsTest {

    @Before
    fun clean() {
        // This resets checkout, last delivery, temporary pickup and delivery, city, warehouse and
        // bonus count, and clears a guest's saved details. It also grants location permission,
        // which the map asks for when it opens.
        forgetDeliveryChoices()
        // With the referral cleared, only the tests that call `cartWithReferral` start with a
        // code.
        DataManager.saveReferral(null)
    }

    @Test
    fun job3_theCourierPinTakesStreetAndHouseFromTheGeocoder() = AppHost().use { host ->
        host.project().addProperty("warehouse_selection_type", "map")
        // A null user starts the app as a guest.
        host.storedUser(null)
        // `firstRunMap` returns only after both first zone checks have answered. A late answer
        // therefore cannot clear the zone of the pin moved below.
        val map = host.firstRunMap()
        // The device's geocoder knows the house at the pin.
        shadowOf(SearchFactory.getInstance().geocoder).setFromLocation(listOf(Address(Locale.US).apply {
            thoroughfare = "Elm St"
            subThoroughfare = "10"
            postalCode = "62701"
            setAddressLine(0, "10 Elm St, Springfield")
        }))
        // This is called as a drag would end, with latitude, longitude and a zoom of 17.
        map.updateMapView(40.0502, -89.0497, 17f) // the person drags the map to their house
        // `sawRequest` polls the request log for up to 10 000 ms.
        assertTrue(host.sawRequest("GET /geocode"))
        assertTrue("the pin's street and house", host.runUntil { map.street == "Elm St" && map.house == "10" })
        // The Address sets no locality field, yet the city is still expected to read Springfield.
        assertEquals("Springfield", map.city)
        // Confirmed once the pin's zone shows its free-delivery sum.
        assertTrue("the pin shows the address", host.runUntil { map.binding.pinAddress.text.toString() == "Elm St, 10" &&
            map.binding.deliveryAddressPrice.text.isNotBlank() && ShadowDialog.getLatestDialog()?.isShowing != true })
        host.click(R.id.confirm)
        assertTrue("confirm takes the address: ${alerts(map)}", map.isFinishing)
        assertEquals("Elm St, 10", DataManager.lastDelivery?.address?.name)
        // Robolectric does not return the map's result on its own. The result code is handed to
        // the first activity here, which lets the main screen take the address.
        shadowOf(host.activities.first()).receiveResult(map.intent, shadowOf(map).resultCode, null)
        assertTrue("the main screen delivers there", host.runUntil { host.current is MainActivity && "Elm St, 10" in host.texts() })
        // Exactly one GET /cart shows that the address reached the main screen through this result
        // and not through a second start.
        assertEquals("the map's choice goes on to the main screen once, not through a second start", 1, host.server.requestLog.count { it == "GET /cart" })
    }

    /** A referral code the app keeps (as from a friend's link), applied in the cart of user [id]. */
    private fun AppHost.cartWithReferral(id: Long, code: String) {
        // The code is saved before the user and cart are set up, so the cart sees it when it first
        // opens.
        DataManager.saveReferral(code)
        storedUser(id)
        // The cart holds one of product 101, so it is not empty when the code is applied.
        cartOf("user-token-$id", 101L to 1)
        val main = toMain()
        main.openCart()
        assertTrue(runUntil { fragments().any { it is CartFragment } })
        // `requested` checks that the app sent the code to the server's cart promo call.
        assertTrue(requested("POST /cart/promo"))
    }

    @Test
    fun job11_aFriendsReferralCodeIsAppliedInTheCartAndRemovedFromItsSheet() = AppHost().use { host ->
        host.cartWithReferral(8, "TEST7")
        assertTrue(host.runUntil { host.fragments().any { it is PromoCodeReferralFragment } })
        assertTrue(host.shows("Invited by a friend"))
        // Once sent, the saved code is cleared, so it is not applied again.
        assertEquals(null, DataManager.getReferral())
        host.tap(host.current.getString(R.string.promo_code_reset))
        assertTrue("removed, the sheet closes", host.runUntil { host.fragments().none { it is PromoCodeReferralFragment } })
        // The promo is checked from the server's side through another client. A JSON null
        // `promo_code` means the removal reached the server.
        assertTrue(host.callShop("GET", "cart", "user-token-8")["data"].asJsonObject["promo_code"].isJsonNull)
    }

    @Test
    fun job11_ownReferralCodeIsRefused() = AppHost().use { host ->
        host.cartWithReferral(7, "TEST7")
        // The condition never holds, so this just lets the app run 2 000 ms, enough time for a
        // wrongly opened sheet to appear.
        host.runUntil(2_000) { false }
        assertFalse(host.fragments().any { it is PromoCodeReferralFragment })
        assertTrue("the cart keeps no promo", host.callShop("GET", "cart", "user-token-7")["data"].asJsonObject["promo_code"].isJsonNull)
    }

    /** With bonuses on, user [id] (a guest when null) checks out a cart of 116 and steps on to payment. */
    private fun AppHost.toPaymentStep(id: Long?): MainActivity {
        // Bonuses are switched on, and `percent_bonus_cart` at 100 lets bonuses cover the whole
        // cart, limited only by the balance.
        project().addProperty("bonus", 1)
        project().addProperty("percent_bonus_cart", 100)
        // The seed gets an empty deliveries list, so no delivery is prefilled at checkout.
        seed().add("deliveries", JsonArray())
        storedUser(id)
        // Product 301 × 40 is the cart of 116 named in the doc comment.
        cartOf(if (id == null) "guest-1" else "user-token-$id", 301L to 40) // all of it may be paid in bonuses, as far as the balance goes
        val main = toMain()
        main.openCart()
        assertTrue(runUntil { fragments().any { it is CartFragment } && "Apple juice 1 l" in texts() })
        // This wait lets the cart's own requests finish before checkout is pressed.
        runUntil(2_000) { false }
        // The checkout button is taken from the CartFragment's view, so a button of the same id
        // elsewhere is not clicked.
        fragments().first { it is CartFragment }.requireView().findViewById<View>(R.id.checkout).performClick()
        assertTrue("checkout opens: ${alerts(main)}", runUntil { fragments().any { it is CheckoutFragment } })
        // The info step is given 3 000 ms to load before `actionBtn` moves on to payment.
        runUntil(3_000) { false }
        click(R.id.actionBtn)
        return main
    }

    /**
     * This is true once any payment-step fragment shows the bonus row. It returns false if the row
     * never shows before the wait ends.
     */
    private fun AppHost.bonusRowShows() = runUntil {
        fragments().filterIsInstance<CheckoutStepPaymentFragment>().any { it.requireView().findViewById<View>(R.id.bonus_select_layout).isShown }
    }

    @Test
    fun job15_bonusesUpToTheBalanceArePaidAtCheckout() = AppHost().use { host ->
        host.toPaymentStep(7)
        val payment = host.fragments().filterIsInstance<CheckoutStepPaymentFragment>().first()
        assertTrue("the bonus row shows", host.bonusRowShows())
        payment.requireView().findViewById<View>(R.id.bonus_select_layout).performClick()
        assertTrue(host.runUntil { host.fragments().any { it is BonusSelectFragment } })
        // The label and the number are joined without a space. 110 is user 7's balance, below the
        // cart's 116.
        assertTrue("the most that can be paid is the balance", host.shows(host.current.getString(R.string.max_points) + "110"))
        host.click(R.id.maxBonuses)
        host.click(R.id.done)
        assertTrue(host.runUntil { DataManager.cart?.sizeBonusPoints == 110 })
        // Paying 110 in bonuses leaves 116 − 110 = 6 to pay.
        assertEquals(6f, DataManager.cart!!.sum, 0.001f)
    }

    @Test
    fun job21_logInAskedFromThePaymentStepDrawsItForTheUserWhoseOrderCarriesTheirContacts() = AppHost().use { host ->
        host.settings().addProperty("authorization", 0) // log-in by e-mail
        // The checkout starts as a guest with the same 40 of product 301, so the log-in happens
        // mid-checkout.
        val main = host.toPaymentStep(null)
        host.cartOf("user-token-7", 301L to 40) // the user's own cart, which the log-in takes up (the server merges none)
        // Tapping the `activate_card` text at the payment step is what asks for the log-in.
        host.tap(main.getString(R.string.activate_card))
        host.logInAsUser7(main)
        // The bonus row only shows for a logged-in user, so its showing proves the step was
        // redrawn for user 7.
        assertTrue("the user's bonus row shows: ${host.texts()}", host.bonusRowShows())
        assertTrue(host.runUntil { "Card on delivery" in host.texts() })
        host.tap("Card on delivery")
        host.click(R.id.actionBtn)
        assertTrue("the order is sent: ${alerts(main)}", host.sawRequest("POST /order"))
        // The first order of user 7 on the server is read through another client.
        val order = host.callShop("GET", "order", "user-token-7")["data"].asJsonArray.first().asJsonObject
        // The order must carry user 7's own name, phone and e-mail, not the empty guest details
        // the checkout began with.
        assertEquals(listOf("Test", "15550000007", "test@stub-shop.example"), listOf("firstname", "phone", "email").map { order[it].asString })
    }

    @Test
    fun job18_anOrderShowsWhereAndWhenItWasPlacedAndItsStatusHistory() = AppHost().use { host ->
        host.storedUser(7)
        // Order 502 is opened as a push would open it.
        host.toMain().openScreen(TabBarType.order, "Order", "502", "PUSH")
        // The order screen shows the order's number, "A-502", and not its id.
        assertTrue(host.runUntil { host.fragments().any { it is OrderFragment } && host.texts().any { it.contains("A-502") } })
        // The place date and the delivery address must both appear on the order screen.
        assertTrue(host.shows("20.11.2026"))
        assertTrue(host.shows("Main St 1"))
        // Tapping the history row opens the list of statuses.
        host.click(R.id.history_layout)
        assertTrue(host.runUntil { host.fragments().any { it is OrderHistoryStatusesFragment } })
        assertTrue(host.shows("New"))
        assertTrue(host.shows("Delivered"))
    }

    @Test
    fun aLegalEntityBuyerAddsACompanyWithoutVat() = AppHost().use { host ->
        host.settings().addProperty("legal_entities", true)
        host.storedUser(7)
        // The cart holds two of product 101 and one of 201, matching the "Rye bread" awaited
        // below.
        host.cartOf("user-token-7", 101L to 2, 201L to 1)
        host.toMain().openCart()
        assertTrue(host.runUntil { host.fragments().lastOrNull() is CartFragment && "Rye bread" in host.texts() })
        host.click(R.id.checkout)
        // The user's saved company "Stub Foods" is already chosen when checkout opens.
        assertTrue("the user's company is chosen", host.runUntil { host.fragments().any { it is CheckoutFragment } && "Stub Foods" in host.texts() })
        // Tapping the chosen company opens the company search.
        clickable(host.current.window.decorView, "Stub Foods")!!.performClick()
        assertTrue(host.runUntil { host.fragments().lastOrNull() is TaxCodeSearchFragment })
        // The search field sits inside `searchLayout`. Typing the code is expected to list "River
        // Bank Trading".
        host.fragments().last().requireView().findViewById<View>(R.id.searchLayout).findViewById<android.widget.EditText>(R.id.search).setText("77098")
        assertTrue(host.shows("River Bank Trading"))
        clickable(host.fragments().last().requireView(), "River Bank Trading")!!.performClick()
        val info = host.fragments().filterIsInstance<CheckoutStepInfoFragment>().first()
        // This looks through the info step's child fragments for a dialog with a tappable `no_nds`
        // choice. It returns null until that dialog is up.
        val noVat = { info.childFragmentManager.fragments.filterIsInstance<androidx.fragment.app.DialogFragment>().firstNotNullOfOrNull { clickable(it.requireView(), host.current.getString(R.string.no_nds)) } }
        assertTrue("the VAT question", host.runUntil { noVat() != null })
        noVat()!!.performClick()
        assertTrue(host.requested("POST /users/company"))
        // The user's companies are read back from the seed, which is where the server stored the
        // new one.
        val stored = host.seed().getAsJsonArray("users").map { it.asJsonObject }.first { it["id"].asInt == 7 }["companies"].asJsonArray
        // An `nds` of 0 on the new company means it was added without VAT.
        assertEquals("added without VAT", 0, stored.map { it.asJsonObject }.first { it["name_short"].asString == "River Bank Trading" }["nds"].asInt)
    }
}
