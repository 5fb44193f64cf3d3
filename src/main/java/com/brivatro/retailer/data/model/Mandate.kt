/*
 * Holds one mandate record as an immutable value. Amounts, dates and counts such as max_amount,
 * start_date and emiCount are strings, so callers must parse them before comparing or adding;
 * updatedBy and updatedOn are typed Any.
 */
package com.brivatro.retailer.data.model

/**
 * As a data class, its equals, hashCode and copy cover all 28 constructor properties.
 */
data class Mandate(
    val bank_details_url: String,
    val client_code: String,
    val consumer_id: String,
    val createdBy: Int,
    val createdOn: String,
    val customer_email_id: String,
    val customer_mobile: String,
    val customer_name: String,
    val customer_type: String,
    val enachMandateId: Int,
    val end_date: String,
    val frequency: String,
    val mandate_category: String,
    val mandate_status: String,
    val max_amount: String,
    val productAmount: String,
    val emi_amount: String,
    val emiCount: String,
    val downPayment: String,
    val processingFee: String,
    val mode: String,
    val purpose: String,
    val retailerId: Int,
    val start_date: String,
    val otherCharges: String,
    val status: String,
    val updatedBy: Any,
    val updatedOn: Any
)
