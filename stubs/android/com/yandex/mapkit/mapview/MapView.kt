// Stand-in for com.yandex.mapkit.mapview.MapView (Yandex MapKit), which no registry here serves.
// It is a stand-in, written from how this project calls it: a plain FrameLayout that draws no map
// and holds the stand-in MapWindow and its Map (camera position and map objects).
package com.yandex.mapkit.mapview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.yandex.mapkit.map.Map
import com.yandex.mapkit.map.MapWindow

class MapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val mapWindow: MapWindow = MapWindow(Map())

    fun onStart() {}

    fun onStop() {}
}
