/*
 * Drives the app's account screens under Robolectric against an in-process ShopStubServer, and
 * checks what the screens show, what the server logged and what it stored. The top-level AppHost
 * extensions read and edit the server's seed by reflection and put a stored user into DataManager.
 * They also find, read and tap shown views by walking the view tree from the current activity's
 * decor view. AccountJobsTest combines them: each test edits the seed or the stored user before it
 * opens any screen, then waits with runUntil for fragments or request-log entries. It then asserts
 * on DataManager.user, activity results and the seed.
 */
package com.pririvex.library.jobs

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.pririvex.library.AppHost
import com.pririvex.library.R
import com.pririvex.library.alerts
import com.pririvex.library.clickable
import com.pririvex.library.data.database.DataManager
import com.pririvex.library.data.model.TabBarType
import com.pririvex.library.data.model.User
import com.pririvex.library.presentation.view.activities.LoginActivity
import com.pririvex.library.presentation.view.activities.MainActivity
import com.pririvex.library.presentation.view.activities.SplashActivity
import com.pririvex.library.presentation.view.fragments.BonusDetailFragment
import com.pririvex.library.presentation.view.fragments.CabinetFragment
import com.pririvex.library.presentation.view.fragments.CardsFragment
import com.pririvex.library.presentation.view.fragments.ReferralFragment
import com.pririvex.library.presentation.view.fragments.auth.LoginFragment
import com.pririvex.library.presentation.view.fragments.auth.SignUpFragment
import com.pririvex.library.presentation.view.fragments.auth.SignUpCompleteFragment
import com.pririvex.library.presentation.view.fragments.ProfileFragment
import com.pririvex.library.presentation.view.fragments.ChangePasswordFragment
import com.pririvex.library.presentation.view.fragments.UserCompaniesFragment
import com.pririvex.library.utils.ui.InputLayoutView
import com.pririvex.stubserver.ShopStubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

// ---- shared by the job tests of this package ----

/** The stand-in's live seed: what the shop's admin has configured (settings, users, content). */
internal fun AppHost.seed(): JsonObject {
    // Reads the server's private "state" field and then that object's private "seed" field.
    // Field.get hands back the object itself, so addProperty calls on the result and later reads
    // both act on the same JsonObject the server holds.
    val state = ShopStubServer::class.java.getDeclaredField("state").apply { isAccessible = true }.get(server)
    return state.javaClass.getDeclaredField("seed").apply { isAccessible = true }.get(state) as JsonObject
}

/**
 * getAsJsonObject casts the member, so a missing "settings" yields null and the caller's next call
 * fails.
 */
internal fun AppHost.settings(): JsonObject = seed().getAsJsonObject("settings")

internal fun AppHost.project(): JsonObject = settings().getAsJsonObject("project")

/**
 * Opens the profile of the seed's user 7 through the cabinet tab, which is the path every profile
 * test starts from.
 */
internal fun AppHost.toProfile() {
    storedUser(7)
    toMain().openScreen(TabBarType.cabinet, "Profile", null, "TAB_BAR")
    assertTrue(runUntil { fragments().any { it is CabinetFragment } })
    // The user block only opens the profile once the cabinet exists, hence the wait above.
    click(R.id.userLayout)
    // The profile shows the server's copy of the user (its answer has come) before anything is tapped.
    assertTrue(runUntil { fragments().any { it is ProfileFragment } && current.findViewById<InputLayoutView>(R.id.name).editTextView.text.toString() == "Test" })
}

/** The guest's cabinet as drawn from its own GET /user (no user block), so that answer cannot land after a log-in. */
internal fun AppHost.guestCabinetShown() = runUntil {
    // The type check comes first, so requireView is only called on a CabinetFragment that is last
    // on the stack.
    fragments().lastOrNull() is CabinetFragment && !fragments().last().requireView().findViewById<View>(R.id.userLayout).isShown
}

