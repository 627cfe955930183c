/*
 * Runs a two-step onboarding prompt: it asks for location first, then for push notifications, and
 * finishes through SplashActivity.settingsStored. The isPush flag records which step is showing.
 * setData registers the fragment as the activity's location and push listener, and onDestroyView
 * drops those registrations if they still point here. Allow on the location step calls
 * requestLocation, and either a result or a denial switches to the push step. On the push step,
 * Allow or any permission answer ends in settingsStored, as Skip does.
 */
package com.pririvex.library.presentation.view.fragments

import android.location.Location
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.pririvex.library.R
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.data.model.DefaultPictureType
import com.pririvex.library.databinding.FragmentRequestBinding
import com.pririvex.library.presentation.view.activities.SplashActivity
import com.pririvex.library.presentation.view.activities.helper.LocationListener
import com.pririvex.library.presentation.view.activities.helper.PushNotificationListener
import com.pririvex.library.utils.loadImage

class RequestFragment : BaseFragment(), LocationListener, PushNotificationListener {

    companion object {
        fun getInstance() = RequestFragment()
    }

    private val binding: FragmentRequestBinding get() = viewBinding!! as FragmentRequestBinding
    /**
     * False means the location step is showing; showPushView sets it to true and nothing here sets
     * it back.
     */
    private var isPush = false

    override val setupUI: Boolean get() = true

    override val destroyView: Boolean get() = true

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentRequestBinding.inflate(inflater, container, false)
    }

    /**
     * Empty because this screen loads no data.
     */
    override fun getData() {}

    override fun onDestroyView() {
        // The listeners this screen set are cleared so the activity cannot call back into a
        // destroyed view; one that the next screen has set by now is kept.
        if (baseActivity.locationListener === this) baseActivity.locationListener = null
        if (baseActivity.pushNotificationListener === this) baseActivity.pushNotificationListener = null
        super.onDestroyView()
    }

    override fun setSwipeRefreshLayout(): SwipeRefreshLayout? = null

    override fun setData(saved: Bundle?) {
        // With no configured placeholder, the layout's image stays; the push step instead has a
        // drawable fallback.
        AppSettings.getPlaceholderImage(DefaultPictureType.GEO_START)
            ?.let { loadImage(it, binding.requestImage) }
        // These registrations let the activity report permission outcomes to onLocationResult,
        // onLocationDenial and the push callbacks below.
        baseActivity.locationListener = this
        baseActivity.pushNotificationListener = this
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding.run {
            allow.setOnClickListener(listener)
            skip.setOnClickListener(listener)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // On the push step, API levels below 33 skip the request and finish directly
            // (POST_NOTIFICATIONS became a runtime permission in API 33), while 33 and above call
            // requestNotifications and wait for the push callbacks.
            binding.allow.id -> if (isPush) {
                if (Build.VERSION.SDK_INT < 33) {
                    (baseActivity as? SplashActivity)?.settingsStored()
                } else baseActivity.requestNotifications()
            } else baseActivity.requestLocation()
            // Skip on the location step moves to the push step without requesting location; skip
            // on the push step finishes.
            binding.skip.id -> if (isPush) {
                (baseActivity as? SplashActivity)?.settingsStored()
            } else showPushView()
        }
    }

    /**
     * Reached from Skip, from a location result and from a location denial; calling it twice only
     * sets the same text and visibility again.
     */
    private fun showPushView() {
        isPush = true
        binding.run {
            requestTitle.setText(R.string.allow_push)
            AppSettings.getPlaceholderImage(DefaultPictureType.PUSH_START)
                ?.let { loadImage(it, requestImage) } ?: requestImage.setImageResource(R.drawable.ic_req_push)
            geoText.visibility = View.GONE
            pushText.visibility = View.VISIBLE
            pushText1.visibility = View.VISIBLE
            pushText2.visibility = View.VISIBLE
            pushText3.visibility = View.VISIBLE
        }
    }

    override fun onLocationResult(location: Location) {
        // The location value is not used here; granting and denying both lead to the push step.
        showPushView()
    }

    override fun onLocationDenial() {
        showPushView()
    }

    override fun onPushNotificationAllow() {
        (baseActivity as? SplashActivity)?.settingsStored()
    }

    override fun onPushNotificationDenial() {
        (baseActivity as? SplashActivity)?.settingsStored()
    }
}
