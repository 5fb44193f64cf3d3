package com.brivatro.retailer.data.model

/**
 * DeviceListRequest under the argument names DevicesFragment uses: its searchText and sortBy hold
 * the date range (start, end) the request sends as fromDate and toDate.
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
