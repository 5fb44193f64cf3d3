package com.brivatro.retailer.data.model

/**
 * Unlike OtpLoginResponse, this response carries a message string, and its payload type is PayEmiData.
 */
data class PayEmiResponse(
    val code: Int,
    val data: PayEmiData,
    val message: String,
    val status: Boolean
)
