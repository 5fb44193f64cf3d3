/*
 * Carries a verification reply's status, error code, message and identifiers; cardData is untyped
 * and nullable, so readers must check and cast it.
 */
package com.brivatro.retailer.data.model

data class GstVerificationResponse (
    val cardData : Any?,
    val error : Int,
    val msg : String,
    val optransid : String,
    val orderid : String,
    val partnerreqid : String,
    val status : Int,
    val user_var1 : String,
    val user_var2 : String,



    val user_var3 : String
)
