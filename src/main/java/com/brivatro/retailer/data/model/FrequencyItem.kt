/*
 * Describes one frequency option by its key, description text and a day string.
 */
package com.brivatro.retailer.data.model

data class FrequencyItem(
    val key: String,
    val description: String,
    val `day`: String
)
