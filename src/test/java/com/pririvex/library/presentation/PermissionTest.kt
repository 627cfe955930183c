/*
 * Drives the first-run permission screen under Robolectric and checks which listener calls each
 * answer produces. toRequestScreen sets the first-run flag, launches the host and waits for
 * RequestFragment. It then wraps the activity's location and push listeners, so each call is
 * logged in answers before being passed on. In the granted test both permissions are granted up
 * front and a last GPS fix is set, and the test never calls answer. In the denied test, answer
 * replies to each recorded permission request through onRequestPermissionsResult. Both tests then
 * expect the title to switch to the push step and the chain to reach MainActivity.
 */
package com.pririvex.library.presentation

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.widget.TextView
import com.pririvex.library.AppHost
import com.pririvex.library.R
import com.pririvex.library.data.database.SharedPrefsHelper
import com.pririvex.library.presentation.view.activities.BaseActivity
import com.pririvex.library.presentation.view.activities.MainActivity
import com.pririvex.library.presentation.view.activities.helper.LocationListener
import com.pririvex.library.presentation.view.activities.helper.PushNotificationListener
import com.pririvex.library.presentation.view.fragments.RequestFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * BaseActivity.requestLocation / requestNotifications on the first run, as RequestFragment uses them:
 * each permission answer reaches the listener's matching call, and the start chain goes on to the main screen.
 */
@RunWith(RobolectricTestRunner::class)
class PermissionTest {

    /**
     * Listener calls in the order they happen. The tests compare whole lists, so both order and
     * repeats matter.
     */
    private val answers = mutableListOf<String>()
    /**
     * The request that answer last replied to, compared by identity. lastRequestedPermission keeps
     * returning the old request, so a repeat means the activity asked for nothing new.
     */
    private var answered: Any? = null

    /** Records which listener call the activity makes, then hands it to RequestFragment. */
    private fun recordListeners(activity: BaseActivity) {
        // Captured before the wrappers replace them. The !! fails the test at once if either
        // listener is still null here.
        val location = activity.locationListener!!
        val push = activity.pushNotificationListener!!
        // Each wrapper logs its call and then delegates, so RequestFragment still gets the call
        // and the flow moves on.
        activity.locationListener = object : LocationListener {
            override fun onLocationResult(location1: Location) {
                // For example, the granted test's fix gives "location 40.01,-89.01".
                answers += "location ${location1.latitude},${location1.longitude}"; location.onLocationResult(location1)
            }
            override fun onLocationDenial() { answers += "location denied"; location.onLocationDenial() }
        }
        activity.pushNotificationListener = object : PushNotificationListener {
            override fun onPushNotificationAllow() { answers += "push allowed"; push.onPushNotificationAllow() }
            override fun onPushNotificationDenial() { answers += "push denied"; push.onPushNotificationDenial() }
        }
    }

    private fun toRequestScreen(host: AppHost): BaseActivity {
        SharedPrefsHelper.put("Shared_Pref_First_Open", true) // DataManager is static: make this the first run
        host.launch()
        // check throws with this message if runUntil gives up before the fragment shows.
        check(host.runUntil { host.fragments().any { it is RequestFragment } }) { "no first-run request screen" }
        // The wrappers go in only now, so listener calls made before this point are not logged.
        return (host.current as BaseActivity).also { recordListeners(it) }
    }

    /**
     * The tests compare this text with allow_push to tell that the screen moved to the push step.
     */
    private fun title(activity: BaseActivity) = activity.findViewById<TextView>(R.id.requestTitle).text.toString()

    /** Answers the activity's last permission request as the system dialog does. */
    private fun answer(activity: BaseActivity, granted: Boolean): List<String> {
        // Robolectric's record of the most recent requestPermissions call: its request code and
        // permissions.
        val request = shadowOf(activity).lastRequestedPermission
        check(request != null && request !== answered) { "no new permission request" }
        answered = request
        // The system's permission dialog is no screen of the app: take it off the started activities.
        val app = shadowOf(activity.application)
        // The next started activity is popped only when it is that dialog, so any other started
        // intent stays queued.
        if (app.peekNextStartedActivity()?.action == "android.content.pm.action.REQUEST_PERMISSIONS") app.nextStartedActivity
        val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        // Every permission in the request gets the same result, for example two permissions with
        // granted = false give [DENIED, DENIED].
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { result })
        // Running the posted work lets the listener calls and title changes happen before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle()
        return request.requestedPermissions.toList()
    }

    @Test
    fun grantedPermissionsReachTheLocationResultAndThePushAllow() = AppHost().use { host ->
        val app = RuntimeEnvironment.getApplication()
        // Granted before launch, so the activity finds both permissions already held.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        val fix = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 40.01; longitude = -89.01; accuracy = 5f
            // Both clocks are set to now, so the fix does not carry zero times.
            time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        }
        val splash = toRequestScreen(host)
        val manager = splash.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // The location service is set up after the request screen shows but before the first
        // allow.
        shadowOf(manager).setLocationEnabled(true)
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix) // the system's last fix

        host.click(R.id.allow)
        assertEquals(listOf("location 40.01,-89.01"), answers)
        assertEquals("the push step follows", splash.getString(R.string.allow_push), title(splash))

        // The second allow is the push step, which adds only "push allowed".
        host.click(R.id.allow)
        assertEquals(listOf("location 40.01,-89.01", "push allowed"), answers)
        assertTrue("the start goes on", host.runUntil { host.current is MainActivity })
    }

    @Test
    fun deniedPermissionsReachTheLocationDenialAndThePushDenial() = AppHost().use { host ->
        val splash = toRequestScreen(host)

        host.click(R.id.allow)
        // Uses membership rather than equality, because the location step may ask for more than
        // the fine-location permission.
        assertTrue(Manifest.permission.ACCESS_FINE_LOCATION in answer(splash, granted = false))
        assertEquals(listOf("location denied"), answers)
        assertEquals(splash.getString(R.string.allow_push), title(splash))

        host.click(R.id.allow)
        // The push step asks for exactly the notification permission.
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), answer(splash, granted = false))
        assertEquals(listOf("location denied", "push denied"), answers)
        assertTrue("the start goes on", host.runUntil { host.current is MainActivity })
    }
}
