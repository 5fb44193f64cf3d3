/*
 * Immutable record of one payment entry whose eight fields, amounts and dates included, are all
 * Strings.
 */
package com.brivatro.retailer.data.model

data class TransactionHistory(
    val balance_amount: String,
    val loan_amount: String,
    val paid_till_now: String,
    val payment_date: String,
    val payment_mode: String,
    val received_amount: String,
    val remark: String,
    val transaction_id: String
)
