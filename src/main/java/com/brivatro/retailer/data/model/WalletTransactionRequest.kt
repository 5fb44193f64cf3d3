/*
 * Pairs a nullable user id with a nullable device id.
 */
package com.brivatro.retailer.data.model

data class WalletTransactionRequest(
    val userId: String?,
    val deviceId:String?
)
