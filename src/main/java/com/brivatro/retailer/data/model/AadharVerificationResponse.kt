/*
 * Verification reply with status, message and transaction identifiers.
 */
package com.brivatro.retailer.data.model

data class AadharVerificationResponse(
    val cardData: AadharData?,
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
