/*
 * Pairs one Mandate record with a numeric code and status flag.
 */
package com.brivatro.retailer.data.model

data class MandateViewResponse(
    val code: Int,
    val data: Mandate,
    val status: Boolean
)
