// Stand-in for com.yandex.mapkit.user_location.UserLocationLayer, UserLocationObjectListener and
// UserLocationView (Yandex MapKit), which no registry here serves. It is a stand-in, written from
// how this project calls it: there is no location source behind the stand-in map, so the layer
// never has a user position: it never calls its object listener, and cameraPosition() is null.
package com.yandex.mapkit.user_location

import com.yandex.mapkit.layers.ObjectEvent
import com.yandex.mapkit.map.CameraPosition
import com.yandex.mapkit.map.CircleMapObject
import com.yandex.mapkit.map.PlacemarkMapObject

class UserLocationLayer internal constructor() {
    var isVisible: Boolean = false
    var isHeadingModeActive: Boolean = false
    private var objectListener: UserLocationObjectListener? = null

    /**
     * Only stored and never called here, unlike MapKit, which reports the user's pin.
     */
    fun setObjectListener(objectListener: UserLocationObjectListener?) {
        this.objectListener = objectListener
    }

    /** The camera position centred on the user; null while the user's position is unknown. */
    fun cameraPosition(): CameraPosition? = null
}

interface UserLocationObjectListener {
    fun onObjectAdded(userLocationView: UserLocationView)

    fun onObjectRemoved(userLocationView: UserLocationView)

    fun onObjectUpdated(userLocationView: UserLocationView, objectEvent: ObjectEvent)
}

class UserLocationView(val pin: PlacemarkMapObject, val accuracyCircle: CircleMapObject)
