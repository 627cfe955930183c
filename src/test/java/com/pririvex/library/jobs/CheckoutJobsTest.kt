package com.pririvex.library.jobs

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.pririvex.library.AppHost
import com.pririvex.library.R
import com.pririvex.library.alerts
import com.pririvex.library.presentation.view.activities.ConfirmOrderActivity
import com.pririvex.library.presentation.view.activities.MainActivity
import com.pririvex.library.presentation.view.activities.OrderMapActivity
import com.pririvex.library.presentation.view.fragments.CartFragment
import com.pririvex.library.presentation.view.fragments.MainFragment
import com.pririvex.library.presentation.view.fragments.checkout.CheckoutFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job 14: checkout from the cart (default delivery) to a placed order and its confirmation. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w420dp-h4000dp")
class CheckoutJobsTest {

    @Before
    fun clean() = forgetDeliveryChoices()

    private fun AppHost.page() = fragments().first { it is CheckoutFragment }.requireView().findViewById<ViewPager2>(R.id.viewPager).currentItem

    /** The seed's user 7 with oranges and bread in the server cart, on the checkout's first page. */
    private fun AppHost.toCheckout(): MainActivity {
        signedInAs(7)
        cartOf("user-token-7", 101L to 2, 201L to 1)
        val main = toMain()
        main.openCart()
        assertTrue(runUntil { fragments().lastOrNull() is CartFragment && "Rye bread" in texts() })
        click(R.id.checkout)
        assertTrue(runUntil { fragments().any { it is CheckoutFragment } })
        return main
    }

    @Test
    fun job14_aPickupOrderIsPlacedConfirmedAndContinueLeavesTheCheckout() = AppHost().use { host ->
        val main = host.toCheckout()
        host.click(R.id.actionBtn)
        assertTrue(host.runUntil { host.page() == 1 })
        host.click(R.id.pickUp)
        host.click(R.id.selectAddress)
        assertTrue(host.runUntil { host.current is OrderMapActivity && "Shelbyville store" in host.texts() })
        val map = host.current
        host.tapText("Shelbyville store")
        assertTrue(host.runUntil { host.dialog(map as FragmentActivity, "PlaceDetailDialog") != null })
        host.dialog(map as FragmentActivity, "PlaceDetailDialog")!!.requireView().findViewById<View>(R.id.confirmPickup).performClick()
        assertTrue("the place is chosen: ${alerts(map)}", host.runUntil { map.isFinishing })
        shadowOf(main).receiveResult(map.intent, shadowOf(map).resultCode, shadowOf(map).resultIntent)
        assertTrue(host.runUntil { host.current === main && host.texts().any { it.contains("Shelbyville store") } })
        host.click(R.id.actionBtn)
        assertTrue("the payment ways: ${host.texts()} ${alerts(main)}", host.runUntil { host.page() == 2 && "Card on delivery" in host.texts() })
        host.tapText("Card on delivery")
        host.click(R.id.actionBtn)
        assertTrue("the order is sent: ${alerts(main)}", host.sawRequest("POST /order"))
        assertTrue("the confirmation opens", host.runUntil { host.current is ConfirmOrderActivity && host.texts().any { it.contains("A-1003") || it.contains("A-100") } })
        val confirm = host.current as ConfirmOrderActivity
        assertTrue(host.runUntil { confirm.findViewById<View>(R.id.continueShopping).isShown })
        host.click(R.id.continueShopping)
        shadowOf(main).receiveResult(confirm.intent, shadowOf(confirm).resultCode, null)
        assertTrue("the finished checkout is gone", host.runUntil { host.current === main && host.fragments().singleOrNull() is MainFragment })
        assertEquals(0, main.supportFragmentManager.backStackEntryCount)
    }
}
