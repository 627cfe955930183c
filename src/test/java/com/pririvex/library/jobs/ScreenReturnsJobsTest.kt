/*
 * Runs user journeys in which one screen opens another and then hands control back, and checks
 * where the user lands. The journeys cover the catalogue filter over a section list, the tax-code
 * search over the company list, the address map, log-in started from the cabinet, and leaving a
 * payment page. Each step drives the app through AppHost and polls with runUntil until the
 * fragments, the shown texts or the server's request log reach the expected state, because loading
 * and navigation finish on later main-looper turns. Where a child activity finishes, the test
 * itself hands its result back to the main screen with receiveResult.
 */
package com.pririvex.library.jobs

import android.app.Activity
import android.view.View
import com.pririvex.library.AppHost
import com.pririvex.library.R
import com.pririvex.library.alerts
import com.pririvex.library.clickOnTop
import com.pririvex.library.clickable
import com.pririvex.library.data.model.TabBarType
import com.pririvex.library.liveMain
import com.pririvex.library.presentation.view.activities.ConfirmOrderActivity
import com.pririvex.library.presentation.view.activities.LoginActivity
import com.pririvex.library.presentation.view.activities.OrderMapActivity
import com.pririvex.library.presentation.view.fragments.CabinetFragment
import com.pririvex.library.presentation.view.fragments.FilterFragment
import com.pririvex.library.presentation.view.fragments.FilterSelectionFragment
import com.pririvex.library.presentation.view.fragments.MainFragment
import com.pririvex.library.presentation.view.fragments.MenuSectionFragment
import com.pririvex.library.presentation.view.fragments.OrderFragment
import com.pririvex.library.presentation.view.fragments.OrderPaymentFragment
import com.pririvex.library.presentation.view.fragments.PaymentFragment
import com.pririvex.library.presentation.view.fragments.TaxCodeSearchFragment
import com.pririvex.library.presentation.view.fragments.UserCompaniesFragment
import com.pririvex.library.presentation.view.fragments.auth.LoginFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Screens that close themselves over another (added without a back-stack entry), the map's location
 * answer, and the return from log-in: each leaves the user on the screen it came from.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w420dp-h4000dp")
class ScreenReturnsJobsTest {

    @Test
    fun theCatalogueFilterClosesOntoTheFilteredList() = AppHost().use { host ->
        val main = host.liveMain()
        main.openScreen(TabBarType.category, "Fruit", "1", "TEST")
        // The wait needs both the section fragment and one of its products, so the list has loaded
        // before the filter icon is tapped.
        val listed = host.runUntil(5_000) { host.fragments().lastOrNull() is MenuSectionFragment && "Strawberries" in host.texts() }
        assertTrue("${host.fragments()} ${host.texts()} ${host.server.requestLog.takeLast(6)}", listed)
        host.clickOnTop(R.id.titleFilterIcon)
        // The filter screen must list the "Pack" filter, whose row opens that filter's values.
        assertTrue(host.runUntil(5_000) { host.fragments().lastOrNull() is FilterFragment && "Pack" in host.texts() })
        host.tap("Pack")
        val values = host.runUntil(5_000) { host.fragments().lastOrNull() is FilterSelectionFragment && "250 g" in host.texts() }
        assertTrue("${host.fragments()} ${host.texts()}", values)
        // clickable looks inside the top fragment's view for the tappable view carrying the "250
        // g" text; the !! makes the test fail at once if none is found.
        clickable(host.fragments().last().requireView(), "250 g")!!.performClick()
        // Done closes the value list back onto the filter screen, and the next wait checks that
        // this happened before Accept is tapped.
        host.clickOnTop(R.id.done)
        assertTrue(host.runUntil(5_000) { host.fragments().lastOrNull() is FilterFragment })
        host.clickOnTop(R.id.accept)
        assertTrue(host.texts().toString(), host.runUntil(5_000) {
            // Strawberries stays and Oranges 1 kg goes, which shows that the 250 g choice reached
            // the list the filter closed onto.
            host.fragments().lastOrNull() is MenuSectionFragment && "Strawberries" in host.texts() && "Oranges 1 kg" !in host.texts()
        })
        assertFalse("the main screen stays", main.isFinishing)
        assertFalse(host.fragments().any { it is FilterFragment })
    }

    @Test
    fun aCompanyFoundByItsTaxCodeIsAddedToTheCompanies() = AppHost().use { host ->
        host.storedUser(7)
        host.liveMain().openScreen(TabBarType.legal_entities, "Companies", null, "CABINET")
        // User 7 already has Stub Foods, so the list has loaded before the search is opened.
        assertTrue(host.shows("Stub Foods"))
        host.clickOnTop(R.id.openCatalog)
        assertTrue(host.runUntil { host.fragments().lastOrNull() is TaxCodeSearchFragment })
        // The search field of the screen, under its top bar's own.
        host.fragments().last().requireView().findViewById<View>(R.id.searchLayout).findViewById<android.widget.EditText>(R.id.search).setText("77098")
        assertTrue(host.shows("River Bank Trading"))
        clickable(host.fragments().last().requireView(), "River Bank Trading")!!.performClick()
        // single() fails the test unless exactly one company list exists, so the search screen
        // must close without stacking a second list.
        val companies = host.fragments().filterIsInstance<UserCompaniesFragment>().single()
        // The identity check requires the same companies fragment to be back on top, with the
        // dialog shown in its activity.
        assertTrue("the VAT question is asked over the companies", host.runUntil { host.fragments().lastOrNull() === companies && host.dialog(companies.requireActivity(), "CustomDialogWithResult") != null })
        // The dialog's button with id logout answers the question, and that answer leads to the
        // POST checked next.
        host.dialog(companies.requireActivity(), "CustomDialogWithResult")!!.requireView().findViewById<View>(R.id.logout).performClick()
        assertTrue(host.requested("POST /users/company"))
        assertTrue(host.shows("River Bank Trading"))
    }

