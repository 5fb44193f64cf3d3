/*
 * Wraps a list of SupportItem entries with a numeric code; status here is a String, not a Boolean.
 */
package com.brivatro.retailer.data.model

data class CustomerSupportResponse(
    val code: Int,
    val `data`: List<SupportItem>,
    val status: String
)
