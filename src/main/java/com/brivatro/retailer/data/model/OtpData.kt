/*
 * Holds three plain strings, message, ref_id and status, with no parsing.
 */
package com.brivatro.retailer.data.model

data class OtpData(
    val message: String,
    val ref_id: String,
    val status: String
)
