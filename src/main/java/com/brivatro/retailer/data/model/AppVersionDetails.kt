/*
 * Holds the APK file, the version and the version code, all as strings, so any numeric comparison
 * needs parsing first.
 */
package com.brivatro.retailer.data.model

data class AppVersionDetails(
    val apkFile: String,
    val apkVersion: String,
    val versionCode: String
)
