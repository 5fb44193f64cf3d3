/*
 * Wraps a list of Banner records; unlike AdvertisingResponse, its status is a Boolean rather than
 * a String.
 */
package com.brivatro.retailer.data.model

data class BannerResponse(
    val code: Int,
    val data: List<Banner>,
    val status: Boolean
)
