/*
 * Wraps a list of AdvertisingItem records with an integer code and a string status.
 */
package com.brivatro.retailer.data.model

data class AdvertisingResponse(
    val code: Int,
    val data: List<AdvertisingItem>,
    val status: String
)
