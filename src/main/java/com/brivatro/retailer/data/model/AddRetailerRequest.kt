/*
 * Bundles the twelve non-null strings for a retailer's account, contact, company and location
 * details into one immutable value, mixing camelCase and snake_case property names.
 */
package com.brivatro.retailer.data.model

data class AddRetailerRequest(
    val fullName: String,
    val userName: String,
    val userEmail: String,
    val phoneNumber: String,
    val countryCode: String,
    val password: String,
    val company_name: String,
    val gstn_number: String,
    val country: String,
    val state: String,
    val city: String,
    val address: String
)
