// Stand-in for com.yandex.mapkit.geometry.Point, BoundingBox and Geometry (Yandex MapKit), which
// no registry here serves. It is a stand-in, written from how this project calls it: plain values.
package com.yandex.mapkit.geometry

class Point(val latitude: Double, val longitude: Double)

class BoundingBox(val southWest: Point, val northEast: Point)

/** A geometry that is a point, the only kind the project makes or reads. */
class Geometry private constructor(val point: Point?) {
    companion object {
        @JvmStatic
        fun fromPoint(point: Point): Geometry = Geometry(point)
    }
}
