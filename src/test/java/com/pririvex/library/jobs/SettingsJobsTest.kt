/*
 * Drives the settings screens reached from the cabinet and checks their effects beyond the views:
 * the server's stored user, the stored locale and theme, and the intents sent for sharing and
 * mail. toCabinet stores a user (null gives a guest), starts the main screen and waits for the
 * cabinet. check makes it fail early if the cabinet never shows. Settings such as languages,
 * themes and the about-app links are added to the host before toCabinet, because the screens read
 * them as they open. Confirmation dialogs are found in the child fragment manager of the screen
 * that shows them.
 */
package com.pririvex.library.jobs

import android.content.Intent
import android.widget.CompoundButton
import com.pririvex.library.AppHost
import com.pririvex.library.R
import com.pririvex.library.data.database.DataManager
import com.pririvex.library.data.model.TabBarType
import com.pririvex.library.presentation.view.activities.SplashActivity
import com.pririvex.library.presentation.view.fragments.AboutAppFragment
import com.pririvex.library.presentation.view.fragments.CabinetFragment
import com.pririvex.library.presentation.view.fragments.LanguagesFragment
import com.pririvex.library.presentation.view.fragments.SettingsFragment
import com.pririvex.library.presentation.view.fragments.ThemesFragment
import com.pririvex.library.presentation.view.activities.MainActivity
import androidx.fragment.app.DialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Jobs 38-39: settings (push categories, language) and "about the app", from the cabinet. */
@RunWith(RobolectricTestRunner::class)
class SettingsJobsTest {

    /**
     * With a null user the cabinet opens as a guest's, which the language and about-app tests rely
     * on.
     */
    private fun AppHost.toCabinet(user: Long?) {
        storedUser(user)
        toMain().openScreen(TabBarType.cabinet, "Profile", null, "TAB_BAR")
        check(runUntil { fragments().any { it is CabinetFragment } })
    }

    @Test
    fun job38_theAllPushesSwitchSendsAllThreeCategoriesToTheServer() = AppHost().use { host ->
        host.toCabinet(7)
        host.click(R.id.settings)
        assertTrue(host.runUntil { host.fragments().any { it is SettingsFragment } })
        // Setting isChecked fires the switch's change listener just as a tap would, and that
        // listener sends the request checked next.
        host.current.findViewById<CompoundButton>(R.id.notifications_all).isChecked = true
        assertTrue(host.requested("POST /user/edit/notifications"))
        // The seed holds the server's users; user 7's object is polled until the server writes
        // notification_settings into it.
        val stored = host.seed().getAsJsonArray("users").map { it.asJsonObject }.first { it["id"].asInt == 7 }
        assertTrue(host.runUntil { stored.has("notification_settings") })
        val ns = stored.getAsJsonObject("notification_settings")
        // All three categories must be 1 after only the all switch was turned on.
        assertEquals(listOf(1, 1, 1), listOf("push_all", "push_orders", "push_articles").map { ns[it].asInt })
        assertTrue("the sub-switches follow", host.current.findViewById<CompoundButton>(R.id.notifications_status).isChecked)
    }

    @Test
    fun job38_choosingALanguageStoresItAndRestartsTheApp() = AppHost().use { host ->
        host.settings().add("app_language", com.google.gson.JsonParser.parseString("[\"en\",\"ru\"]"))
        host.toCabinet(null)
        host.click(R.id.settings)
        assertTrue(host.runUntil { host.fragments().any { it is SettingsFragment } })
        host.click(R.id.language)
        assertTrue(host.runUntil { host.fragments().any { it is LanguagesFragment } })
        host.tap(host.current.getString(R.string.lang_ru))
        val languages = host.fragments().filterIsInstance<LanguagesFragment>().first()
        // The confirmation dialog is a child of the languages fragment; its button with id logout
        // accepts the change.
        val dialog = languages.childFragmentManager.fragments.filterIsInstance<DialogFragment>().first()
        dialog.requireView().findViewById<android.view.View>(R.id.logout).performClick()
        // Running the queued main-looper work lets the locale be stored and the restart be started
        // before either is checked.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("ru", DataManager.getLocale().language)
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // The restart goes through SplashActivity, so the whole start chain runs again in the new
        // language.
        assertEquals(SplashActivity::class.java.name, started?.component?.className)
    }

    @Test
    fun job38_aDarkThemeIsStoredAndTheSettingsShowItAfterTheRebuild() = AppHost().use { host ->
        host.settings().add("themes", com.google.gson.JsonParser.parseString("[{\"name\": \"dark\"}, {\"name\": \"light\"}]"))
        host.toCabinet(7)
        host.click(R.id.settings)
        assertTrue(host.runUntil { host.fragments().any { it is SettingsFragment } })
        host.click(R.id.theme)
        assertTrue(host.runUntil { host.fragments().any { it is ThemesFragment } })
        host.tap(host.current.getString(R.string.theme_dark))
        val themes = host.fragments().filterIsInstance<ThemesFragment>().first()
        themes.childFragmentManager.fragments.filterIsInstance<DialogFragment>().first().requireView().findViewById<android.view.View>(R.id.logout).performClick()
        // The rebuilt screen: the settings under the themes now name the dark theme too.
        assertTrue("the rebuilt settings: ${host.texts()}", host.runUntil { host.fragments().any { it is ThemesFragment } && host.texts().count { it == "Dark" } == 2 })
        // A single MainActivity means the theme change rebuilt the screen in place and did not
        // restart through the splash.
        assertEquals("the start chain is not run again", 1, host.activities.count { it is MainActivity })
        // After Dark is picked, DataManager.theme holds 1.
        assertEquals(1, DataManager.theme)
    }

    @Test
    fun job39_aboutAppSharesTheStoreLinksAndMailsTheDeveloper() = AppHost().use { host ->
        host.settings().addProperty("copyright_cabinet", 1)
        host.settings().addProperty("urlandroid", "https://play.example/app")
        host.toCabinet(null)
        host.click(R.id.aboutApp)
        assertTrue(host.runUntil { host.fragments().any { it is AboutAppFragment } })
        val app = shadowOf(RuntimeEnvironment.getApplication())
        host.click(R.id.share_app)
        val share = app.nextStartedActivity
        assertEquals(Intent.ACTION_SEND, share.action)
        // The share text carries the urlandroid value after the word Android.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Android https://play.example/app"))
        host.click(R.id.feedback)
        val mail = app.nextStartedActivity
        // The feedback intent names exactly one recipient address.
        assertEquals(listOf("dev@stub-shop.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
    }
}
