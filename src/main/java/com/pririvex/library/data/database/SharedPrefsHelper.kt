/*
 * Wraps one EncryptedSharedPreferences file with typed put and get overloads. Keys are encrypted
 * with AES256-SIV and values with AES256-GCM, under a master key held by MasterKey. Overloads are
 * chosen by the type of the value or the default. Reading a key with a type other than the one it
 * was stored with throws ClassCastException, as SharedPreferences does.
 */
package com.pririvex.library.data.database

import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.pririvex.library.presentation.application.SalesApp

object SharedPrefsHelper {

    /**
     * Built when the object is first used, so SalesApp.app must already be set by then.
     */
    private val mSharedPreferences: SharedPreferences = EncryptedSharedPreferences.create(
        SalesApp.app,
        "Shared_Pref_Manager",
        MasterKey.Builder(SalesApp.app).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build(),
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
    )

    /**
     * apply updates memory at once and writes to disk in the background, so a following get sees
     * the new value.
     */
    fun put(key: String, value: String?) {
        mSharedPreferences.edit().putString(key, value).apply()
    }

    fun put(key: String, value: Int) {
        mSharedPreferences.edit().putInt(key, value).apply()
    }

    fun put(key: String, value: Float) {
        mSharedPreferences.edit().putFloat(key, value).apply()
    }

    fun put(key: String, value: Long) {
        mSharedPreferences.edit().putLong(key, value).apply()
    }

    fun put(key: String, value: Boolean) {
        mSharedPreferences.edit().putBoolean(key, value).apply()
    }

    /**
     * As an operator, it can be called as SharedPrefsHelper[key, default]. The default is returned
     * when the key is absent.
     */
    operator fun get(key: String, defaultValue: String?): String? {
        return mSharedPreferences.getString(key, defaultValue)
    }

    fun get(key: String, defaultValue: Int): Int {
        return mSharedPreferences.getInt(key, defaultValue)
    }

    fun get(key: String, defaultValue: Float): Float {
        return mSharedPreferences.getFloat(key, defaultValue)
    }

    fun get(key: String, defaultValue: Long): Long {
        return mSharedPreferences.getLong(key, defaultValue)
    }

    fun get(key: String, defaultValue: Boolean): Boolean {
        return mSharedPreferences.getBoolean(key, defaultValue)
    }

    /**
     * Removing a missing key does nothing.
     */
    fun deleteSavedData(key: String) {
        mSharedPreferences.edit().remove(key).apply()
    }

}
