/*
 * Wraps a fetch reply: a code, a boolean status and a list of KYC records.
 */
package com.brivatro.retailer.data.model

data class EnachKycFetchDataResponse(
    val code: Int,
    val `data`: List<EnachKycDataItem>,
    val status: Boolean
)
