/*
 * Describes one wallet: name and availability are required, the order reference may be null, and
 * each total defaults to zero.
 */
package com.brivatro.retailer.data.model

data class WalletDetails(
    val wallet_order_reference: Int? = null,
    val total_credit: Int = 0,
    val total_debit: Int = 0,
    val available_balance: Int = 0,
    val name: String,
    val isAvailable: Boolean
)
