/*
 * Pairs a customer_imei1 value with an autoDeviceLock value, both typed String.
 */
package com.brivatro.retailer.data.model

data class ChangeAutoLockStatus (
    val customer_imei1:String,
    val autoDeviceLock:String
        )
