/*
 * Robolectric tests that drive the app through an AppHost from the server cart into the
 * CheckoutFragment's ViewPager2 pages (info, delivery, payment) and on to a placed order and its
 * ConfirmOrderActivity. The tests call the helpers in a fixed order: toCheckout seeds the stored
 * user and that user's server cart, then opens checkout; pickupPaidWith works through the delivery
 * and payment pages; continueShopping leaves the confirmation. Results from OrderMapActivity and
 * ConfirmOrderActivity are handed back to MainActivity by hand with shadowOf(main).receiveResult.
 * The test that changes DataManager.location puts the old value back, because that value is shared
 * by every test.
 */
package com.pririvex.library.jobs

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.Gson
import com.pririvex.library.AppHost
import com.pririvex.library.R
import com.pririvex.library.alerts
import com.pririvex.library.clickable
import com.pririvex.library.clickOnTop
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.data.database.DataManager
import com.pririvex.library.data.model.DateItem
import com.pririvex.library.data.model.Place
import com.pririvex.library.data.model.TabBarType
import com.pririvex.library.presentation.view.activities.ConfirmOrderActivity
import com.pririvex.library.presentation.view.activities.MainActivity
import com.pririvex.library.presentation.view.activities.OrderMapActivity
import com.pririvex.library.presentation.view.adapters.AddressAdapter
import com.pririvex.library.presentation.view.adapters.BaseAdapter
import com.pririvex.library.presentation.view.fragments.CartFragment
import com.pririvex.library.presentation.view.fragments.DateIntervalFragment
import com.pririvex.library.presentation.view.fragments.MainFragment
import com.pririvex.library.presentation.view.fragments.OrderFragment
import com.pririvex.library.presentation.view.fragments.PaymentFragment
import com.pririvex.library.presentation.view.fragments.checkout.CheckoutFragment
import com.pririvex.library.presentation.view.fragments.checkout.CheckoutStepInfoFragment
import com.pririvex.library.utils.ui.InputLayoutView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** Job 14: checkout from the cart (default delivery) to a placed order and its confirmation. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w420dp-h4000dp")
class CheckoutJobsTest {

    /**
     * Runs before each test in this class, so every test below makes its own delivery or pickup
     * choice.
     */
    @Before
    fun clean() = forgetDeliveryChoices()

    /**
     * Gives the index of the checkout pager's current page: 0 is the info step, 1 is the delivery
     * step and 2 is the payment step. The helpers wait for these values after each actionBtn
     * click. first throws NoSuchElementException while no CheckoutFragment exists, so call this
     * only after checkout has opened.
     */
    private fun AppHost.page() = fragments().first { it is CheckoutFragment }.requireView().findViewById<ViewPager2>(R.id.viewPager).currentItem

    /** The seed's user 7 (a guest for null) with oranges and bread in the server cart, on the checkout's first page after [start]. */
    private fun AppHost.toCheckout(user: Long? = 7, start: AppHost.() -> MainActivity = { toMain() }): MainActivity {
        // The stored user is set before start runs, so the main screen starts as that user.
        storedUser(user)
        // The cart is seeded under the same token the app sends for this user: guest-1 for a
        // guest, user-token-7 for user 7.
        cartOf(if (user == null) "guest-1" else "user-token-$user", 101L to 2, 201L to 1)
        val main = start()
        main.openCart()
        // The wait holds until the cart is on top and its rows have loaded, so the click on
        // checkout below reaches a cart that is filled.
        assertTrue(runUntil { fragments().lastOrNull() is CartFragment && "Rye bread" in texts() })
        click(R.id.checkout)
        // The first step is only checked to exist here. Tests that need its fields wait separately
        // for CheckoutStepInfoFragment to be resumed.
        assertTrue(runUntil { fragments().any { it is CheckoutFragment } })
        return main
    }

