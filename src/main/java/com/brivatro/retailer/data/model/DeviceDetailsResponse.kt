package com.brivatro.retailer.data.model

/**
 * data is typed non-null, and the boolean status is kept apart from the numeric code.
 */
data class DeviceDetailsResponse(
    val code: Int,
    val data: DeviceDetail,
    val status: Boolean
)
