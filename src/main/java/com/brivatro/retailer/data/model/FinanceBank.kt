/*
 * Holds a single bank entry, identified only by its key string.
 */
package com.brivatro.retailer.data.model

data class FinanceBank(
    val key: String
)
