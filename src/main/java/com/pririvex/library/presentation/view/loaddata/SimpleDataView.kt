/*
 * Delivers either a bare Boolean result or the whole response as a Gson JsonObject.
 */
package com.pririvex.library.presentation.view.loaddata

import com.google.gson.JsonObject

interface SimpleDataView : LoadDataView {
    fun renderPrimitive(result: Boolean)
    fun renderFullResponse(result: JsonObject)
}
