package com.pririvex.library.jobs

import android.content.Intent
import android.net.Uri
import android.view.View
import com.google.android.gms.tasks.Task
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.ShortDynamicLink
import com.pririvex.library.AppHost
import com.pririvex.library.R
import com.pririvex.library.alerts
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.data.database.DataManager
import com.pririvex.library.data.database.SharedPrefsHelper
import com.pririvex.library.data.model.TabBarType
import com.pririvex.library.liveMain
import com.pririvex.library.presentation.view.activities.MainActivity
import com.pririvex.library.presentation.view.activities.SplashActivity
import com.pririvex.library.presentation.view.fragments.CartFragment
import com.pririvex.library.presentation.view.fragments.OrderFragment
import com.pririvex.library.presentation.view.fragments.ProductDetailFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector

/** N6: sharing a product as a short dynamic link, and the product, order and referral links the app hands out. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w420dp-h4000dp")
class LinksJobsTest {

    /** The app's store outlives a test: the code and the watched product that links leave go. */
    @After
    fun forget() {
        // DataManager and the shared prefs keep their values between tests, so the referral code
        // and the watched product are removed here.
        DataManager.saveReferral(null)
        SharedPrefsHelper.put("Shared_Pref_Recently_Watched", null)
    }

    /** Opens [link] as the system does: the activity its filters name, then the start chain. */
    private fun AppHost.openLink(link: String): MainActivity {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        // The package manager picks the activity from the manifest's intent filters. The assert
        // fails with the link when it is not SplashActivity.
        val found = RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0)
        assertEquals(link, SplashActivity::class.java.name, found?.activityInfo?.name)
        // The start chain is run with the link's intent, as a launch from outside would be.
        return toMain(intent)
    }

    /**
     * ShortLinkRequests replaces the builder's short-link call so the long link sent can be
     * checked.
     */
    @Test
    @Config(shadows = [ShortLinkRequests::class])
    fun sharingAProductAsksForAShortLinkToIt() = AppHost().use { host ->
        val main = host.liveMain()
        main.openScreen(TabBarType.product, "Oranges 1 kg", "101", "TEST")
        assertTrue(host.runUntil(5_000) { host.fragments().lastOrNull() is ProductDetailFragment && "Oranges 1 kg" in host.texts() })
        host.fragments().last().requireView().findViewById<View>(R.id.share).performClick()
        // The condition is never true, so the app runs for 2 seconds while the request fails.
        host.runUntil(2_000) { false } // the request fails here (no Google service), and the card stays
        // `single` fails on zero requests and on more than one.
        val sent = ShortLinkRequests.sent.single()
        // The long link is the share link with the product id appended, for example share link +
        // "101".
        assertEquals(AppSettings.getShareLink(main) + "101", sent.getQueryParameter("link"))
        assertTrue(sent.toString(), sent.toString().startsWith(AppSettings.getDomainPrefix(main)) && sent.host!!.endsWith(".page.link"))
        assertTrue(host.fragments().last() is ProductDetailFragment)
    }

    @Test
    fun aProductLinkOpensTheProduct() = AppHost().use { host ->
        host.openLink("https://mainshop.example/product?productId=101")
        assertTrue(host.texts().toString(), host.runUntil(5_000) { host.fragments().lastOrNull() is ProductDetailFragment && "Oranges 1 kg" in host.texts() })
        assertTrue("GET /products/101" in host.server.requestLog)
    }

    @Test
    fun anOrderLinkOpensTheOrder() = AppHost().use { host ->
        host.storedUser(7)
        host.openLink("pririvex://mainshop.example/order?orderId=501")
        assertTrue(host.texts().toString(), host.runUntil(5_000) { host.fragments().lastOrNull() is OrderFragment && host.texts().any { it.contains("A-501") } })
    }

    /**
     * User 8 opens user 7's referral link and the cart sends the stored code to cart/promo. Whether
     * the code is then taken is the server's answer (the stand-in here knows coupon codes only).
     */
    @Test
    fun aReferralCodeFromALinkIsSentByTheCart() = AppHost().use { host ->
        host.storedUser(8)
        // Opening the link alone stores the code in DataManager.referral.
        val main = host.openLink("https://mainshop.example/referral?code=TEST7")
        assertEquals("TEST7", DataManager.referral)
        // The code is not sent before the cart is opened.
        assertFalse("POST /cart/promo" in host.server.requestLog)
        main.openCart()
        // Opening the cart is what sends the stored code to cart/promo.
        assertTrue(host.server.requestLog.toString(), host.runUntil(5_000) { host.fragments().lastOrNull() is CartFragment && "POST /cart/promo" in host.server.requestLog })
    }

    @Test
    fun aLinkToAProductThatIsGoneShowsTheServersAnswer() = AppHost().use { host ->
        val main = host.openLink("https://mainshop.example/product?productId=999999")
        // The error text must come from the server's reply and be shown as an alert on the main
        // screen.
        assertTrue(host.server.requestLog.toString(), host.runUntil(5_000) { "Product 999999 not found" in alerts(main) })
        assertTrue("GET /products/999999" in host.server.requestLog)
    }
}

/** Keeps the long link of each short-link request, then lets the library send it as it would. */
@Implements(DynamicLink.Builder::class)
class ShortLinkRequests {
    /**
     * The builder instance whose call is being replaced.
     */
    @RealObject
    private lateinit var builder: DynamicLink.Builder

    @Implementation
    fun buildShortDynamicLink(): Task<ShortDynamicLink> {
        // The long link is recorded before the send, so it is kept even when the send fails.
        sent += builder.buildDynamicLink().uri
        // `@Direct` calls the real method, not this replacement again, so there is no endless
        // recursion.
        return reflector(Send::class.java, builder).buildShortDynamicLink()
    }

    @ForType(DynamicLink.Builder::class)
    interface Send {
        @Direct
        fun buildShortDynamicLink(): Task<ShortDynamicLink>
    }

    companion object {
        /**
         * One list shared by every builder in the run.
         */
        val sent = mutableListOf<Uri>()
    }
}
