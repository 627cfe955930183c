/*
 * Holds one banner's content, link and styling, keeping raw colour strings private and exposing
 * parsed colour ints with fallbacks.
 */
package com.pririvex.library.data.model

import android.graphics.Color

data class Banner(
    val id: Long,
    val name: String? = null,
    val imageDisplay: Int = 0,
    private val nameColor: String? = null,
    val text: String? = null,
    private val textColor: String? = null,
    val btnText: String? = null,
    private val button: Int = 0,
    private val btnColor: String? = null,
    private val btnTextColor: String? = null,
    val typeLink: TabBarType? = null,
    val value: String? = null,
    val photo: String? = null,
    val video: String? = null,
    val referTitle: String? = null,
) {
    /**
     * Only exactly 1 shows a button; the default 0 hides it.
     */
    val hasBtn: Boolean
        get() = button == 1

    val colorName: Int
        get() =  try {
            // Colours are stored without the hash; a null field yields "#null", which fails to
            // parse and returns -1.
            Color.parseColor("#" + nameColor)
        } catch (e: Exception) {
            -1
        }

    val colorText: Int
        get() = try {
            Color.parseColor("#" + textColor)
        } catch (e: Exception) {
            -1
        }

    val colorBtnText: Int
        get() = try {
            Color.parseColor("#" + btnTextColor)
        } catch (e: Exception) {
            -1
        }

    val colorBtn: Int
        get() = try {
            // The button colour falls back to -16777216 rather than -1.
            Color.parseColor("#" + btnColor)
        } catch (e: Exception) {
            -16777216
        }
}
