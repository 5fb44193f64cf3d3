/*
 * One instalment row, with every field held as a String.
 */
package com.brivatro.retailer.data.model

data class EmiDetail(
	val balance: String,
	val due_date: String,
	val emi_amount: String,
	val emi_no: String,
	val received_amount: String,
	val status: String
)
