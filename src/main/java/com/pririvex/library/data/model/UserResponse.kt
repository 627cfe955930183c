package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName

/**
 * Wraps the user under the "data" key of the response.
 */
data class UserResponse(@SerializedName("data") val user: User)
