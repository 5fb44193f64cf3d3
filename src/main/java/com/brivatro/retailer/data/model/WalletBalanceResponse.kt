/*
 * Wraps a single Wallet, not a list, with a code, status flag and message text.
 */
package com.brivatro.retailer.data.model

data class WalletBalanceResponse(
    val code: Int,
    val data: Wallet,
    val status: Boolean,
    val message: String
)
