/*
 * Pairs a type element with its image, and either may be null when absent from the JSON.
 */
package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName

data class DefaultPicture(
    @SerializedName("element") internal val element: DefaultPictureElement?,
    @SerializedName("image") internal val image: Picture?
)
