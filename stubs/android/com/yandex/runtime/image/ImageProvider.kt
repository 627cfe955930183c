// Stand-in for com.yandex.runtime.image.ImageProvider (Yandex MapKit runtime), which no registry
// here serves. It is a stand-in, written from how this project calls it: it only names the
// drawable resource a placemark is drawn with, since the stand-in map draws nothing.
package com.yandex.runtime.image

import android.content.Context

class ImageProvider private constructor(val resourceId: Int) {
    companion object {
        /**
         * Context is ignored; MapKit decodes the drawable.
         */
        @JvmStatic
        fun fromResource(context: Context, resourceId: Int): ImageProvider = ImageProvider(resourceId)
    }
}
