/*
 * Wraps the nullable type key, which Gson reads from the JSON "key" field.
 */
package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName

data class DefaultPictureElement(
    @SerializedName("key") internal val key: DefaultPictureType?
)
