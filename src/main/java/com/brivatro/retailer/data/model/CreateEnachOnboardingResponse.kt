/*
 * Data holder for one reply: numeric code, enachKycId, message, errors text and a Boolean status.
 */
package com.brivatro.retailer.data.model

data class CreateEnachOnboardingResponse(
    val code: Int,
    val enachKycId: Int,
    val message: String,
    val errors: String,
    val status: Boolean
)
