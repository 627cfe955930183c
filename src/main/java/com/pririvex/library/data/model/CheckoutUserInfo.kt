/*
 * Mutable buyer details for checkout; names and phone start empty, email and company null.
 */
package com.pririvex.library.data.model

data class CheckoutUserInfo(
        var infoName: String = "",
        var infoSurname: String = "",
        var infoMiddleName: String = "",
        var infoPhone: String = "",
        var infoEmail: String? = null,
        var companyId:String? = null
)
