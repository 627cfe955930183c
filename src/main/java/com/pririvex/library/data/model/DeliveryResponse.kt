/*
 * Wraps the carrier quote that Gson reads from the response's data field.
 */
package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName

data class DeliveryResponse(
    @SerializedName("data")
    internal val data: SdekDelivery
)
