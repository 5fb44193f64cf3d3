/*
 * Immutable holder for one add-device request. deviceId, account_id, deviceStatus and userId may
 * be null, and every other field is required.
 */
package com.brivatro.retailer.data.model

data class AddDeviceRequest(
    val imei_no1: String,
    val imei_no2: String,
    val phoneNumber: String,
    val userEmail: String,
    val userName: String,
    val enrollmentType: String,
    val deviceId: String?,
    val account_id: String?,
    val deviceStatus: String?,
    val userId: String?,
    val keyType: String
)
