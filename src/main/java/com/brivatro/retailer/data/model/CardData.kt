/*
 * Holds one card record: pan, both names, type, reference_id and valid flag.
 */
package com.brivatro.retailer.data.model

data class CardData(
    val father_name: String,
    val name_provided: String,
    val pan: String,
    val reference_id: Int,
    val registered_name: String,
    val type: String,
    val valid: Boolean
)
