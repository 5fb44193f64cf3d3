/*
 * Holds the result of an add-Enach call as plain fields; only mandate_status is nullable.
 */
package com.brivatro.retailer.data.model

data class AddEnachResponse(
    val code: Int,
    val message: String,
    val status: Boolean,
    val mandate_status: String?,
    val enachMandateId: Int,
    val consumer_id: String,
    val bank_url: String,
    ){

}
