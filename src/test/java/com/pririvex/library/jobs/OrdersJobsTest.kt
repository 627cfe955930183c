/*
 * Robolectric tests of the order history, a single order's screen and paying an unpaid order, run
 * against the seeded orders A-501 and A-502. A test opens a screen by tab type and id with
 * openScreen, waits for the fragment with runUntil, then taps or clicks through it. The pay test
 * renders the window to a bitmap with native graphics to check that the payment screens cover the
 * order beneath. It also sends raw touch events to show that a tap on the payment page reaches
 * nothing below it.
 */
package com.pririvex.library.jobs

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.webkit.WebView
import com.pririvex.library.AppHost
import com.pririvex.library.clickOnTop
import com.pririvex.library.clickable
import com.pririvex.library.R
import com.pririvex.library.data.model.TabBarType
import com.pririvex.library.presentation.view.fragments.CartFragment
import com.pririvex.library.presentation.view.fragments.OrderFragment
import com.pririvex.library.presentation.view.fragments.OrderPaymentFragment
import com.pririvex.library.presentation.view.fragments.OrdersFragment
import com.pririvex.library.presentation.view.fragments.PaymentFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Jobs 17 and 19: the user's orders (seeded: A-501 waiting for online payment, A-502 paid and delivered). */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(qualifiers = "w420dp-h4000dp")
class OrdersJobsTest {

    /**
     * Runs before each test in this class.
     */
    @Before
    fun clean() = forgetDeliveryChoices()

    /** The order screen's shown "Pay", as the view that takes its tap. */
    private fun AppHost.payButton(): View? =
        fragments().first { it is OrderFragment }.view?.let { clickable(it, current.getString(R.string.pay)) }



    /** Whether the order screen's lowest text is drawn over in one colour, as a person sees the window. */
    private fun coveredBelow(host: AppHost): Boolean {
        // Draws the whole decor view into a bitmap, so the check sees the pixels as drawn,
        // including any screen on top.
        val root = host.current.window.decorView
        val shot = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
        // Collects every shown TextView with text that is not blank. Hidden views are skipped
        // along with their children.
        fun texts(v: View): List<View> = if (!v.isShown) emptyList() else if (v is TextView && v.text.isNotBlank()) listOf(v)
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList()
        val at = IntArray(2)
        // Picks the text placed lowest in the window by its y position. maxBy throws if the order
        // screen has no such text.
        val lowest = texts(host.fragments().first { it is OrderFragment }.requireView()).maxBy { it.getLocationInWindow(at); at[1] }
        lowest.getLocationInWindow(at)
        // Reads every pixel inside that text's bounds. A single distinct colour means none of the
        // text shows through.
        return (0 until lowest.width).flatMap { x -> (0 until lowest.height).map { y -> shot.getPixel(at[0] + x, at[1] + y) } }.toSet().size == 1
    }

    /** Jobs 17 and 18: the order history lists the user's orders; repeating one puts its lines in the cart, which opens. */
    @Test
    fun job17_theHistoryListsTheOrdersAndRepeatFillsTheCart() = AppHost().use { host ->
        host.storedUser(7)
        // User 7's history contains the two seeded orders.
        val main = host.toMain()
        main.openScreen(TabBarType.orders, "My orders", null, "CABINET")
        assertTrue(host.runUntil { host.fragments().lastOrNull() is OrdersFragment && host.texts().any { it.contains("A-502") } && host.texts().any { it.contains("A-501") } })
        // Opening A-502 shows the delivered order's screen.
        host.tap(host.texts().first { it.contains("A-502") })
        assertTrue(host.runUntil { host.fragments().lastOrNull() is OrderFragment && host.texts().any { it.contains("Delivered") } })
        // Repeating asks for confirmation in a dialog held in the order fragment's child fragment
        // manager; its R.id.logout button is clicked as the confirmation.
        host.clickOnTop(R.id.repeatOrder)
        val order = host.fragments().last()
        (order.childFragmentManager.findFragmentByTag("CustomDialog") as androidx.fragment.app.DialogFragment).requireView().findViewById<View>(R.id.logout).performClick()
        // The repeat is posted to the server for order 502.
        assertTrue(host.sawRequest("POST /order/repeat/502"))
        assertTrue("the cart opens with the order's lines: ${host.fragments()} ${host.texts()} ${com.pririvex.library.alerts(main)} ${host.server.requestLog.takeLast(5)}", host.runUntil {
            // The cart must open with the lines of order 502.
            host.fragments().lastOrNull() is CartFragment && host.texts().containsAll(listOf("Rye bread", "Apple juice 1 l"))
        })
    }

