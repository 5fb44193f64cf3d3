/*
 * Sales totals where only the two device counts are Int; the other totals are Strings and must be
 * parsed before arithmetic.
 */
package com.brivatro.retailer.data.model

data class SaleSummary(
    val emi_device_count: Int,
    val total_device_sold_count: Int,
    val total_down_payment_count: String,
    val total_loan_sale_count: String,
    val total_sales: String,
    val total_finance_values_plus_other_and_int: String,
    val total_dp: String
)