/** Starts as the stored user [id] of the seed (as after an earlier log-in), or as a guest for null. */
internal fun AppHost.storedUser(id: Long?) {
    // Cleared first, so a null id always leaves a guest even if an earlier test stored someone.
    DataManager.user = null
    if (id == null) return
    // first throws if the seed has no user with that id. The deep copy keeps the remove below from
    // touching the seed's own record.
    val json = seed().getAsJsonArray("users").map { it.asJsonObject }.first { it["id"].asLong == id }.deepCopy()
    json.remove("password")
    DataManager.user = Gson().fromJson(json, User::class.java)
}

/** Waits until a shown text contains [text]. */
internal fun AppHost.shows(text: String, timeoutMs: Long = 10_000): Boolean =
    runUntil(timeoutMs) { texts().any { it.contains(text) } }.also {
        // Prints the current screen, its fragments and its texts only when the wait times out, so
        // a failing assertion has context.
        if (!it) println("\"$text\" not shown on ${current.javaClass.simpleName} ${fragments().map { f -> f.javaClass.simpleName }}: ${texts()}")
    }

/** The shown texts with the hints of the shown empty fields, as a person reads them. */
internal fun AppHost.textsAndHints(): List<String> {
    val out = texts().toMutableList()
    // Depth-first walk that stops at any view not shown; a hint counts only for a blank TextView,
    // so a filled field contributes just its text.
    fun walk(v: View) {
        if (!v.isShown) return
        if (v is TextView && v.text.isBlank() && !v.hint.isNullOrBlank()) out += v.hint.toString()
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    walk(current.window.decorView)
    return out
}

/** Taps the shown view whose text is [text] (or its nearest clickable parent). */
internal fun AppHost.tap(text: String) {
    // Returns the first exact text match in child order; partial matches do not count.
    fun find(v: View): View? {
        if (!v.isShown) return null
        if (v is TextView && v.text.toString() == text) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
        return null
    }
    var v: View? = find(current.window.decorView) ?: error("no shown text \"$text\" in ${texts()}")
    // Climbs the parent chain to the nearest clickable view, since labels inside rows are usually
    // not clickable themselves.
    while (v != null && !v.isClickable) v = v.parent as? View
    checkNotNull(v) { "nothing clickable holds \"$text\"" }.performClick()
    // Idles the main looper so work the click posted has run before the caller checks anything.
    shadowOf(Looper.getMainLooper()).idle()
}

internal fun AppHost.type(id: Int, text: String) {
    // Sets the text directly, so no key events or focus changes happen.
    current.findViewById<InputLayoutView>(id).editTextView.setText(text)
}

/** On the log-in screen that [main] opened, the seed's user 7 logs in by e-mail; its result goes back to [main]. */
internal fun AppHost.logInAsUser7(main: Activity) {
    assertTrue(runUntil { current is LoginActivity })
    // Kept because current changes once the log-in screen finishes.
    val login = current
    type(R.id.email, "test@stub-shop.example")
    type(R.id.password, "secret-pass-7")
    click(R.id.enter)
    // A finishing LoginActivity is the sign that log-in succeeded and a result was set.
    assertTrue(runUntil { login.isFinishing })
    // Robolectric does not pass results between activities by itself, so the log-in's result code
    // is handed to main, with the log-in's own intent as the request, to run main's result
    // handling.
    shadowOf(main).receiveResult(login.intent, shadowOf(login).resultCode, null)
}

/** Waits until the stand-in has seen [request] ("GET /user"; a trailing slash of the path is ignored). */
internal fun AppHost.requested(request: String) = runUntil(10_000) { server.requestLog.any { it.trimEnd('/') == request } }

/** Jobs 21-28: the account jobs, from the start chain, the cabinet tab or MainActivity.openScreen. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {

    /** Job 21 (and the auth rule it rests on): the cabinet's "enter" opens e-mail log-in. */
    private fun AppHost.toEmailLogin(): LoginActivity {
        // Sets "authorization" to 0 in the seed's settings before the app starts, so the cabinet
        // lets a guest in.
        settings().addProperty("authorization", 0)
        storedUser(null)
        val main = toMain()
        main.openScreen(TabBarType.cabinet, "Profile", null, "TAB_BAR")
        assertTrue(guestCabinetShown())
        // Also waiting for the guest's GET /user keeps its answer from arriving after the log-in
        // that follows.
        assertTrue(requested("GET /user"))
        // Waits up to one second for any alert and fails if one appears.
        assertFalse("the guest's cabinet shows no error", runUntil(1_000) { alerts(current).isNotEmpty() })
        click(R.id.enter)
        assertTrue("the log-in screen opens", runUntil { current is LoginActivity && fragments().any { it is LoginFragment } })
        return current as LoginActivity
    }

    @Test
    fun job21_logInWithEmailAndPasswordStoresTheUserAndReturns() = AppHost().use { host ->
        val login = host.toEmailLogin()
        // The capital T checks that a differently cased e-mail still logs in.
        host.type(R.id.email, "Test@stub-shop.example")
        host.type(R.id.password, "secret-pass-7")
        host.click(R.id.enter)
        assertTrue("the log-in screen closes with OK", host.runUntil { login.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        assertTrue("POST /user/auth" in host.server.requestLog)
        assertEquals("user-token-7", DataManager.user?.token)
        // A successful log-in must leave a user whose unAuth is false, not just a token.
        assertFalse(DataManager.user!!.unAuth)
    }

    @Test
    fun job21_aWrongPasswordShowsTheServersErrorAndKeepsTheGuest() = AppHost().use { host ->
        val login = host.toEmailLogin()
        host.type(R.id.email, "test@stub-shop.example")
        host.type(R.id.password, "not-the-password")
        host.click(R.id.enter)
        assertTrue("the error is shown", host.shows("Wrong password"))
        assertFalse(login.isFinishing)
        // Holds when there is no user or the user is still unAuth; only a logged-in user fails it.
        assertTrue(DataManager.user?.unAuth != false)
    }

    @Test
    fun job21_aShortPasswordIsRefusedBeforeAnyRequest() = AppHost().use { host ->
        host.toEmailLogin()
        host.type(R.id.email, "test@stub-shop.example")
        // Five characters are refused on the device, so the log-in request must never be sent.
        host.type(R.id.password, "12345")
        host.click(R.id.enter)
        assertTrue(host.shows(host.current.getString(R.string.min_password)))
        assertFalse("POST /user/auth" in host.server.requestLog)
    }

    /** A field's fill covers it and tells its state: unfocused, focused, valid and (in red) wrong each differ, with the
     *  hint or text readable on it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun job21_aFieldsFillCoversItAndTellsItsStateReadably() = AppHost().use { host ->
        host.toEmailLogin()
        /** [id]'s fill, once it covers the whole field, with the field's text (or hint when empty) readable on it. */
        fun fill(id: Int): Int {
            // NATIVE graphics mode makes bitmaps real, so the pixel read below gives the drawn
            // colour.
            val field = host.current.findViewById<InputLayoutView>(id)
            val edit = field.editTextView
            fun box(v: View) = IntArray(2).also { v.getLocationOnScreen(it) }.let { android.graphics.Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) }
            val fills = mutableListOf<View>()
            fun walk(v: View) {
                if (v.background is BitmapDrawable) fills += v
                if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
            }
            walk(field)
            // single() fails unless exactly one view inside the field has a bitmap background.
            val fill = fills.single()
            assertTrue("the fill ${box(fill)} covers the field ${box(edit)}", box(fill).contains(box(edit)))
            // The fill's colour is taken from its top-left pixel.
            val colour = (fill.background as BitmapDrawable).bitmap.getPixel(0, 0)
            // An empty field shows its hint, so contrast is checked against the hint colour then
            // and the text colour otherwise.
            val ink = if (edit.text.isEmpty()) edit.currentHintTextColor else edit.currentTextColor
            // 4.5:1 is the contrast threshold the fill must meet against that ink.
            assertTrue("readable on its fill", ColorUtils.calculateContrast(ink, colour) >= 4.5)
            return colour
        }
        val unfocused = fill(R.id.password)
        host.current.findViewById<InputLayoutView>(R.id.password).editTextView.requestFocus()
        shadowOf(Looper.getMainLooper()).idle()
        val focused = fill(R.id.password)
        host.type(R.id.email, "not-an-email")
        // Pressing enter with a malformed e-mail puts the e-mail field into its error state.
        host.click(R.id.enter)
        val wrong = fill(R.id.email)
        assertTrue("the error is red", Color.red(wrong) > Color.green(wrong) && Color.red(wrong) > Color.blue(wrong))
        host.type(R.id.email, "test@stub-shop.example")
        // Retyping a proper e-mail without pressing enter must switch the fill to the valid state.
        val valid = fill(R.id.email)
        // All four states must give distinct colours, so the set has exactly four members.
        assertEquals(4, setOf(unfocused, focused, wrong, valid).size)
    }

    @Test
    fun authorisationRequiredAndStillAGuestAfterLogInClosesTheApp() = AppHost().use { host ->
        host.settings().addProperty("authorizationwhere", 1)
        host.storedUser(null)
        host.launch()
        val splash = host.current as SplashActivity
        assertTrue("the start chain asks for log-in", host.runUntil {
            // Skips any request screen met on the way, inside the wait, so the chain can reach
            // log-in.
            if (host.fragments().any { it is com.pririvex.library.presentation.view.fragments.RequestFragment }) host.click(R.id.skip)
            host.current is LoginActivity
        })
        val login = host.current as LoginActivity
        host.click(R.id.close)
        assertTrue(host.runUntil { login.isFinishing })
        // The result of a closed log-in goes back to the splash by hand, as in logInAsUser7.
        shadowOf(splash).receiveResult(login.intent, shadowOf(login).resultCode, null)
        shadowOf(Looper.getMainLooper()).idle()
        // A guest who closes the required log-in ends the app, and no MainActivity may have been
        // started.
        assertTrue("the app closes", splash.isFinishing)
        assertFalse(host.activities.any { it is MainActivity })
    }

    @Test
    fun job24_cabinetShowsTheServedUserAndAsksForItsCounters() = AppHost().use { host ->
        host.storedUser(7)
        val main = host.toMain()
        main.openScreen(TabBarType.cabinet, "Profile", null, "TAB_BAR")
        assertTrue(host.runUntil { host.fragments().any { it is CabinetFragment } })
        assertTrue(host.shows("Test User"))
        assertTrue(host.requested("GET /user"))
        assertTrue(host.requested("GET /pushes/history"))
        // A stored user's cabinet must show no "enter" button.
        assertTrue(host.texts().none { it == host.current.getString(R.string.enter) })
    }

    @Test
    fun job25_bonusHistoryListsTheUsersLinesAndTheirBalance() = AppHost().use { host ->
        host.project().addProperty("bonus", 1)
        host.storedUser(7)
        val main = host.toMain()
        main.openScreen(TabBarType.bonus_system, "Bonuses", null, "CABINET")
        assertTrue(host.runUntil { host.fragments().any { it is BonusDetailFragment } })
        assertTrue(host.requested("GET /user/bonus_balance/list"))
        assertTrue("the history's credit line", host.shows("+150"))
        assertTrue("the balance the server computed from the history (150 - 40)", host.shows("110"))
    }

    @Test
    fun job26_referralShowsTheCodeAndTheInvitedFriendsPoints() = AppHost().use { host ->
        host.storedUser(7)
        val main = host.toMain()
        main.openScreen(TabBarType.referral, "Invite", null, "CABINET")
        assertTrue(host.runUntil { host.fragments().any { it is ReferralFragment } })
        assertTrue(host.shows("TEST7"))
        assertTrue(host.shows("Invite a friend"))
        // Only checks that some shown text contains 150.
        assertTrue("one invited friend brought 150", host.texts().any { it.contains("150") })
    }

    @Test
    fun job26_aGuestAskingForReferralIsSentToLogIn() = AppHost().use { host ->
        host.storedUser(null)
        val main = host.toMain()
        main.openScreen(TabBarType.referral, "Invite", null, "CABINET")
        assertTrue(host.runUntil { host.current is LoginActivity })
        assertFalse("GET /user/referral" in host.server.requestLog)
    }

    @Test
    fun job27_theUsersSavedCardsAreListed() = AppHost().use { host ->
        host.storedUser(7)
        val main = host.toMain()
        main.openScreen(TabBarType.cards, "Cards", null, "CABINET")
        assertTrue(host.runUntil { host.fragments().any { it is CardsFragment } })
        assertTrue(host.shows("4242"))
        assertTrue(host.shows("5100"))
    }

    @Test
    fun job22_signUpWithARegisteredEmailIsRefused() = AppHost().use { host ->
        host.toEmailLogin()
        // From the log-in screen, sign_up opens the registration form.
        host.click(R.id.sign_up)
        assertTrue(host.runUntil { host.fragments().any { it is SignUpFragment } })
        host.type(R.id.email, "test@stub-shop.example")
        host.type(R.id.password, "long-enough-1")
        host.type(R.id.passwordConfirm, "long-enough-1")
        host.click(R.id.signUp)
        // The entered e-mail is checked with a GET /user before registering.
        assertTrue(host.requested("GET /user"))
        val signUp = host.fragments().filterIsInstance<SignUpFragment>().first()
        // The refusal is a dialog tagged "CustomDialog" in the sign-up fragment's child manager;
        // its text must equal used_email.
        assertTrue("a registered e-mail is refused with a dialog", host.runUntil { signUp.childFragmentManager.findFragmentByTag("CustomDialog") != null })
        val dialog = signUp.childFragmentManager.findFragmentByTag("CustomDialog") as androidx.fragment.app.DialogFragment
        assertEquals(host.current.getString(R.string.used_email), dialog.requireView().findViewById<TextView>(R.id.alertText).text.toString())
        // A refused e-mail must not reach the details step.
        assertFalse(host.fragments().any { it is SignUpCompleteFragment })
    }

    @Test
    fun job22_aNewUserRegistersWithItsDetails() = AppHost().use { host ->
        host.toEmailLogin()
        host.click(R.id.sign_up)
        assertTrue(host.runUntil { host.fragments().any { it is SignUpFragment } })
        host.type(R.id.email, "new@stub-shop.example")
        host.type(R.id.password, "long-enough-1")
        host.type(R.id.passwordConfirm, "long-enough-1")
        host.click(R.id.signUp)
        assertTrue(host.runUntil { host.fragments().any { it is SignUpCompleteFragment } })
        assertTrue(host.shows(host.current.getString(R.string.save)))
        // The seed leaves legal entities off, so none of the company fields may show as text or
        // hint.
        assertTrue("the shop has legal entities off", host.textsAndHints().none { it in listOf("Individual", "Legal entity", "Tax number") })
        assertTrue("asks for the first and last name", listOf("Enter your name", "Last name").all { it in host.textsAndHints() })
        assertTrue("Save follows the fields", host.saveFollowsTheFields())
        host.type(R.id.name, "Nora")
        host.type(R.id.surname, "Lane")
        host.click(R.id.save)
        assertTrue(host.requested("POST /user/register"))
        assertTrue("the new user is logged in", host.runUntil { DataManager.user?.email == "new@stub-shop.example" && !DataManager.user!!.unAuth })
        // The registration must have added a user with the new e-mail and these names to the
        // seed's users.
        val stored = host.seed().getAsJsonArray("users").map { it.asJsonObject }.first { it["email"].asString == "new@stub-shop.example" }
        assertEquals(listOf("Nora", "Lane"), listOf("firstname", "lastname").map { stored[it].asString })
    }

    /** The screen's Save stands below each of its shown fields, as a person reads the form. */
    private fun AppHost.saveFollowsTheFields(): Boolean {
        // Looks only at the top fragment's view, which is the form on screen.
        val form = fragments().last().requireView()
        fun top(v: View) = IntArray(2).also { v.getLocationOnScreen(it) }[1]
        val fields = mutableListOf<View>()
        fun walk(v: View) {
            // InputLayoutView subtrees are not entered, so each field counts once and hidden
            // fields are skipped.
            if (v is InputLayoutView) { if (v.isShown) fields += v } else if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(form)
        // Compares screen y positions: each field's bottom must not pass the Save button's top. No
        // shown field gives false.
        return fields.isNotEmpty() && fields.all { top(it) + it.height <= top(form.findViewById(R.id.save)) }
    }

    @Test
    fun job23_profileChangesAreSavedOnTheServer() = AppHost().use { host ->
        host.toProfile()
        // The profile must show the seed's first name, last name, phone and e-mail.
        assertTrue("the shop's fields: ${host.texts()}", listOf("Test", "User", "15550000007", "test@stub-shop.example").all { it in host.texts() })
        assertTrue("Save follows the fields", host.saveFollowsTheFields())
        host.type(R.id.name, "Tess")
        host.click(R.id.save)
        assertTrue(host.requested("POST /user"))
        assertTrue(host.shows(host.current.getString(R.string.data_saved)))
        // The seed's record for user 7 must hold the new name, and DataManager's copy must follow
        // it.
        val stored = host.seed().getAsJsonArray("users").map { it.asJsonObject }.first { it["id"].asInt == 7 }
        assertEquals("Tess", stored["firstname"].asString)
        assertEquals("Tess", DataManager.user?.firstName)
    }

    @Test
    fun job23_changePasswordStoresTheNewOneOnTheServer() = AppHost().use { host ->
        host.toProfile()
        host.click(R.id.changePassword)
        assertTrue(host.runUntil { host.fragments().any { it is ChangePasswordFragment } })
        host.type(R.id.password, "brand-new-pass")
        host.type(R.id.passwordConfirm, "brand-new-pass")
        host.click(R.id.save)
        assertTrue(host.requested("POST /user"))
        // Taken once; the wait re-reads "password" from this same object, so it only passes if the
        // server changes the record in place.
        val stored = host.seed().getAsJsonArray("users").map { it.asJsonObject }.first { it["id"].asInt == 7 }
        assertTrue(host.runUntil { stored["password"].asString == "brand-new-pass" })
    }

    @Test
    fun job23_logOutForgetsTheUserAndRestartsTheApp() = AppHost().use { host ->
        host.toProfile()
        val profile = host.fragments().filterIsInstance<ProfileFragment>().first()
        // The title's icon opens the profile's action dialog, found below among its child
        // fragments.
        host.current.findViewById<View>(R.id.titleSearchIcon).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = profile.childFragmentManager.fragments.filterIsInstance<androidx.fragment.app.DialogFragment>().first()
        // clickable looks up the view labelled logout inside the dialog.
        clickable(dialog.requireView(), host.current.getString(R.string.logout))!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("the user is forgotten", DataManager.user == null || DataManager.user!!.unAuth)
        // Log-out must start SplashActivity next, as the app's restart.
        val next = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, next?.component?.className)
    }

    @Test
    fun job28_companiesListTheUsersLegalEntities() = AppHost().use { host ->
        host.storedUser(7)
        // Opens the companies screen directly through openScreen, without going through the
        // cabinet.
        host.toMain().openScreen(TabBarType.legal_entities, "Companies", null, "CABINET")
        assertTrue(host.runUntil { host.fragments().any { it is UserCompaniesFragment } })
        assertTrue(host.requested("GET /user"))
        assertTrue(host.shows("Stub Foods"))
    }
}
