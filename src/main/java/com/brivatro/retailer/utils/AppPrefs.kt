/*
 * Writes login and MPIN flags and strings to one SharedPreferences; each write goes through apply,
 * which updates memory at once and saves to disk in the background.
 */
package com.brivatro.retailer.utils

import android.content.SharedPreferences

/**
 * The app's preference store, set by AppController at start.
 */
object AppPrefs {
    /**
     * Any call before this is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var sharedPreferences: SharedPreferences

    @JvmStatic
    fun putString(key: String, value: String) {
        sharedPreferences.edit().putString(key, value).apply()
    }

    /** Sign-out: the user is no longer logged in. */
    @JvmStatic
    fun setLoggedOut() {
        sharedPreferences.edit().putBoolean("USER_LOGGED_IN", false).apply()
    }

    /** Whether the user has an MPIN set. */
    @JvmStatic
    fun setMpinSet(mpinSet: Boolean) {
        sharedPreferences.edit().putBoolean("USER_MPIN_SET", mpinSet).apply()
    }
}
