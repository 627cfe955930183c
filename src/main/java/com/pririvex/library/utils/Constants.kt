/*
 * Groups payment settings: accepted card networks and authentication methods, an environment
 * number, and gateway tokenization parameters copied from AppSettings once, when the object first
 * loads.
 */
package com.pririvex.library.utils

import com.pririvex.library.data.database.AppSettings

object Constants {
    const val PAYMENTS_ENVIRONMENT = 1

    val SUPPORTED_NETWORKS: List<String> = listOf("AMEX", "DISCOVER", "JCB", "MASTERCARD", "VISA")

    val SUPPORTED_METHODS: List<String> = listOf("PAN_ONLY", "CRYPTOGRAM_3DS")


    val PAYMENT_GATEWAY_TOKENIZATION_PARAMETERS: Map<String, String> = mapOf(
        "gateway" to AppSettings.gateway, "gatewayMerchantId" to AppSettings.gatewayMerchantId
    )
}
