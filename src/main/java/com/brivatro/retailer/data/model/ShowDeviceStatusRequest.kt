/*
 * Pairs one IMEI string with a map of string options.
 */
package com.brivatro.retailer.data.model

data class ShowDeviceStatusRequest(
    val customer_imei1: String,
    val options: Map<String,String>
    )
