/*
 * Gson maps the response's "data" array to contacts; it is null when absent.
 */
package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName

data class ContactsResponse(
    @SerializedName("data") val data: ArrayList<Contact>?
)
