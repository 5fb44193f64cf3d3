/*
 * Holds a login reply with status fields, a token and a LoginData payload; no field is nullable.
 */
package com.brivatro.retailer.data.model

data class LoginResponse(
    val result: String,
    val status: String,
    val code: Int,
    val message: String,
    val deviceId: String,
    val token: String,
    val data: LoginData
)
