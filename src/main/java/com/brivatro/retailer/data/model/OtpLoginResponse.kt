/*
 * Carries a login reply: a numeric code, a status flag, a token string and a LoginData payload.
 */
package com.brivatro.retailer.data.model

data class OtpLoginResponse(
    val code: Int,
    val data: LoginData,
    val token: String,
    val status: Boolean
)
