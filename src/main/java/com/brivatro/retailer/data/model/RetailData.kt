/*
 * Immutable record of a new retailer's id, its creator's id, name and contact details.
 */
package com.brivatro.retailer.data.model

data class RetailData(
    val createdBy: Int,
    val email: String,
    val fullName: String,
    val newRetailerId: Int,
    val phoneNumber: String
)
