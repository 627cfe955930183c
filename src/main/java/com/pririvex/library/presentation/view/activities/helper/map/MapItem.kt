/*
 * Pairs one map entry's id and selection flag with an optional Yandex placemark or Google marker.
 */
package com.pririvex.library.presentation.view.activities.helper.map

import com.google.android.gms.maps.model.Marker
import com.yandex.mapkit.map.PlacemarkMapObject

internal data class MapItem(
    val id: String,
    var isSelected: Boolean,
    val placeMark: PlacemarkMapObject? = null,
    val marker: Marker? = null
)
