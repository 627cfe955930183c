/*
 * Robolectric tests for content screens: onboarding slides, a news category, the privacy policy
 * link, a video in an article, the notifications inbox and contacts. Each test opens a screen
 * through `toMain().openScreen` or `launch`, then polls for the expected fragment or activity. It
 * checks the server's request log and the shown texts. Where the app starts another activity, the
 * test reads the started intent from the application's shadow instead of running that activity.
 */
package com.pririvex.library.jobs

import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import com.pririvex.library.AppHost
import com.pririvex.library.R
import com.pririvex.library.data.model.TabBarType
import com.pririvex.library.presentation.view.activities.LoginActivity
import com.pririvex.library.presentation.view.activities.MainActivity
import com.pririvex.library.presentation.view.activities.SplashActivity
import com.pririvex.library.presentation.view.activities.StoriesActivity
import com.pririvex.library.presentation.view.activities.VideoPlayerActivity
import com.pririvex.library.presentation.view.fragments.ContactsFragment
import com.pririvex.library.presentation.view.fragments.MainFragment
import com.pririvex.library.presentation.view.fragments.NewsFragment
import com.pririvex.library.presentation.view.fragments.NotificationsFragment
import com.pririvex.library.presentation.view.fragments.RequestFragment
import com.pririvex.library.presentation.view.fragments.auth.LoginFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Jobs 2, 30-33, 37: onboarding, news, legal pages, video, notifications inbox, contacts. */
@RunWith(RobolectricTestRunner::class)
class ContentJobsTest {

    @Test
    fun job2_onboardingEnabledShowsTheServedSlidesThenTheChainGoesOn() = AppHost().use { host ->
        host.project().addProperty("onboarding_enabled", 1)
        host.storedUser(null)
        // The app starts at SplashActivity, which is kept so the stories' result can be handed
        // back to it.
        host.launch()
        val splash = host.current as SplashActivity
        assertTrue("the start chain opens the stories", host.runUntil {
            // First-run asks are skipped inside the poll, because they can appear before the
            // stories do.
            if (host.fragments().any { it is RequestFragment }) host.click(R.id.skip)
            host.current is StoriesActivity
        })
        assertTrue(host.shows("Welcome"))
        assertTrue("GET /onboarding" in host.server.requestLog)
        val stories = host.current
        // The slides are closed by finishing the stories. RESULT_CANCELED is then delivered to the
        // splash by hand, since Robolectric does not return it.
        stories.finish()
        shadowOf(splash).receiveResult(stories.intent, android.app.Activity.RESULT_CANCELED, null)
        // Closing the slides without a choice must still lead on to the main screen.
        assertTrue("after the slides the main screen opens", host.runUntil { host.current is MainActivity })
    }

    @Test
    fun job30_newsCategoryListsItsArticlesNewestFirst() = AppHost().use { host ->
        host.storedUser(null)
        host.toMain().openScreen(TabBarType.article_categories, "News", "1", "CABINET")
        assertTrue(host.runUntil { host.fragments().any { it is NewsFragment } })
        assertTrue(host.shows("Citrus season is open"))
        val texts = host.texts()
        // This fails if the newer title is missing (index −1) or the older one is missing (empty
        // range). For example, indexes 3 and 5 pass, since 3 lies in 0 until 5.
        assertTrue("newest first", texts.indexOf("New store on the river bank") in 0 until texts.indexOf("Citrus season is open"))
        assertTrue("legal pages are not in the category", texts.none { it == "Privacy policy" })
    }

    @Test
    fun job31_thePolicyLinkOnTheLogInScreenOpensThePolicyArticle() = AppHost().use { host ->
        host.storedUser(null)
        // A guest who opens Orders is sent to LoginActivity instead.
        host.toMain().openScreen(TabBarType.orders, "Orders", null, "CABINET")
        assertTrue(host.runUntil { host.current is LoginActivity && host.fragments().any { it is LoginFragment } })
        val policy = host.current.findViewById<TextView>(R.id.policy_text)
        // The policy link is found as a ClickableSpan in the policy text, and the first one is
        // tapped.
        val spans = (policy.text as Spanned).getSpans(0, policy.text.length, ClickableSpan::class.java)
        spans.first().onClick(policy)
        assertTrue(host.requested("GET /news/privacy_policy"))
        // The policy article is shown in a MainFragment.
        assertTrue(host.runUntil { host.fragments().any { it is MainFragment } })
        assertTrue(host.shows("Privacy policy"))
    }

    @Test
    fun job32_aVideoInAnArticleHandsItsYoutubeIdToThePlayer() = AppHost().use { host ->
        host.storedUser(null)
        // Article 12 is opened as from the news list.
        host.toMain().openScreen(TabBarType.article, "New store on the river bank", "12", "NEWS")
        assertTrue(host.shows("Walk through the new store"))
        // The article's content is loaded through GET /screens.
        assertTrue("GET /screens" in host.server.requestLog)
        host.tap("Walk through the new store")
        // The next started activity is read from the application's shadow, so the player itself is
        // never run.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(VideoPlayerActivity::class.java.name, started.component?.className)
        // The video's id is passed in `source`, and `type` is expected to be 2.
        assertEquals("abc123XYZ_0", started.getStringExtra("source"))
        assertEquals(2, started.getIntExtra("type", -1))
    }

    @Test
    fun job33_inboxListsTheUsersPushesAndATapMarksOneRead() = AppHost().use { host ->
        host.storedUser(7)
        host.toMain().openScreen(TabBarType.notifications, "Notifications", null, "CABINET")
        assertTrue(host.runUntil { host.fragments().any { it is NotificationsFragment } })
        // Both the order push and the sale push belong to user 7.
        assertTrue(host.shows("Your order is on its way"))
        assertTrue(host.shows("Weekend sale"))
        host.tap("Your order is on its way")
        // The tapped push has id 21, and marking it read is a POST on that id.
        assertTrue(host.requested("POST /pushes/history/21"))
    }

    @Test
    fun job37_contactsAreListedAndAPhoneContactDials() = AppHost().use { host ->
        host.storedUser(null)
        host.toMain().openScreen(TabBarType.contacts, "Contacts", null, "CABINET")
        assertTrue(host.runUntil { host.fragments().any { it is ContactsFragment } })
        assertTrue(host.shows("Call us"))
        assertTrue(host.shows("Write to us"))
        host.tap("Call us")
        // The dialer intent is read without starting it. Its data must contain the served number.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // The safe calls let a missing intent fail the assertion with its message and not throw.
        assertTrue("a dialer intent for the served number: $started",
            started?.data?.toString()?.contains("15550001000") == true)
    }
}
