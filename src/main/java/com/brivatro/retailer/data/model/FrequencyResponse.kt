/*
 * Carries FrequencyItem entries alongside an integer code and a boolean status.
 */
package com.brivatro.retailer.data.model

data class FrequencyResponse(
    val code: Int,
    val status: Boolean,
    val `data`: List<FrequencyItem>
)
