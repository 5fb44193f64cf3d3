/*
 * One customer's EMI entry: IMEI, duration, amount and due date, all as strings.
 */
package com.brivatro.retailer.data.model

data class AddCustomerEmiDetails(
    val customer_imei1: String,
    val customer_emi_duration: String,
    val customer_emi_amount: String,
    val customer_emi_due_date: String
)
