/*
 * Creates a visible Yandex MapKit user-location layer with heading mode on for a map window, and
 * registers this object as the layer's object listener. Whenever the user-location view is added
 * or updated, its pin icon and accuracy circle are restyled. The pin's coordinates are also copied
 * into DataManager.location, which other code, such as AddressAdapter, reads as the user's
 * position.
 */
package com.pririvex.library.presentation.view.activities.helper.map

import android.location.Location
import androidx.core.app.ActivityCompat
import com.pririvex.library.R
import com.pririvex.library.data.database.DataManager
import com.pririvex.library.presentation.view.activities.BaseActivity
import com.yandex.mapkit.MapKitFactory
import com.yandex.mapkit.layers.ObjectEvent
import com.yandex.mapkit.map.MapWindow
import com.yandex.mapkit.user_location.UserLocationLayer
import com.yandex.mapkit.user_location.UserLocationObjectListener
import com.yandex.mapkit.user_location.UserLocationView
import com.yandex.runtime.image.ImageProvider

class UserMapLayer(private val activity: BaseActivity, mapWindow: MapWindow) :
    UserLocationObjectListener {
    /**
     * The layer is built during construction, so the listener is attached as soon as this object
     * exists.
     */
    val userLocationLayer: UserLocationLayer =
        MapKitFactory.getInstance().createUserLocationLayer(mapWindow).apply {
            isVisible = true
            isHeadingModeActive = true
            setObjectListener(this@UserMapLayer)
        }

    override fun onObjectAdded(userLocationView: UserLocationView) {
        updateUserIcon(activity, userLocationView)
    }

    /**
     * Removal leaves DataManager.location at its last stored value.
     */
    override fun onObjectRemoved(userLocationView: UserLocationView) {
    }

    override fun onObjectUpdated(userLocationView: UserLocationView, objectEvent: ObjectEvent) {
        updateUserIcon(activity, userLocationView)
    }

    private fun updateUserIcon(activity: BaseActivity, userLocationView: UserLocationView) {
        userLocationView.pin.setIcon(
            ImageProvider.fromResource(
                activity,
                R.drawable.ic_point_user
            )
        )

        // A fill of 0 is fully transparent ARGB, so only the red outline of the accuracy circle is
        // drawn.
        userLocationView.accuracyCircle.apply {
            fillColor = 0
            strokeColor = ActivityCompat.getColor(activity, R.color.colorRed)
            strokeWidth = 2f
        }

        // The geometry label lets the block read the pin's coordinates while assigning those of
        // the new Location.
        userLocationView.pin.geometry.apply geometry@{
            // A point is skipped if either coordinate is exactly 0.0, so (55.7, 0.0) is not
            // stored. A stored point is a fresh Location with only latitude and longitude set.
            if(latitude != 0.0 && longitude != 0.0) {
                DataManager.location = Location(
                    ""
                ).apply {
                    this.latitude = this@geometry.latitude
                    this.longitude = this@geometry.longitude
                }
            }
        }
    }
}
