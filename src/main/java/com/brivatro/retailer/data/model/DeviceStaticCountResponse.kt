/*
 * Carries a DeviceCount payload alongside a numeric code, status flag and message.
 */
package com.brivatro.retailer.data.model

data class DeviceStaticCountResponse(
	val code: Int,
	val data: DeviceCount,
	val status: Boolean,
	val message: String
)
