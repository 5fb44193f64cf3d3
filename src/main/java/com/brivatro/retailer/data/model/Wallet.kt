/*
 * Holds wallet totals as whole-number credit, debit and available balance, plus an order
 * reference.
 */
package com.brivatro.retailer.data.model

data class Wallet(
    val available_balance: Int,
    val total_credit: Int,
    val total_debit: Int,
    val wallet_order_reference: Int
)
