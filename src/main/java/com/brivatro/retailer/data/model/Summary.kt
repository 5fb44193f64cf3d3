/*
 * Immutable loan summary whose amounts and transaction count are all held as strings.
 */
package com.brivatro.retailer.data.model

data class Summary(

	val balance_amount: String,

	val loan_amount: String,

	val total_paid_amount: String,

	val total_transactions: String
)
