/*
 * Wraps a non-null SaleSummary with a code, message and status flag.
 */
package com.brivatro.retailer.data.model

data class SaleSummaryResponse(
    val code: Int,
    val data: SaleSummary,
    val message: String,
    val status: Boolean
)
