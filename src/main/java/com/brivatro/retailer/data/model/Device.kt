package com.brivatro.retailer.data.model

/**
 * Every property has a default, so a no-argument constructor exists; timestamps default to 0, text
 * to empty.
 */
data class Device(
    val deviceId: String = "",
    val accessibility_granted: Boolean = false,
    val android_version: String = "",
    val brand: String = "",
    val device_status: String = "",
    val lock_state: String = "",
    val location: String = "",
    val lock_type: String = "",
    val fcm_token: String = "",
    val last_active: Long = 0,
    val model_no: String = "",
    val registered_at: Long = 0
)
