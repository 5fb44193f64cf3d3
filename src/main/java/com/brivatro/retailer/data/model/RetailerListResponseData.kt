/*
 * One retailer entry holding parent, company, user and balance fields.
 */
package com.brivatro.retailer.data.model

/**
 * newDevice and oldDevice default to null when omitted; updated_at is typed Any, so callers must
 * check its runtime type.
 */
data class RetailerListResponseData(
    val ParentCompanyName: String,
    val ParentName: String,
    val available_balance: String,
    val company_name: String,
    val created_at: String,
    val distributorId: Int,
    val fullName: String,
    val newDevice: Int? = null,
    val oldDevice: Int? = null,
    val parentId: Int,
    val phoneNumber: String,
    val updated_at: Any,
    val userEmail: String,
    val userId: Int,
    val userName: String,
    val userTypeId: Int
)
