package com.bumptech.glide

import android.content.SharedPreferences
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * The app's preference store, set by AppController at start, and the multipart part builder.
 */
object d_2 {
    lateinit var a: SharedPreferences

    /** The same store as [a]. */
    var sharedPreferences: SharedPreferences
        get() = a
        set(value) {
            a = value
        }

    @JvmStatic
    fun q(key: String, value: String) {
        a.edit().putString(key, value).apply()
    }

    /** Sign-out: the user is no longer logged in. */
    @JvmStatic
    fun J() {
        a.edit().putBoolean("USER_LOGGED_IN", false).apply()
    }

    /** Whether the user has an MPIN set. */
    @JvmStatic
    fun K(mpinSet: Boolean) {
        a.edit().putBoolean("USER_MPIN_SET", mpinSet).apply()
    }

    @JvmStatic
    fun l(name: String, fileName: String?, body: RequestBody): MultipartBody.Part =
        MultipartBody.Part.createFormData(name, fileName, body)
}
