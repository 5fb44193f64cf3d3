/*
 * Holds one card holder's identity record: name, birth details, contact fields, and the address
 * both whole and split.
 */
package com.brivatro.retailer.data.model

data class AadharData(
    val address: String,
    val care_of: String,
    val dob: String,
    val email: String,
    val gender: String,
    val mobile_hash: String,
    val name: String,
    val ref_id: String,
    val share_code: String,
    val split_address: SplitAddress,
    val status: String,
    val xml_file: String,
    val year_of_birth: String
)
