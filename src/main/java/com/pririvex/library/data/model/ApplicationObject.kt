/*
 * Gson model holding the optional "key" string of the application.
 */
package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName

data class ApplicationObject(@SerializedName("key")
                             val key: String?)
