/*
 * Pairs a date with a mutable selection flag that starts unchecked.
 */
package com.pririvex.library.data.model

import java.util.Date

data class CalendarDay(
    val date: Date,
    var isChecked: Boolean = false
)
