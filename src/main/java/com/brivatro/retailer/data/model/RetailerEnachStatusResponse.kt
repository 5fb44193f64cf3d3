/*
 * Response whose code and status are always present, while enachCreation, enachStatus and
 * kycApproveStatus may be null.
 */
package com.brivatro.retailer.data.model

data class RetailerEnachStatusResponse(
    val code: Int,
    val enachCreation: Boolean?,
    val enachStatus: Boolean?,
    val kycApproveStatus: String?,
    val status: Boolean
)
