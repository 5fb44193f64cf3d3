/*
 * Wraps one Int code, so data-class equality compares only that code.
 */
package com.brivatro.retailer.data.model

data class CodeItem(
    val code: Int
)
