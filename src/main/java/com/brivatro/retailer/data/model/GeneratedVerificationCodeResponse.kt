/*
 * Holds an integer code, a result string and the generated verification code itself.
 */
package com.brivatro.retailer.data.model

data class GeneratedVerificationCodeResponse(
    val code: Int,
    val result: String,
    val verificationCode: String
)
