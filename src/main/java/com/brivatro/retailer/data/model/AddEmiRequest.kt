package com.brivatro.retailer.data.model

// Request body for adding an EMI plan
data class AddEmiRequest(
    val customeremiId: Int?,
    val customer_adhaar_no: String,
    val customer_emi_amount: String,
    val customer_emi_due_date: String,
    val customer_emi_duration: String,
    val customer_finance_bank: String,
    val customer_finance_type: String,
    val customer_mobile_down_payment: String,
    val customer_mobile_interest_rate: String,
    val customer_mobile_model: String,
    val customer_mobile_rest_amount: String,
    val customer_mobile_total_amount: String,
    val customer_pan_no: String,
    val customer_pincode: String,
    val customer_total_emi_amount: String,
    val deviceId: Long,
    val otherCharges: String,
    val brand:String,
    val isAutoOfflineLock:String?,
    val customer_other_finance_type: String?
)
