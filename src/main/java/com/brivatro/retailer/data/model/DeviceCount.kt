package com.brivatro.retailer.data.model

/**
 * All counts are held as strings, so parse them before doing any arithmetic.
 */
data class DeviceCount(
    val countInactive: String,
    val countInstalled: String,
    val countLock: String,
    val countUninstalled: String,
    val countUnlock: String,
    val countactive: String,
    val counttotal: String,
    val countInitiate:String
)
