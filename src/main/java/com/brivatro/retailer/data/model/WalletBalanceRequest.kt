/*
 * Carries the user id and device type, both as strings, for a wallet balance request.
 */
package com.brivatro.retailer.data.model

data class WalletBalanceRequest(
    val userId: String, val deviceType: String
)
