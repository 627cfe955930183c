/*
 * Runs the account jobs end to end. In each test a guest opens log-in from the cabinet tab, the
 * test fills fields by id, and runUntil waits for screens, stored users and requests. sentCode
 * reads the server's private map of sent codes by reflection, so a test can type the exact code
 * that was sent. Afterwards the server's seed JSON is read back to check what it stored after a
 * sign-up, a password change or a deletion.
 */
package com.pririvex.library.jobs

import android.os.Looper
import android.view.View
import com.pririvex.library.AppHost
import com.pririvex.library.R
import com.pririvex.library.data.database.DataManager
import com.pririvex.library.data.model.TabBarType
import com.pririvex.library.presentation.view.activities.LoginActivity
import com.pririvex.library.presentation.view.activities.MainActivity
import com.pririvex.library.presentation.view.activities.SplashActivity
import com.pririvex.library.presentation.view.fragments.ChangePasswordFragment
import com.pririvex.library.presentation.view.fragments.ProfileFragment
import com.pririvex.library.presentation.view.fragments.auth.ForgotPasswordFragment
import com.pririvex.library.presentation.view.fragments.auth.LoginCodeFragment
import com.pririvex.library.presentation.view.fragments.auth.LoginFragment
import com.pririvex.library.presentation.view.fragments.auth.SignUpCompleteFragment
import com.pririvex.stubserver.ShopStubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Jobs 21, 22 and 23 against the stand-in: log-in and sign-up by code, a forgotten password, deleting the account. */
@RunWith(RobolectricTestRunner::class)
class AccountCodeJobsTest {

    /** The code the stand-in sent to [to] (phone digits or e-mail), as the person reads it from the SMS or mail. */
    @Suppress("UNCHECKED_CAST")
    private fun AppHost.sentCode(to: String): String? {
        // Reads two private fields: state on ShopStubServer, then sentCodes on that state's class.
        // The map is keyed by phone digits or by e-mail.
        val state = ShopStubServer::class.java.getDeclaredField("state").apply { isAccessible = true }.get(server)
        return (state.javaClass.getDeclaredField("sentCodes").apply { isAccessible = true }.get(state) as Map<String, String>)[to]
    }

    /** A guest opens log-in from the cabinet, in the seed's own mode unless [authorization] is given. */
    private fun AppHost.toLogin(authorization: Int? = null): LoginActivity {
        // Set before toMain, which runs the start chain, so the changed setting is in place when
        // the app starts.
        authorization?.let { settings().addProperty("authorization", it) }
        // storedUser(null) makes the run start as a guest.
        storedUser(null)
        // openScreen on the activity returned by toMain switches to the cabinet tab.
        toMain().openScreen(TabBarType.cabinet, "Profile", null, "TAB_BAR")
        assertTrue(guestCabinetShown())
        click(R.id.enter)
        assertTrue(runUntil { current is LoginActivity && fragments().any { it is LoginFragment } })
        return current as LoginActivity
    }

    private fun AppHost.askCodeFor(phone: String) {
        type(R.id.phone, phone)
        click(R.id.getCode)
        assertTrue(runUntil { fragments().any { it is LoginCodeFragment } })
        // The code is looked up by digits only, so "+1 555 000 0007" becomes "15550000007", the
        // same key used by the callers.
        assertTrue(runUntil { sentCode(phone.filter(Char::isDigit)) != null })
    }

    @Test
    fun job21_logInWithTheCodeSentToThePhone() = AppHost().use { host ->
        val login = host.toLogin()
        host.askCodeFor("+1 555 000 0007")
        // Typing the code is enough; no submit click follows, and success shows as the
        // LoginActivity finishing.
        host.type(R.id.code, host.sentCode("15550000007")!!)
        assertTrue("the log-in screen closes", host.runUntil { login.isFinishing })
        assertEquals("user-token-7", DataManager.user?.token)
        assertFalse(DataManager.user!!.unAuth)
    }

    @Test
    fun job21_aWrongCodeIsRefusedAndTheGuestStays() = AppHost().use { host ->
        val login = host.toLogin()
        host.askCodeFor("+1 555 000 0007")
        // Picks a code that differs from the one sent: "4321" if the sent code is "1234",
        // otherwise "1234".
        host.type(R.id.code, if (host.sentCode("15550000007") == "1234") "4321" else "1234")
        assertTrue(host.shows("Wrong code"))
        assertFalse(login.isFinishing)
        // unAuth != false holds both for a null user and for an unauthenticated one.
        assertTrue(DataManager.user?.unAuth != false)
    }

