package com.pririvex.library

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.pririvex.library.data.database.DataManager
import com.pririvex.library.presentation.view.activities.SplashActivity
import com.pririvex.host.AndroidKeyStoreStandIn
import com.pririvex.stubserver.ShopStubServer
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.pririvex.library.presentation.view.activities.MainActivity
import com.pririvex.library.presentation.view.fragments.RequestFragment
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The host's part, under Robolectric: a stand-in shop server on 127.0.0.1 that the config API is
 * pointed at, the launcher activity, and each activity that the app starts after it.
 */
class AppHost : AutoCloseable {
    val server: ShopStubServer = ShopStubServer(0).start()
    private val controllers = mutableListOf<ActivityController<out Activity>>()
    /** Each started activity as it is now: one the app recreates (a theme change) is its new instance. */
    val activities: List<Activity> get() = controllers.map { it.get() }
    /**
     * The last activity still running; when all are finishing, the last started. Throws when
     * nothing was launched.
     */
    val current: Activity get() = activities.lastOrNull { !it.isFinishing } ?: activities.last()

    init {
        // Done in init so everything is in place before launch starts the first activity.
        AndroidKeyStoreStandIn.install()
        DataManager.mainPage = null // a new process has no home page in memory
        System.setProperty("config.url", server.baseUrl())
        System.setProperty("cdek.url", server.baseUrl())
    }

    fun launch(intent: Intent? = null): AppHost {
        controllers += Robolectric.buildActivity(SplashActivity::class.java, intent).setup()
        return this
    }

    /** Runs the main looper, starting each activity the app asks for, until [done] or [timeoutMs]. */
    fun runUntil(timeoutMs: Long = 20_000, done: () -> Boolean): Boolean {
        val app = RuntimeEnvironment.getApplication()
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            // Advances the looper's clock by 100 ms per turn so delayed posts, such as splash
            // timers, get to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // As on a device, a finished activity is destroyed (so a theme change no longer recreates it).
            controllers.filter { it.get().isFinishing && !it.get().isDestroyed }.forEach { it.close() }
            // Each turn starts at most one requested activity; intents without a component
            // (implicit ones) are dropped.
            shadowOf(app).nextStartedActivity?.takeIf { it.component != null }?.let { intent ->
                val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
                controllers += Robolectric.buildActivity(cls, intent).setup()
            }
            // The condition is checked after the new activity is set up, so it sees it on the same
            // turn.
            if (done()) return true
            // A real pause so the server's threads can answer; the timeout counts wall time, not
            // looper time.
            Thread.sleep(20)
        }
        return false
    }

    /** The visible fragments of the current activity, innermost last. */
    fun fragments(): List<Fragment> =
        (current as? FragmentActivity)?.supportFragmentManager?.fragments?.filter { it.isVisible }.orEmpty()

    /**
     * Runs the start chain from the launcher (started with [intent], a link, when given) to the
     * main screen, as a person does: on the first run the location and notification asks are
     * skipped. [onStep] sees each turn of the loop.
     */
    fun toMain(intent: Intent? = null, onStep: () -> Unit = {}): MainActivity {
        launch(intent)
        var skipped = 0
        val shown = runUntil {
            onStep()
            // Skip location, then notifications: two taps, as a person makes them.
            if (skipped < 2 && fragments().any { it is RequestFragment }) click(R.id.skip).also { skipped++ }
            // The main screen counts as shown only once it has some visible text.
            current is MainActivity && texts().isNotEmpty()
        }
        // The server's request log shows how far the start chain got.
        check(shown) { "the main screen did not show; requests: ${server.requestLog}" }
        return current as MainActivity
    }

    fun click(id: Int) {
        current.findViewById<View>(id).performClick()
        // Runs what the click posted before returning.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The texts of the shown TextViews of [activity], in layout order. */
    fun texts(activity: Activity = current): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            // isShown is false when the view or any ancestor is hidden, so hidden subtrees are
            // skipped whole.
            if (!v.isShown) return
            if (v is TextView && v.text.isNotBlank()) out += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return out
    }

    override fun close() {
        // The app's activities end as on a device; a live one would stay among AppCompat's delegates
        // (a static list) and a later test's theme change would recreate it.
        controllers.asReversed().forEach { if (!it.get().isDestroyed) it.close() }
        // Activities are closed first, while the server still answers.
        server.stop()
        System.clearProperty("config.url")
        System.clearProperty("cdek.url")
    }
}

/** Runs the start chain, lets it settle and returns the live main screen. */
fun AppHost.liveMain(): MainActivity {
    toMain()
    // The condition is never met, so this always runs the full 2.5 s of loop turns.
    runUntil(2_500) { false }
    return current as MainActivity
}

/** The texts of the error alerts (snackbars) attached to the activity's window. */
fun alerts(activity: Activity): List<String> {
    val out = mutableListOf<String>()
    fun walk(v: View) {
        // Matches by the snackbar's text id without checking isShown, so a snackbar still
        // animating in is included.
        if (v.id == R.id.snackbar_text && v is TextView) out += v.text.toString()
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    walk(activity.window.decorView)
    return out
}

/** The shown view with exactly [text], climbing to the first ancestor that takes clicks. */
fun clickable(root: View, text: String): View? {
    fun find(v: View): View? {
        if (!v.isShown) return null
        if (v is TextView && v.text.toString() == text) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
        return null
    }
    var v = find(root)
    // Null when neither the match nor any ancestor has a click listener.
    while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
    return v
}

/** Clicks the view [id] of the top screen (a screen under it may hold the same id). */
fun AppHost.clickOnTop(id: Int) {
    // Throws when no fragment is visible.
    fragments().last().requireView().findViewById<View>(id).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}
