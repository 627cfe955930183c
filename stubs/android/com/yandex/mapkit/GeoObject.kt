// Stand-in for com.yandex.mapkit.GeoObject, GeoObjectCollection, the metadata container of a
// GeoObject and the titles of suggestions (Yandex MapKit), which no registry here serves. It is a
// stand-in, written from how this project calls it: plain values that a search response holds.
// The stand-in search answers with the device geocoder's address at a point.
package com.yandex.mapkit

import com.yandex.mapkit.geometry.Geometry

class GeoObject(val geometry: List<Geometry>, val metadataContainer: MetadataContainer)

class GeoObjectCollection(val children: List<Item>) {
    class Item(val obj: GeoObject?)
}

/** The metadata items of a GeoObject, looked up by their class. */
class MetadataContainer(private val items: List<Any>) {
    fun <T> getItem(type: Class<T>): T? = items.filterIsInstance(type).firstOrNull()
}

/** A text of a suggestion (its title or subtitle). */
class SpannableString(val text: String)
