package com.brivatro.retailer.data.model

/**
 * DeviceListRequest under the argument names DevicesFragment uses: it passes its startDate and
 * endDate as deviceId and sort, which the request sends as fromDate and toDate.
 */
fun DeviceListRequest(
    retailerId: String,
    deviceId: String?,
    sort: String?,
    enachStatus: String?,
    deviceLockStatus: String?,
    unlock: String?,
    status: String?
) = DeviceListRequest(retailerId, deviceId ?: "", sort ?: "", enachStatus, deviceLockStatus, unlock, status)
