package com.brivatro.retailer.data.model

/**
 * Data class for installment options
 */
data class InstallmentOption(
    val count: Int,
    val amount: Double,
    val enachAmount: Double,
    val frequency: String
)
