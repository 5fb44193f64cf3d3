/*
 * Wraps a list of BusinessType entries with a numeric code and status flag.
 */
package com.brivatro.retailer.data.model

data class EnachBusinessTypeListResponse(
	val code: Int,
	val data: List<BusinessType>,
	val status: Boolean
)
