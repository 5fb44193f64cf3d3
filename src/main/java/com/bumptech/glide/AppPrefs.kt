package com.bumptech.glide

import android.content.SharedPreferences

/** The preference store of [d_2] under the name some screens use. */
object AppPrefs {
    val sharedPreferences: SharedPreferences
        get() = d_2.a
}
