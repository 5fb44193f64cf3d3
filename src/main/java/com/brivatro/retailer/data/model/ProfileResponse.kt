/*
 * Wraps a list of Profile records with a numeric code and a boolean status.
 */
package com.brivatro.retailer.data.model

data class ProfileResponse(
    val code: Int,
    val data: List<Profile>,
    val status: Boolean
)
