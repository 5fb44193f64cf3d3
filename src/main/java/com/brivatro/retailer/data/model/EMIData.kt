/*
 * One EMI payment log entry, with amounts and dates kept as strings.
 */
package com.brivatro.retailer.data.model

data class EMIData(
	val emipaymentlogId: Long,
	val customer_payment_status: String,
	val created_at: String,
	val customer_emi_amount: String,
	val customer_emi_due_date: String,
	val customer_payment_date: String
)
