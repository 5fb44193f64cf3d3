/*
 * Holds a status code, success flag and a list of Transaction entries.
 */
package com.brivatro.retailer.data.model

data class WalletTransactionResponse(
    val code: Int,
    val data: List<Transaction>,
    val status: Boolean
)
