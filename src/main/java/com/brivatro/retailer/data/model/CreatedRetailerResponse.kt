/*
 * Wraps one RetailData payload with a numeric code, a message and a Boolean status flag.
 */
package com.brivatro.retailer.data.model

data class CreatedRetailerResponse(
    val code: Int,
    val `data`: RetailData,
    val message: String,
    val status: Boolean
)
