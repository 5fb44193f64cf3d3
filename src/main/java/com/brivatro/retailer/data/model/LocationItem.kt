/*
 * Pairs an address and a date with coordinates that are kept as strings, not numbers.
 */
package com.brivatro.retailer.data.model

data class LocationItem(
    val address: String,
    val latitude: String,
    val longitude: String,
    val date: String
)
