package com.brivatro.retailer.data.model

/**
 * Only userId and the date range are required; every filter defaults to null.
 */
data class DeviceListRequest(
    val userId: String,
    val fromDate: String,
    val toDate: String,
    val enach : String?=null,
    val deivce_lock: String? = null,
    val deivce_unlock: String? = null,
    val deviceStatus: String? = null
)
