/*
 * Orders places in ascending order of getDistance from one fixed user location, so sorting with it
 * puts the smallest distance first.
 */
package com.pririvex.library.presentation.view.activities

import android.location.Location
import com.pririvex.library.data.model.Place
import com.pririvex.library.utils.getDistance

class LocationDistanceComparator(private val locationUser: Location) :
    Comparator<Place> {
    override fun compare(obj1: Place, obj2: Place): Int {
        val distanceObj1 = getDistance(obj1.location, locationUser)
        val distanceObj2 = getDistance(obj2.location, locationUser)
        // The result is negative when obj1's distance is smaller, and 0 for equal distances, which
        // lets a stable sort keep their original order.
        return compareValues(distanceObj1, distanceObj2)
    }
}
