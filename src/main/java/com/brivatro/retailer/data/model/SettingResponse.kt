/*
 * Wraps a list of Setting records with a numeric code and a status.
 */
package com.brivatro.retailer.data.model

data class SettingResponse(
    val code: Int,
    val data: List<Setting>,
    val status: String
)