    /** Job 17: an unpaid order's pay button lists the online ways (Google Pay left out when not ready) over the order and opens the payment page. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun job17_payAnUnpaidOrderFromItsScreen() = AppHost().use { host ->
        host.storedUser(7)
        // This test needs GraphicsMode NATIVE so that coveredBelow reads pixels that were really
        // drawn.
        val main = host.toMain()
        main.openScreen(TabBarType.order, "Order", "501", "PUSH")
        assertTrue(host.runUntil { host.fragments().any { it is OrderFragment } && host.texts().any { it.contains("A-501") } })
        // The unpaid order's status is shown as Not paid.
        assertTrue("its payment status is named", host.shows("Not paid"))
        // Waits until the Pay button exists and can take a click.
        assertTrue(host.runUntil { host.payButton() != null })
        host.payButton()!!.performClick()
        assertTrue("the payment ways open: ${host.fragments()} ${host.texts()} ${host.server.requestLog}", host.runUntil { host.fragments().any { it is OrderPaymentFragment } && host.texts().contains("Card online") })
        // The payment ways are fetched from the server when the list opens.
        assertTrue("GET /payment/list" in host.server.requestLog)
        assertFalse(host.texts().contains("Google Pay"))
        // Payment on delivery is not offered for an order that already exists.
        assertFalse("only online ways pay an existing order", host.texts().contains("Card on delivery"))
        // The payment ways' sheet must hide the lowest text of the order beneath it.
        assertTrue("the payment ways cover the order beneath", host.runUntil(2_000) { coveredBelow(host) })
        host.click(R.id.paySelectedBtn)
        assertTrue("the payment page opens", host.runUntil { host.fragments().any { it is PaymentFragment } })
        // Paying with the selected way posts the online payment request for order 501.
        assertTrue("POST /order/online_payment/501" in host.server.requestLog)
        val web = host.fragments().first { it is PaymentFragment }.requireView().findViewById<WebView>(R.id.webView)
        // The web view loads the server's payment page for this order.
        assertEquals(host.server.baseUrl() + "pay/501", shadowOf(web).lastLoadedUrl)
        assertTrue("the payment page covers the order beneath", host.runUntil(2_000) { coveredBelow(host) })
        // The Pay button still exists under the payment page, so its position can be tapped.
        val pay = host.payButton()!!
        val at = IntArray(2).also { pay.getLocationInWindow(it) }
        val sent = host.server.requestLog.size
        // A down and an up are dispatched through the decor view at the centre of the covered Pay
        // button, the same as a real tap.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) host.current.window.decorView
            .dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + pay.width / 2f, at[1] + pay.height / 2f, 0))
        // Waits a second so that any request the tap might start has time to show in the log.
        host.runUntil(1_000) { false }
        // The request log has not grown, so the tap reached nothing beneath the page.
        assertEquals("a tap on the page reaches nothing beneath", sent, host.server.requestLog.size)
    }

    /** Job 17: an order that comes without its house number shows its street alone, not the word null. */
    @Test
    fun job17_anOrderWithoutAHouseNumberShowsItsStreetAlone() = AppHost().use { host ->
        host.seed().getAsJsonArray("orders").map { it.asJsonObject }.first { it["id"].asLong == 501L }.remove("house")
        // Order 501's seed has lost its house before the app loads it.
        host.storedUser(7)
        host.toMain().openScreen(TabBarType.order, "Order", "501", "PUSH")
        assertTrue(host.runUntil { host.fragments().any { it is OrderFragment } && host.texts().any { it.contains("A-501") } })
        // The street shows followed by its comma, with no house after it.
        assertTrue(host.texts().toString(), host.shows("Main St,"))
        // No text anywhere on the screen contains the word null.
        assertFalse(host.texts().any { it.contains("null") })
    }

    /** Job 17: the home screen's block of the last order pays it while it waits for payment. */
    @Test
    fun job17_theHomeBlockOfTheLastOrderPaysIt() = AppHost().use { host ->
        host.storedUser(7)
        // On the home screen, the last order's block shows A-501, which is waiting for payment.
        val main = host.toMain()
        assertTrue(host.runUntil { host.texts().any { it.contains("A-501") } })
        // Tapping the block's Pay opens the online payment ways, the same as on the order's own
        // screen.
        host.tap(main.getString(R.string.pay))
        assertTrue("the payment ways open: ${host.texts()}", host.runUntil { host.fragments().any { it is OrderPaymentFragment } && host.texts().contains("Card online") })
    }
}
