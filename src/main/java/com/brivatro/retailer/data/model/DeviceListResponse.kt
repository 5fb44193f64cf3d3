package com.brivatro.retailer.data.model

/**
 * The device list is typed non-null, and status and code are carried separately.
 */
data class DeviceListResponse(
    val code: Int,
    val data: List<DeviceItem>,
    val status: Boolean
)
