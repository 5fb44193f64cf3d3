/*
 * Wraps a list of customer EMI details with a numeric code and status flag.
 */
package com.brivatro.retailer.data.model

data class UpcomingEmiDetails(
    val code: Int,
    val data: List<CustomerEmiDetail>,
    val status: Boolean
)
