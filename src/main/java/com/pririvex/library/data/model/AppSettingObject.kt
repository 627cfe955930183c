/*
 * Gson wrapper holding the optional "application" settings object.
 */
package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName

data class AppSettingObject(@SerializedName("application")
                            val application: ApplicationObject?)
