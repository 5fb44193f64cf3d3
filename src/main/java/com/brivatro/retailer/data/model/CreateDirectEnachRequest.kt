/*
 * Collects all sixteen inputs of a direct enach creation request as non-null String values.
 */
package com.brivatro.retailer.data.model

data class CreateDirectEnachRequest(
    val customer_email_id: String,
    val customer_mobile: String,
    val customer_name: String,
    val downPayment: String,
    val enachProcessFee: String,
    val end_date: String,
    val frequency: String,
    val inDays: String,
    val emiCount: String,
    val intrestRate: String,
    val otherCharges: String,
    val processingFee: String,
    val productAmount: String,
    val purpose: String,
    val redirect_url: String,
    val start_date: String
)
