package com.pririvex.library.data.model

import android.graphics.Color
import com.google.gson.annotations.SerializedName

/**
 * Данные о статусе
 *
 * @param id идентификатор (id) статуса заказа
 * @param name название статуса
 * @param color цвет статуса в формате RRGGBB (без #)
 * @param icon иконка статуса
 */
data class IconStatus(
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: String?,
    @SerializedName("color_hex") val color: String?,
    @SerializedName("icon") val icon: String?
) {
    /**
     * Parsed ARGB value of color; -0x1000000 is 0xFF000000, opaque black.
     */
    val colorInt: Int
        get() {
            // black when the color is missing or cannot be parsed
            var result = -0x1000000
            // Color.parseColor throws on malformed input; catching it means this getter never
            // throws.
            try {
                color?.let {
                    // The stored value has no leading #, which parseColor requires.
                    result = Color.parseColor("#$color")
                }
            } catch (e: Exception) {

            }

            return result
        }

}