    /** From the first page: pickup at the store the map lists, [then] its day, paid with [payment]; the order is sent to the store's street and house. */
    private fun AppHost.pickupPaidWith(main: MainActivity, payment: String, then: () -> Unit = {}): String {
        // On page 0, actionBtn moves the pager to the delivery page.
        click(R.id.actionBtn)
        assertTrue(runUntil { page() == 1 })
        // The condition is never true, so this runs the loop for a fixed second. That lets the
        // page's delayed default choice finish first, so it cannot replace the pickup choice
        // tapped next.
        runUntil(1_000) { false } // the page picks its default mode 300 ms after it is built
        tap(main.getString(R.string.pick_up))
        click(R.id.selectAddress)
        // The seed's two pickup places. Either one may be listed first, so the code below uses
        // whichever one shows.
        val stores = listOf("Springfield store", "Shelbyville store") // the pickup places of the chosen warehouse
        // Waits until the map activity is on top and has listed at least one of the stores.
        assertTrue(runUntil { current is OrderMapActivity && stores.any { it in texts() } })
        val map = current as FragmentActivity
        val store = stores.first { it in texts() }
        tap(store)
        // The place's detail dialog is found by its fragment tag. Its confirm button is clicked
        // directly instead of through a tap on the screen.
        assertTrue(runUntil { dialog(map, "PlaceDetailDialog") != null })
        dialog(map, "PlaceDetailDialog")!!.requireView().findViewById<View>(R.id.confirmPickup).performClick()
        // The map finishes once the place is confirmed. The failure message includes the alerts so
        // that a refusal can be seen.
        assertTrue("the place is chosen: ${alerts(map)}", runUntil { map.isFinishing })
        // The map's result is delivered to main by hand; without this the checkout never learns
        // which place was chosen.
        shadowOf(main).receiveResult(map.intent, shadowOf(map).resultCode, shadowOf(map).resultIntent)
        assertTrue("the place shows: ${texts()} ${alerts(main)}", runUntil { current === main && texts().any { it.contains(store) } })
        // Runs after the place is shown and before the move to the payment page. The calendar test
        // uses this slot to pick a day.
        then()
        click(R.id.actionBtn)
        // Waits for page 2 and for the named payment way to be listed before it is tapped.
        assertTrue("the payment ways: ${texts()} ${alerts(main)}", runUntil { page() == 2 && payment in texts() })
        tap(payment)
        click(R.id.actionBtn)
        // actionBtn on the payment page places the order. Its POST must appear in the server's
        // log.
        assertTrue("the order is sent: ${alerts(main)}", sawRequest("POST /order"))
        // Gives the street and house of the chosen store, with a trailing comma, matching how the
        // confirmation shows them. For example, Springfield store gives "Main St 1,".
        return if (store == "Springfield store") "Main St 1," else "Oak Ave 2,"
    }

    /** On the confirmation: Continue, as a person taps it once it shows; its result goes back to [main]. */
    private fun AppHost.continueShopping(main: MainActivity) {
        // This throws ClassCastException unless the confirmation is the current activity, so call
        // it only after waiting for ConfirmOrderActivity.
        val confirm = current as ConfirmOrderActivity
        assertTrue(runUntil { confirm.findViewById<View>(R.id.continueShopping).isShown })
        click(R.id.continueShopping)
        // Only the result code goes back to main; the result intent is passed as null.
        shadowOf(main).receiveResult(confirm.intent, shadowOf(confirm).resultCode, null)
    }