    @Test
    fun job22_aNewNumberSignsUpWithItsCodeAndThenLogsStraightIn() = AppHost().use { host ->
        val login = host.toLogin()
        assertTrue(host.shows(host.current.getString(R.string.get_code)))
        assertFalse("no e-mail sign-up beside the phone's log-in", host.current.getString(R.string.sign_up) in host.texts())
        host.askCodeFor("+1 555 333 4455")
        host.type(R.id.code, host.sentCode("15553334455")!!)
        assertTrue(host.runUntil { host.fragments().any { it is SignUpCompleteFragment } })
        host.type(R.id.name, "Rita")
        host.type(R.id.surname, "Moss")
        host.click(R.id.save)
        assertTrue("the log-in screen closes", host.runUntil { login.isFinishing })
        assertEquals(listOf("Rita", "Moss", false), DataManager.user!!.run { listOf(firstName, lastName, unAuth) })
        // The new account is the last entry of the seed's users array, with firstname and lastname
        // as the server stored them.
        val stored = host.seed().getAsJsonArray("users").map { it.asJsonObject }.last()
        assertEquals(listOf("Rita", "Moss"), listOf("firstname", "lastname").map { stored[it].asString })
        val main = host.activities.filterIsInstance<MainActivity>().last()
        // The test passes LoginActivity's result code to the last MainActivity itself, so that the
        // cabinet can refresh with the new user.
        shadowOf(main).receiveResult(login.intent, shadowOf(login).resultCode, null)
        assertTrue("the cabinet shows the new user", host.shows("Rita Moss"))
        // The second log-in with the same number closes without a SignUpCompleteFragment step.
        val again = host.toLogin()
        host.askCodeFor("+1 555 333 4455")
        host.type(R.id.code, host.sentCode("15553334455")!!)
        assertTrue("a second log-in goes straight in", host.runUntil { again.isFinishing })
        assertEquals("Rita", DataManager.user?.firstName)
    }

    @Test
    fun job21_aForgottenPasswordIsSetAgainWithTheMailedCode() = AppHost().use { host ->
        host.toLogin(authorization = 0)
        host.click(R.id.forgotPassword)
        assertTrue(host.runUntil { host.fragments().any { it is ForgotPasswordFragment } })
        host.type(R.id.email, "test@stub-shop.example")
        host.click(R.id.send)
        assertTrue(host.runUntil { host.sentCode("test@stub-shop.example") != null })
        host.type(R.id.code, host.sentCode("test@stub-shop.example")!!)
        assertTrue(host.runUntil { host.fragments().any { it is ChangePasswordFragment } })
        // Entering the mailed code already stores user 7's token, before the new password is
        // saved.
        assertEquals("user-token-7", DataManager.user?.token)
        host.type(R.id.password, "remembered-now")
        host.type(R.id.passwordConfirm, "remembered-now")
        host.click(R.id.save)
        val stored = host.seed().getAsJsonArray("users").map { it.asJsonObject }.first { it["id"].asInt == 7 }
        // stored is taken from the seed before the save, and runUntil waits until its password
        // reads the new value.
        assertTrue(host.runUntil { stored["password"].asString == "remembered-now" })
    }

    @Test
    fun job23_deleteAccountRemovesTheUserOnTheServerAndLogsOut() = AppHost().use { host ->
        host.toProfile()
        val profile = host.fragments().filterIsInstance<ProfileFragment>().first()
        host.click(R.id.delete)
        // The confirmation dialog is the first DialogFragment among ProfileFragment's children,
        // and its logout button confirms the deletion.
        val dialog = profile.childFragmentManager.fragments.filterIsInstance<androidx.fragment.app.DialogFragment>().first()
        dialog.requireView().findViewById<View>(R.id.logout).performClick()
        // Idling the main looper runs the work queued by the click before the request log is
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(host.requested("DELETE /user/user"))
        assertTrue("the user is forgotten", host.runUntil { DataManager.user == null || DataManager.user!!.unAuth })
        assertFalse(host.seed().getAsJsonArray("users").any { it.asJsonObject["id"].asInt == 7 })
        // Two SplashActivity instances mean the app was started again after the first launch.
        assertTrue("the app starts again", host.runUntil { host.activities.count { it is SplashActivity } == 2 })
    }
}
