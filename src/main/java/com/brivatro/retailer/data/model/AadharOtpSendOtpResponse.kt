/*
 * Reply to an OTP send request, carrying OtpData with error, message and status.
 */
package com.brivatro.retailer.data.model

data class AadharOtpSendOtpResponse(
    val cardData: OtpData,
    val error: Int,
    val msg: String,
    val status: Int
)
