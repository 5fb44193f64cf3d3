/*
 * Holds a numeric code, a message text and a boolean status.
 */
package com.brivatro.retailer.data.model

data class ChangePasswordResponse(
    val code: Int,
    val message: String,
    val status: Boolean
)
