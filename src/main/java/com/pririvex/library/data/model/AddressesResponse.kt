/*
 * Gson wrapper for a list of addresses under "data", which may be null.
 */
package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName

data class AddressesResponse(@SerializedName("data")
val data: ArrayList<AddressUser>?)
