/*
 * Holds one custom field parsed by Gson and turns its raw value into display text, based on the
 * type of its attached element.
 */
package com.pririvex.library.data.model

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.pririvex.library.R
import com.pririvex.library.utils.formatPhone
import com.pririvex.library.utils.getInt

data class CustomField(
    @SerializedName("id") val id: Long = 0,
    @SerializedName("field_name") val fieldName: String? = null,
    @SerializedName("value") private val fieldValue: String? = null,
    @SerializedName("field") val field: FeedbackElement? = null
) {
    fun getValue(context: Context): String? {
        // With no element, or a type other than switch or phone, the raw value is returned
        // unchanged.
        return when(field?.type) {
            // Only a value read as 1 shows the on string; any other result shows off.
            ElementType.SWITCH -> context.getString(if (fieldValue.getInt() == 1) R.string.on else R.string.off)
            // A null or blank phone value becomes an empty string rather than being formatted.
            ElementType.PHONE -> if (!fieldValue.isNullOrBlank()) StringBuilder(fieldValue).formatPhone() else ""
            else -> fieldValue
        }
    }
}
