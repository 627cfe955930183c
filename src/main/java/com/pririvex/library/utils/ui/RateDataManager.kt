/*
 * Counts app runs in preferences and decides whether to prompt for a rating. showRate returns true
 * once the count reaches 5, unless confirmRate was ever called. For example, five addRunCount
 * calls make it true, and clearRunCount starts the count again from 0.
 */
package com.pririvex.library.utils.ui

object RateDataManager {


    private const val SHARED_PREF_RUN_COUNT = "SHARED_PREF_RUN_COUNT"
    private const val SHARED_PREF_CONFIRM_RATE = "SHARED_PREF_CONFIRM_RATE"


    fun addRunCount() {
        val count = getRunCount()
        SharedPrefsHelper.put(SHARED_PREF_RUN_COUNT, count + 1)
    }

    fun clearRunCount() {
        SharedPrefsHelper.put(SHARED_PREF_RUN_COUNT, 0)
    }

    fun showRate(): Boolean {
        return if (isConfirmRate()) {
            false
        } else {
            getRunCount() >= 5
        }
    }

    private fun getRunCount(): Int {
        return SharedPrefsHelper.get(SHARED_PREF_RUN_COUNT, 0)
    }

    private fun isConfirmRate(): Boolean {
        return SharedPrefsHelper.get(SHARED_PREF_CONFIRM_RATE, false)
    }

    fun confirmRate() {
        SharedPrefsHelper.put(SHARED_PREF_CONFIRM_RATE, true)
    }
}