    /**
     * Formats today plus the given number of days as a two-digit day, two-digit month and
     * four-digit year joined by dots. This is the same form the calendar test matches with its
     * regex.
     */
    private fun day(plus: Long) = LocalDate.now().plusDays(plus).format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))

    /** Job 29 at checkout: the delivery step's map lists the user's saved addresses; the one picked is used with its
     *  entrance, and the order goes to its street and house without saving it again. */
    @Test
    fun job29_theDeliveryMapListsTheSavedAddressesAndAPickedOneIsUsed() = AppHost().use { host ->
        val main = host.toCheckout { // in Springfield's zone, as the saved addresses are, with a cart over its $10 minimum
            // Replaces the cart with a bigger one before the app starts, so the order passes the
            // zone's minimum.
            cartOf("user-token-7", 101L to 4, 201L to 1)
            startAtElmSt()
        }
        host.click(R.id.actionBtn)
        assertTrue(host.runUntil { host.page() == 1 })
        // Waits a second for the delivery page's delayed default choice, as in pickupPaidWith.
        host.runUntil(1_000) { false }
        host.tap(main.getString(R.string.delivery))
        host.click(R.id.selectAddress)
        assertTrue(host.runUntil { host.current is OrderMapActivity })
        // Both saved addresses must be listed on the map before one is picked.
        assertTrue(host.shows("10 Elm St") && host.shows("5 Pine Rd"))
        // Set before the tap, so the street and house the map settles on below come out as Pine Rd
        // and 5.
        host.geocoderNames("Pine Rd", "5")
        host.tap("5 Pine Rd")
        // The picked saved address becomes the checkout's selected address at once, before the map
        // is confirmed.
        assertEquals("5 Pine Rd", AppSettings.checkout?.selected?.address?.name)
        assertEquals("its entrance is filled in", "1", host.current.findViewById<InputLayoutView>(R.id.porch).editTextView.text.toString())
        val map = host.current as OrderMapActivity
        // Waits until the map shows the picked street and house, shows its delivery price, and no
        // dialog is left open. Only then can confirm go through.
        assertTrue(host.runUntil { map.street == "Pine Rd" && map.house == "5" && map.binding.deliveryAddressPrice.isShown && ShadowDialog.getLatestDialog()?.isShowing != true })
        host.click(R.id.confirm)
        assertTrue("the map closes: ${alerts(map)}", host.runUntil { map.isFinishing })
        shadowOf(main).receiveResult(map.intent, shadowOf(map).resultCode, shadowOf(map).resultIntent)
        // The delivery page must show the chosen street once the map's result has been delivered.
        assertTrue(host.runUntil { host.current === main && host.texts().any { it.startsWith("Pine Rd") } })
        host.runUntil(1_000) { false }
        host.click(R.id.actionBtn)
        assertTrue("the payment ways: ${host.texts()} ${alerts(main)}", host.runUntil { host.page() == 2 && "Card on delivery" in host.texts() })
        host.tap("Card on delivery")
        // Counts the address list requests made so far. The check after the order then proves that
        // a new fetch happened.
        val lists = host.server.requestLog.count { it == "GET /user_addresses" }
        host.click(R.id.actionBtn)
        // The confirmation shows the order's street followed by its house.
        assertTrue("the order to its street and house", host.runUntil { host.current is ConfirmOrderActivity && host.texts().any { it.startsWith("Pine Rd 5,") } })
        assertTrue(host.runUntil { host.server.requestLog.count { it == "GET /user_addresses" } > lists })
        host.runUntil(1_000) { false }
        // Exactly the two seeded addresses remain after the order; a second save of the picked
        // address would make three.
        assertEquals("no second copy is saved", 2, host.callShop("GET", "user_addresses", "user-token-7")["data"].asJsonArray.size())
    }

    /** Job 14: the pickup list is ordered, and its nearest store chosen, by where the user is now, not where the map opened. */
    @Test
    fun job14_thePickupListPutsTheStoreNearestToTheUserNowFirst() {
        // Two places are parsed with Gson as they arrive from the server. The second lies
        // north-east of the first.
        val places = listOf("""{"id": "1", "name": "Springfield store", "address": "1 Main St", "latitude": 40.01, "longitude": -89.01}""",
            """{"id": "2", "name": "Shelbyville store", "address": "2 Oak Ave", "latitude": 40.51, "longitude": -88.51}""").map { Gson().fromJson(it, Place::class.java) }
        // DataManager.location is global, so it is saved here and restored in finally, even if an
        // assertion fails.
        val before = DataManager.location
        try {
            // The adapter is built while the location is at the first store.
            DataManager.location = places[0].location // the map opens in Springfield
            val list = AddressAdapter(arrayListOf(), object : BaseAdapter.BaseItemClicked<Place> { override fun onBaseItemClicked(item: Place, position: Int) {} })
            // The location moves to the second store before the places are added. The asserts
            // therefore show that ordering and selection use the location at addAll time.
            DataManager.location = places[1].location // and the user is in Shelbyville when the places come
            list.addAll(places, "")
            // The store nearest the current location is listed first and is also the one selected.
            assertEquals("Shelbyville store", list.all.first().name)
            assertEquals("Shelbyville store", list.getItemSelected()?.name)
        } finally {
            DataManager.location = before
        }
    }

    /**
     * Pickup paid on delivery: the order is placed, the confirmation shows it, and Continue
     * returns to a main screen with no checkout left.
     */
    @Test
    fun job14_aPickupOrderIsPlacedConfirmedAndContinueLeavesTheCheckout() = AppHost().use { host ->
        val main = host.toCheckout()
        // The info step must be resumed, so that its fields are built before they are checked.
        assertTrue(host.runUntil { host.fragments().any { it is CheckoutStepInfoFragment && it.isResumed } })
        // With default settings, neither the texts nor the hints offer the legal-entity fields.
        assertTrue("the shop has legal entities off", host.textsAndHints().none { it in listOf("Individual", "Legal entity", "Tax number") })
        val street = host.pickupPaidWith(main, "Card on delivery")
        // A-100 is the order number the confirmation shows for this order.
        assertTrue("the confirmation opens", host.runUntil { host.current is ConfirmOrderActivity && host.texts().any { it.contains("A-100") } })
        // A pickup with no chosen day is shown for today.
        assertTrue("the store's street and house, picked up today: ${host.texts()}", street in host.texts() && day(0) in host.texts())
        host.continueShopping(main)
        // Once Continue is handled, the main screen holds MainFragment alone.
        assertTrue("the finished checkout is gone", host.runUntil { host.current === main && host.fragments().singleOrNull() is MainFragment })
        // The back stack is empty as well, so Back cannot return to the finished checkout.
        assertEquals(0, main.supportFragmentManager.backStackEntryCount)
    }

    /** The shop's contact fields on a guest's first step: what the guest types is carried by the order. */
    @Test
    fun job14_aGuestsOrderCarriesTheNamePhoneAndEmailTyped() = AppHost().use { host ->
        val main = host.toCheckout(null)
        // The info step must be resumed before its fields can be read or typed into.
        assertTrue(host.runUntil { host.fragments().any { it is CheckoutStepInfoFragment && it.isResumed } })
        // The labels may be texts or hints, so both are searched.
        assertTrue("asks: ${host.textsAndHints()}", listOf("Enter your name", "Last name", "Your phone", "E-mail").all { it in host.textsAndHints() })
        // The four fields are typed in before moving on. pickupPaidWith then advances with
        // actionBtn and places the order.
        host.type(R.id.infoName, "Gail")
        host.type(R.id.infoSurname, "Guest")
        host.type(R.id.infoPhone, "15550001234")
        host.type(R.id.infoEmail, "gail@mail.example")
        host.pickupPaidWith(main, "Card on delivery")
        // The guest's first order is read back from the server to check what it carries.
        val order = host.callShop("GET", "order", "guest-1")["data"].asJsonArray.first().asJsonObject
        // Each typed value must appear under its own field name in the order.
        assertEquals(listOf("Gail", "Guest", "15550001234", "gail@mail.example"), listOf("firstname", "lastname", "phone", "email").map { order[it].asString })
    }

    /** With legal entities on, the info step offers the choice, the tax number follows Legal entity, and the order carries the user's company. */
    @Test
    fun job14_aLegalEntitysOrderCarriesItsCompany() = AppHost().use { host ->
        host.settings().addProperty("legal_entities", true)
        // legal_entities is set before the checkout opens, so the info step is built with the
        // choice.
        val main = host.toCheckout()
        // With legal entities on, the user's company is chosen from the start.
        assertTrue("the user's company is chosen", host.shows("Stub Foods"))
        host.tap("Individual")
        // Choosing Individual hides both the company and the tax number.
        assertTrue(host.runUntil { host.textsAndHints().none { it == "Stub Foods" || it == "Tax number" } })
        host.tap("Legal entity")
        // Choosing Legal entity again brings the company back.
        assertTrue(host.shows("Stub Foods"))
        host.pickupPaidWith(main, "Card on delivery")
        // The order carries the company's id as sent by the server.
        assertEquals("51", host.callShop("GET", "order", "user-token-7")["data"].asJsonArray.first().asJsonObject["company_id"].asString)
    }

    /**
     * A pickup slot chosen in the calendar sets the order's day and price, and its hours are kept
     * on the order's own screen.
     */
    @Test
    fun job14_aPickupSlotFromTheCalendarIsOrderedForItsDayAndHoursWithItsPrice() = AppHost().use { host ->
        host.settings().addProperty("dateorderpickup", 1)
        // Pickup intervals are switched on in the project settings before the checkout opens.
        host.project().addProperty("pickup_intervals_enabled", 1)
        val main = host.toCheckout()
        var chosen = ""
        // The calendar is used inside pickupPaidWith's then step: after the store is chosen and
        // before the payment page.
        val street = host.pickupPaidWith(main, "Card on delivery") {
            host.click(R.id.other_days)
            // Gives the calendar's view while DateIntervalFragment is the top fragment, otherwise
            // null. The class is compared by its simple name.
            val calendar = { host.fragments().last().takeIf { it.javaClass.simpleName == "DateIntervalFragment" }?.requireView() }
            // Waits until the slot list has at least one item. A missing calendar or adapter
            // counts as zero.
            assertTrue("the calendar's slots: ${host.texts()}", host.runUntil { calendar()?.findViewById<RecyclerView>(R.id.intervalItems)?.adapter?.itemCount ?: 0 > 0 })
            // Among the texts, only the day strip's dates match the date pattern. Index 1 is its
            // second day.
            chosen = host.texts().filter { Regex("""\d\d\.\d\d\.\d{4}""").matches(it) }[1] // the day strip's second day, then its later slot
            // Counts the interval requests made so far, so the wait below can see the new request
            // for the chosen day.
            val asked = host.server.requestLog.count { it.endsWith("settings/delivery/intervals") }
            clickable(calendar()!!, chosen)!!.performClick()
            assertTrue(host.runUntil { host.server.requestLog.count { it.endsWith("settings/delivery/intervals") } > asked })
            // Waits until no dialog is showing and the chosen day's later slot can be clicked.
            assertTrue("the chosen day's slots", host.runUntil { ShadowDialog.getLatestDialog()?.isShowing != true && clickable(calendar()!!, "16:00 - 20:00") != null })
            clickable(calendar()!!, "16:00 - 20:00")!!.performClick()
            clickable(calendar()!!, "Accept")!!.performClick()
            // Accept closes the calendar; then pickupPaidWith goes on to payment.
            assertTrue(host.runUntil { calendar() == null })
        }
        assertTrue("the order for the slot's day, with its price: ${host.texts()}", host.runUntil {
            // The confirmation must show the store's street, the chosen day and the slot's price
            // together.
            host.current is ConfirmOrderActivity && host.texts().containsAll(listOf(street, chosen, "\$10.8"))
        })
        // The order keeps the slot's hours, and an order paid on delivery is not paid yet.
        val id = host.texts().first { it.startsWith(main.getString(R.string.order_number)) }.substringAfter("A-")
        // The order id was read from the confirmation's order number text before it is left.
        host.continueShopping(main)
        assertTrue("the home screen shows again", host.runUntil {
            host.current === main && host.fragments().singleOrNull() is MainFragment && "Oranges and lemons" in host.texts()
        })
        // Waits a second after the home screen shows before the order screen is opened.
        host.runUntil(1_000) { false }
        // The order screen is opened by id, in the same way as a push notification opens it.
        main.openScreen(TabBarType.order, "Order", id, "PUSH")
        assertTrue("the order's screen: ${host.texts()}", host.runUntil {
            // The order screen shows the slot's hours and, because it was paid on delivery, the
            // Not paid status.
            host.current === main && host.fragments().any { it is OrderFragment } && host.texts().containsAll(listOf("16:00 - 20:00", "Not paid"))
        })
    }

    /** A chosen day that has passed (the checkout left open overnight) opens the calendar at today. */
    @Test
    fun job14_aChosenDayThatHasPassedOpensTheCalendarAtToday() = AppHost().use { host ->
        val main = host.toMain()
        // The day given is 86,400,000 ms (24 hours) before now, which is always a day that has
        // passed.
        main.addFragment(DateIntervalFragment.getInstance(false, DateItem(dateMills = System.currentTimeMillis() - 86_400_000L)))
        // The calendar then shows today's date, formatted as day(0) gives it.
        assertTrue("today leads the days: ${host.texts()}", host.runUntil { host.fragments().last() is DateIntervalFragment && day(0) in host.texts() })
    }

    /**
     * With payment required when the order is created, leaving the payment page still leads to the
     * confirmation, and only the payment page closes.
     */
    @Test
    fun job14_leavingThePaymentPageReturnsToTheCheckoutWhichConfirmsTheOrder() = AppHost().use { host ->
        host.settings().getAsJsonObject("payment_information").addProperty("payment_when_creating_order", true)
        // The payment setting above is changed before the checkout opens.
        val main = host.toCheckout()
        // Card online is chosen, so a payment page opens after the order is placed instead of the
        // confirmation.
        host.pickupPaidWith(main, "Card online")
        assertTrue("the payment page opens over the checkout", host.runUntil { host.fragments().lastOrNull() is PaymentFragment })
        // Back is pressed on the activity, which closes the payment page on top.
        @Suppress("DEPRECATION") main.onBackPressed()
        assertTrue("the checkout fetches the order and confirms it", host.runUntil { host.current is ConfirmOrderActivity })
        val shown = main.supportFragmentManager.fragments
        // The checkout fragment must still be present; only the PaymentFragment is gone.
        assertTrue("only the payment page closed: $shown", shown.none { it is PaymentFragment } && shown.any { it is CheckoutFragment })
    }
}
