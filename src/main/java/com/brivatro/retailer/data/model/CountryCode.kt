/*
 * One country entry whose phonecode is a String while id is Int.
 */
package com.brivatro.retailer.data.model

data class CountryCode(
    val id: Int,
    val iso3: String,
    val name: String,
    val phonecode: String
)
