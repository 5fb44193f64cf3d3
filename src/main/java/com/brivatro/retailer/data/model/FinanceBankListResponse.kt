/*
 * Pairs a list of FinanceBank entries with a numeric code and a status flag.
 */
package com.brivatro.retailer.data.model

data class FinanceBankListResponse(
    val code: Int,
    val `data`: List<FinanceBank>,
    val status: Boolean
)
