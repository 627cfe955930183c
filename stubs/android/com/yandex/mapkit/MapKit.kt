// Stand-in for com.yandex.mapkit.MapKitFactory, MapKit and Animation (Yandex MapKit), which no
// registry here serves. It is a stand-in, written from how this project calls it: MapKit renders
// nothing and starts nothing; it only hands out the stand-in user-location layer.
package com.yandex.mapkit

import com.yandex.mapkit.map.MapWindow
import com.yandex.mapkit.user_location.UserLocationLayer

object MapKitFactory {
    private val mapKit = MapKit()

    /** The stand-in talks to no service, so the key is not kept. */
    @JvmStatic
    fun setApiKey(apiKey: String) {
    }

    @JvmStatic
    fun getInstance(): MapKit = mapKit
}

class MapKit internal constructor() {
    fun onStart() {}

    fun onStop() {}

    fun createUserLocationLayer(mapWindow: MapWindow): UserLocationLayer = UserLocationLayer()
}

/** How a camera move is shown; the stand-in map moves at once whatever the type. */
class Animation(val type: Type, val duration: Float) {
    enum class Type { SMOOTH, LINEAR }
}
