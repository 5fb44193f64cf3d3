/*
 * Groups a loan's EMI schedule, summary and transaction history with a response code and status.
 */
package com.brivatro.retailer.data.model

data class ViewLoanResponse(
    val code: Int,
    val emi_details: List<EmiDetail>,
    val status: Boolean,
    val summary: Summary,
    val transaction_history: List<TransactionHistory>
)