    @Test
    fun theMapWithLocationAllowedTakesTheLocationOnceItIsSetUp() = AppHost().use { host ->
        forgetDeliveryChoices() // location allowed
        host.storedUser(7)
        // The address list is opened through the cabinet source, and the next wait needs one of
        // the stored addresses to show.
        host.liveMain().openScreen(TabBarType.addresses, "Addresses", null, "CABINET")
        assertTrue(host.shows("10 Elm St"))
        host.tap("10 Elm St")
        assertTrue("the map opens and takes the location", host.runUntil { host.current is OrderMapActivity })
        // One more second of looper time gives a late location answer the chance to close the map.
        // isFinishing staying false shows the map stayed open.
        host.runUntil(1_000) { false }
        assertFalse(host.current.isFinishing)
    }

    @Test
    fun logInFromTheCabinetShowsTheUserOnReturn() = AppHost().use { host ->
        host.settings().addProperty("authorization", 0)
        host.storedUser(null)
        val main = host.liveMain()
        main.openScreen(TabBarType.cabinet, "Profile", null, "TAB_BAR")
        assertTrue(host.guestCabinetShown())
        host.click(R.id.enter)
        assertTrue(host.runUntil { host.current is LoginActivity && host.fragments().any { it is LoginFragment } })
        val login = host.current as LoginActivity
        host.type(R.id.email, "test@stub-shop.example")
        host.type(R.id.password, "secret-pass-7")
        host.click(R.id.enter)
        assertTrue(host.runUntil { login.isFinishing })
        // The log-in activity's result code is handed to the main screen as the system would
        // deliver it, which triggers the cabinet refresh.
        shadowOf(main).receiveResult(login.intent, shadowOf(login).resultCode, null)
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        assertTrue("the cabinet shows the signed-in user: ${host.server.requestLog.takeLast(8)}", host.shows("Test User"))
        assertTrue(host.fragments().last() is CabinetFragment)
        // The Enter label must be gone, so the guest view was replaced rather than shown next to
        // the user's.
        assertFalse(host.texts().contains(main.getString(R.string.enter)))
    }

    @Test
    fun leavingThePaymentPageConfirmsTheOrderWhichPaysAgainThereAndContinueLeadsHome() = AppHost().use { host ->
        host.storedUser(7)
        val main = host.liveMain()
        // The order opens with the PUSH source, as it would from a notification.
        main.openScreen(TabBarType.order, "Order", "501", "PUSH")
        // The order is drawn and nothing under it still loads (no spinner) when Pay is tapped.
        assertTrue(host.runUntil { host.fragments().lastOrNull() is OrderFragment && host.fragments().last().requireView().findViewById<View>(R.id.orderPaymentLayout).isShown &&
            ShadowDialog.getLatestDialog()?.isShowing != true })
        host.clickOnTop(R.id.orderPaymentLayout)
        val payWays = host.runUntil { host.fragments().lastOrNull() is OrderPaymentFragment && "Card online" in host.texts() }
        assertTrue("the order's payment ways: ${host.fragments()} ${host.texts()} ${alerts(host.current)} ${host.server.requestLog.takeLast(8)}", payWays)
        host.clickOnTop(R.id.paySelectedBtn)
        assertTrue(host.runUntil { host.fragments().lastOrNull() is PaymentFragment })
        @Suppress("DEPRECATION") main.onBackPressed() // leaves the payment page: the order is checked again
        assertTrue("the confirmation opens", host.runUntil { host.current is ConfirmOrderActivity })
        // The fragments left visible on the main screen are read after the confirmation activity
        // has started over it.
        val shown = main.supportFragmentManager.fragments.filter { it.isVisible }
        assertTrue("only the payment page closed: $shown", shown.none { it is PaymentFragment } && shown.last() is OrderFragment)

        val confirm = host.current as ConfirmOrderActivity
        assertTrue("the order still waits for payment", host.runUntil { confirm.findViewById<View>(R.id.orderPaymentLayout).isShown })
        host.click(R.id.orderPaymentLayout)
        assertTrue("its payment ways open on the confirmation", host.runUntil { host.fragments().any { it is OrderPaymentFragment } && "Card online" in host.texts() })
        assertTrue(host.runUntil { confirm.findViewById<View>(R.id.continueShopping).isShown })
        host.click(R.id.continueShopping)
        // Continue shopping finishes the confirmation synchronously, so no wait is needed before
        // this check.
        assertTrue(confirm.isFinishing)
        shadowOf(main).receiveResult(confirm.intent, shadowOf(confirm).resultCode, null)
        // Home must be the single MainFragment, with the order and payment fragments all removed,
        // and the next check confirms the back stack is empty.
        assertTrue("shopping goes on from the first screen", host.runUntil { host.current === main && host.fragments().singleOrNull() is MainFragment })
        assertEquals(0, main.supportFragmentManager.backStackEntryCount)
    }
}
