package com.pririvex.library.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Phone:
 * - [value]
 * - [description]
 *
 * @property phone The same [value] but trimmed.
 */
@Keep
data class Phone (
        @SerializedName("value")
        private val value: String?,
        @SerializedName("description")
        val description: String
) {
    /**
     * A null value yields an empty string, so callers never get null here.
     */
    val phone: String
        get() = value?.trim() ?: ""
}
