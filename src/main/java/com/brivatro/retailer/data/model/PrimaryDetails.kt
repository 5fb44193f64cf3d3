/*
 * Holds one member's contact, business, address, tax, bank and verification fields as a read-only
 * value; the data class generates equality, hashing and copy() over every field.
 */
package com.brivatro.retailer.data.model

/**
 * All 23 properties are non-null Strings with no defaults, so every caller must supply each one,
 * and changing a single field means calling copy() with that field set.
 */
data class PrimaryDetails(
val userId : String,
val name : String,
val phone : String,
val alt_phone : String,
val email : String,
val firm_name : String,
val member_business_type : String,
val member_firm_address : String,
val member_city : String,
val member_state : String,
val memberPinCode : String,
val pan_no : String,
val adhaar_no : String,
val bank_ac_no : String,
val bank_ifsc_code : String,
val gstin_no : String,
val member_pan_verify : String,
val member_aadhar_verify : String,
val member_gst_verify : String,
val member_email_verify : String,
val member_aadhar_details : String,
val member_pan_details : String,
val member_gst_details : String,
)
