/*
 * Holds a code, a status flag and a non-null list of CountryCode entries.
 */
package com.brivatro.retailer.data.model

data class CountryCodeResponseModel(
    val code: Int,
    val `data`: List<CountryCode>,
    val status: Boolean
)
