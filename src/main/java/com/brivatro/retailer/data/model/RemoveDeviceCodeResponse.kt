package com.brivatro.retailer.data.model

/**
 * VerificationCode is an Int, so leading zeros are not preserved.
 */
data class RemoveDeviceCodeResponse(
    val VerificationCode: Int,
    val code: Int,
    val message: String,
    val status: Boolean
)
