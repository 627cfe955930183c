// Stand-in for com.yandex.mapkit.mapview.MapView (Yandex MapKit), which no registry here serves.
// It is a stand-in, written from how this project calls it: a plain FrameLayout that draws no map
// and holds the stand-in MapWindow and its Map (camera position and map objects). It hands the
// device's geocoder, made from its context, to the stand-in search.
package com.yandex.mapkit.mapview

import android.content.Context
import android.location.Geocoder
import android.util.AttributeSet
import android.widget.FrameLayout
import com.yandex.mapkit.map.Map
import com.yandex.mapkit.map.MapWindow
import com.yandex.mapkit.search.SearchFactory

class MapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val mapWindow: MapWindow = MapWindow(Map())

    init {
        SearchFactory.getInstance().geocoder = Geocoder(context.applicationContext)
    }

    fun onStart() {}

    fun onStop() {}
}
