/*
 * Pairs a list of Mandate records with a numeric code and status flag.
 */
package com.brivatro.retailer.data.model

data class MandateListResponse(
    val code: Int,
    val data: List<Mandate>,
    val status: Boolean
)
