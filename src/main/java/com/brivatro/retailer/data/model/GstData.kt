/*
 * Holds one taxpayer's GST registration record as plain values: dates, status and addresses stay
 * unparsed strings, while business activities form a list.
 */
package com.brivatro.retailer.data.model

/**
 * As a data class, equality compares every field, including the activities list.
 */
data class GstData(
    val GSTIN: String,
    val center_jurisdiction: String,
    val constitution_of_business: String,
    val date_of_registration: String,
    val gst_in_status: String,
    val last_update_date: String,
    val legal_name_of_business: String,
    val nature_of_business_activities: List<String>,
    val principal_place_address: String,
    val reference_id: Int,
    val state_jurisdiction: String,
    val taxpayer_type: String,
    val trade_name_of_business: String,
    val valid: Boolean
)
