/*
 * Gson's SerializedName binds the JSON key VerificationCode to verificationCode, and the other
 * fields bind by their own names.
 */
package com.brivatro.retailer.data.model

import com.google.gson.annotations.SerializedName

data class RemoveDeviceCodeResponse(
    @SerializedName("VerificationCode") val verificationCode: Int,
    val code: Int,
    val message: String,
    val status: Boolean
)
