/*
 * Holds a product label as Gson reads it and chooses the label's colour. The colour comes from a
 * fixed rule for three special ids, or otherwise from the label's hex string.
 */
package com.pririvex.library.data.model

import android.content.Context
import android.graphics.Color

import com.google.gson.annotations.SerializedName
import com.pririvex.library.R
import com.pririvex.library.utils.fetchAccentColor

data class ProductLabel (
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: String?,
    @SerializedName("colorhex") private val colorOld: String? = null,
    @SerializedName("color_hex") private val colorNew: String? = null,
    @SerializedName("type_id") val typeId: Long = 0,
    @SerializedName("image") val image: Picture? = null,
    val colorText: Int = Color.WHITE,
    val colorBkg: Int = Color.BLACK
) {

    /**
     * Prefers the color_hex field and falls back to colorhex only when color_hex is absent.
     */
    private val color: String?
        get() = colorNew ?: colorOld

    fun getColorLabel(context: Context): Int {
        return try {
            // Matches on id, not typeId. For any other id the hex string gets a leading hash, so
            // "FF0000" is parsed as "#FF0000".
            when {
                id == BONUS_CABINET_TYPE_ID -> Color.WHITE
                id == BONUSES_TYPE_ID -> context.fetchAccentColor(R.attr.colorBonus)
                id == PROMO_CODE_TYPE_ID -> colorBkg
                else -> Color.parseColor("#${color}")
            }
        } catch (e: Exception) {
            // A missing or malformed hex string makes parseColor throw, so the label falls back to
            // transparent.
            Color.TRANSPARENT
        }
    }

}
