/*
 * Immutable holder for one add-customer Enach request: customer contact, date range, frequency,
 * amount cap, purpose and fee. Only redirect_url cannot be null.
 */
package com.brivatro.retailer.data.model

data class AddCustomerEnachRequest (
    val deviceId: String?,
    val consumer_id: String?,
    val customer_email_id: String?,
    val customer_mobile: String?,
    val customer_name: String?,
    val start_date: String?,
    val end_date: String?,
    val frequency:String?,
    val max_amount:String?,
    val purpose:String?,
    val enachProcessFee:String?,
    val redirect_url: String,
)
