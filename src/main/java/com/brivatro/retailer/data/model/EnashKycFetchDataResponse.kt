package com.brivatro.retailer.data.model

/**
 * Here status is a Boolean and data holds the records.
 */
data class EnashKycFetchDataResponse(
    val code: Int,
    val `data`: List<EnachKycDataItme>,
    val status: Boolean
)
