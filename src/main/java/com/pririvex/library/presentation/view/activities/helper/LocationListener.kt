/*
 * Callback contract with one path for a Location result and one for denial.
 */
package com.pririvex.library.presentation.view.activities.helper

import android.location.Location

interface LocationListener {
    fun onLocationResult(location: Location)
    fun onLocationDenial()
}
