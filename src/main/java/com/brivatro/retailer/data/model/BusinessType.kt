/*
 * Pairs a key string with a description string; neither can be null.
 */
package com.brivatro.retailer.data.model

data class BusinessType(
    val description: String,
    val key: String
)
