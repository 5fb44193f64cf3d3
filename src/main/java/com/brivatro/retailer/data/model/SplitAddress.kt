/*
 * Holds an address split into eleven string parts, from house and street up to state, country and
 * pincode.
 */
package com.brivatro.retailer.data.model

data class SplitAddress(
    val country: String,
    val dist: String,
    val house: String,
    val landmark: String,
    val locality: String,
    val pincode: String,
    val po: String,
    val state: String,
    val street: String,
    val subdist: String,
    val vtc: String
)
