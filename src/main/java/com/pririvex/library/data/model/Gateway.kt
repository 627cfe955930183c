/*
 * Holds a gateway entry whose untyped save_card is read only through isSavedCard.
 */
package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName

data class Gateway(
    @SerializedName("id") val id: Long,
    @SerializedName("app_setting_object") val appSettingObject: AppSettingObject?,
    @SerializedName("save_card") private val saveCard: Any
) {
    /**
     * A Double counts when it truncates to 1 (1.0 gives true, 0.0 false); other types give false.
     */
    fun isSavedCard(): Boolean {
        return when (saveCard) {
            is Boolean -> saveCard
            is Double -> saveCard.toInt() == 1
            else -> false
        }
    }
}
