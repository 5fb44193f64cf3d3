package com.brivatro.retailer.data.model

/**
 * DeviceListRequest with a nullable date range, as DevicesFragment passes it (its startDate and
 * endDate); a null date is sent as "".
 */
fun DeviceListRequest(
    userId: String,
    fromDate: String?,
    toDate: String?,
    enachStatus: String?,
    deviceLockStatus: String?,
    unlock: String?,
    status: String?
) = DeviceListRequest(userId, fromDate ?: "", toDate ?: "", enachStatus, deviceLockStatus, unlock, status)
