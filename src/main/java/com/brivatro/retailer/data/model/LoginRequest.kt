/*
 * Bundles phone, OTP, MPIN, device and version fields for login; countryCode defaults to empty and
 * password to null.
 */
package com.brivatro.retailer.data.model

data class LoginRequest(
    val phoneNumber: String?,
    val otp: String?,
    val mpin: String?,
    val deviceId: String?,
    val apkVersion: String?,
    val countryCode: String? = "",
    val password: String? = null
)
