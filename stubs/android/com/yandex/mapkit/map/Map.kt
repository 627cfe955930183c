// Stand-in for com.yandex.mapkit.map.Map, MapWindow, CameraPosition, CameraListener and
// CameraUpdateReason (Yandex MapKit), which no registry here serves. It is a stand-in, written
// from how this project calls it: the map draws nothing, but keeps its camera position, which
// move() sets at once (whatever the animation) before telling the camera listeners that a move
// by the application has finished, and its root collection of map objects.
package com.yandex.mapkit.map

import com.yandex.mapkit.Animation
import com.yandex.mapkit.geometry.Point

class MapWindow(val map: Map)

class Map {
    fun interface CameraCallback {
        fun onMoveFinished(completed: Boolean)
    }

    /**
     * Held strongly here, whereas MapKit keeps camera listeners only by weak reference.
     */
    private val cameraListeners = mutableListOf<CameraListener>()

    var cameraPosition: CameraPosition = CameraPosition(Point(0.0, 0.0), 0f, 0f, 0f)
        private set

    val mapObjects: MapObjectCollection = MapObjectCollection()

    var isRotateGesturesEnabled: Boolean = true

    fun move(cameraPosition: CameraPosition, animation: Animation, cameraCallback: CameraCallback?) {
        this.cameraPosition = cameraPosition
        cameraListeners.toList().forEach {
            it.onCameraPositionChanged(this, cameraPosition, CameraUpdateReason.APPLICATION, true)
        }
        cameraCallback?.onMoveFinished(true)
    }

    fun addCameraListener(listener: CameraListener) {
        if (listener !in cameraListeners) cameraListeners.add(listener)
    }

    fun removeCameraListener(listener: CameraListener) {
        cameraListeners.remove(listener)
    }
}

class CameraPosition(val target: Point, val zoom: Float, val azimuth: Float, val tilt: Float)

enum class CameraUpdateReason { GESTURES, APPLICATION }

interface CameraListener {
    fun onCameraPositionChanged(
        map: Map,
        cameraPosition: CameraPosition,
        cameraUpdateReason: CameraUpdateReason,
        finished: Boolean
    )
}
