/*
 * Carries a single nullable field, customer_imei1, which may be null.
 */
package com.brivatro.retailer.data.model

data class RemoveDeviceRequest(
    val customer_imei1: String?
)
