// Stand-in for com.yandex.mapkit.map.MapObject, MapObjectCollection, PlacemarkMapObject,
// CircleMapObject and MapObjectTapListener (Yandex MapKit), which no registry here serves. It is
// a stand-in, written from how this project calls it: nothing is drawn, but each collection keeps
// its placemarks (point, icon, user data), nested collections and tap listeners, readable through
// placemarks, parent and tapListeners. Nothing taps by itself: a tap is a call to a tap listener.
package com.yandex.mapkit.map

import com.yandex.mapkit.geometry.Point
import com.yandex.runtime.image.ImageProvider

abstract class MapObject {
    var userData: Any? = null

    /** The collection the object was added to; null for a map's root collection. */
    var parent: MapObjectCollection? = null
        internal set
}

class PlacemarkMapObject(var geometry: Point) : MapObject() {
    private var iconImage: ImageProvider? = null

    /** The image last given to setIcon. */
    val icon: ImageProvider?
        get() = iconImage

    fun setIcon(image: ImageProvider) {
        iconImage = image
    }
}

class CircleMapObject : MapObject() {
    var fillColor: Int = 0
    var strokeColor: Int = 0
    var strokeWidth: Float = 0f
}

interface MapObjectTapListener {
    fun onMapObjectTap(mapObject: MapObject, point: Point): Boolean
}

class MapObjectCollection : MapObject() {
    private val children = mutableListOf<MapObject>()
    /**
     * Held strongly here, whereas MapKit keeps tap listeners only by weak reference.
     */
    private val listeners = mutableListOf<MapObjectTapListener>()

    /** The placemarks of this collection and of those nested in it, in the order added. */
    val placemarks: List<PlacemarkMapObject>
        get() = children.flatMap {
            when (it) {
                is PlacemarkMapObject -> listOf(it)
                is MapObjectCollection -> it.placemarks
                else -> emptyList()
            }
        }

    val tapListeners: List<MapObjectTapListener>
        get() = listeners.toList()

    fun addCollection(): MapObjectCollection = MapObjectCollection().also { it.parent = this; children.add(it) }

    fun addPlacemark(point: Point): PlacemarkMapObject =
        PlacemarkMapObject(point).also { it.parent = this; children.add(it) }

    /** Removes every object of the collection; the tap listeners stay. */
    fun clear() {
        children.clear()
    }

    /** A listener already added is not added twice. */
    fun addTapListener(listener: MapObjectTapListener) {
        if (listener !in listeners) listeners.add(listener)
    }
}
