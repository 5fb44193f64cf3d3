package com.brivatro.retailer.data.model

/**
 * Amount and total differ in type: emi_amount is text, received_total an integer.
 */
data class PayEmiData(
    val deviceId: String,
    val emi_amount: String,
    val received_total: Int,
    val status: String
)
