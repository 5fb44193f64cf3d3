/*
 * Carries one user type identifier, stored as a String, as its only field.
 */
package com.brivatro.retailer.data.model

data class GetRetailerList(
    val userTypeId: String
)
