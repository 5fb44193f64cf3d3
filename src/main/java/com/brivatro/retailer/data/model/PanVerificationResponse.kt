/*
 * Holds a PAN verification reply; cardData is untyped and nullable, while status and error are
 * integers rather than booleans.
 */
package com.brivatro.retailer.data.model

data class PanVerificationResponse(
    val cardData: Any?,
    val error: Int,
    val msg: String,
    val optransid: String,
    val orderid: String,
    val partnerreqid: String,
    val status: Int,
    val user_var1: String,
    val user_var2: String,
    val user_var3: String
)
