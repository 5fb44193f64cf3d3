/*
 * Describes one advertising record with a document, a title, an integer id, a status, and string
 * timestamps paired with integer user ids.
 */
package com.brivatro.retailer.data.model

data class AdvertisingItem(
    val advertiseDoc: String,
    val advertiseId: Int,
    val advertiseTitle: String,
    val created_at: String,
    val created_by: Int,
    val status: String,
    val updated_at: String,
    val updated_by: Int
)
