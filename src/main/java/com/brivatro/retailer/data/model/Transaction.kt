/*
 * Holds one wallet ledger entry as an immutable value: amounts and IDs are Int, dates and parties
 * are String, and the fields typed Any accept any non-null value.
 */
package com.brivatro.retailer.data.model

/**
 * As a data class, two entries are equal only when all 27 properties are equal, and copy() is the
 * way to change one field.
 */
data class Transaction(
    val deviceType: String,
    val fromUser: String,
    val rate: String,
    val toUser: String,
    val wallet_account_id: Int,
    val wallet_added_by: Int,
    val wallet_amount_credit: Int,
    val wallet_amount_debit: Int,
    val wallet_applied_date: String,
    val wallet_applied_ip: Any,
    val wallet_chq_bank_branch: Any,
    val wallet_chq_bank_name: Any,
    val wallet_chq_date: Any,
    val wallet_chq_no: Any,
    val wallet_commission_amount: Int,
    val wallet_commission_type: Any,
    val wallet_for_id: Int,
    val wallet_id: Int,
    val wallet_log_type: Int,
    val wallet_monitor_by: Any,
    val wallet_monitor_date: Any,
    val wallet_monitor_ip: Any,
    val wallet_order_reference: Int,
    val wallet_ref_wallet_id: Any,
    val wallet_remark: String,
    val wallet_status: Int,
    val wallet_transfer_type: Int
)
