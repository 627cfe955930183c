/*
 * Wraps one private SharedPreferences file, opened from SalesApp.app when this object is first
 * used. The put methods use apply, so a later get sees the value at once while the disk write
 * happens in the background.
 */
package com.pririvex.library.utils.ui

import android.content.Context
import com.pririvex.library.presentation.application.SalesApp

object SharedPrefsHelper {

    private val mSharedPreferences = SalesApp.app.getSharedPreferences("SHARED_PREF_MANAGER", Context.MODE_PRIVATE)

    fun put(key: String, value: Int) {
        mSharedPreferences.edit().putInt(key, value).apply()
    }

    fun put(key: String, value: Boolean) {
        mSharedPreferences.edit().putBoolean(key, value).apply()
    }

    fun get(key: String, defaultValue: Int): Int {
        return mSharedPreferences.getInt(key, defaultValue)
    }

    fun get(key: String, defaultValue: Boolean): Boolean {
        return mSharedPreferences.getBoolean(key, defaultValue)
    }
}
