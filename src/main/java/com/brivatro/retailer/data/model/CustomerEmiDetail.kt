/*
 * Holds one customer's EMI record (amounts, dates, document images and numbers, device and
 * financing details) as a single immutable value.
 */
package com.brivatro.retailer.data.model

/**
 * Implementing java.io.Serializable lets instances be written with Java serialization, for example
 * into an Android Bundle, but this only succeeds if the values held in the Any-typed created_by
 * and updated_by are themselves serializable. Most amounts and dates are kept as Strings, so
 * callers must parse them; only customer_emi_duration may be null.
 */
data class CustomerEmiDetail(
    val created_at: String,
    val created_by: Any,
    val customer_adhaar_back: String,
    val customer_adhaar_front: String,
    val customer_adhaar_no: String,
    val customer_bank_passbook_image: String,
    val customer_emi_amount: String,
    val customer_emi_due_date: String,
    val customer_emi_duration: Int?,
    val isAutoOfflineLock: String,
    val otherCharges: String,
    val customer_finance_bank: String,
    val customer_finance_type: String,
    val customer_mobile_down_payment: String,
    val customer_mobile_interest_rate: String,
    val customer_mobile_model: String,
    val customer_mobile_rest_amount: String,
    val customer_mobile_total_amount: String,
    val customer_pan_back: String,
    val customer_pan_front: String,
    val customer_pan_no: String,
    val customer_pincode: String,
    val customer_selfi: String,
    val customer_total_emi_amount: String,
    val customer_other_finance_type: String,
    val customeremiId: Int,
    val deviceId: Int,
    val status: String,
    val Customer_Name: String,
    val updated_at: String,
    val brand: String,
    val updated_by: Any
) : java.io.Serializable
