/*
 * Holds three string values: a number, a date and a slot.
 */
package com.brivatro.retailer.data.model

data class SimData(
    val no: String,
    val date: String,
    val slot: String
)
