/*
 * Flat data holder for one user's profile, with device fields, parent and distributor ids, and PIN
 * and password strings.
 */
package com.brivatro.retailer.data.model

data class LoginData(
    val address: String,
    val city: String,
    val cnfId: Int,
    val company_name: String,
    val country: String,
    val created_at: String,
    val deviceId: String,
    val distributorId: Int,
    val fosId: Int,
    val fullName: String,
    val gstn_number: String,
    val newDevice: String,
    val oldDevice: String,
    val parentId: Int,
    val password: String,
    val phoneNumber: String,
    val retailer_mpin: String,
    val state: String,
    val status: Int,
    val superDistributorId: Int,
    val tPin: String,
    val updated_at: Any,
    val userEmail: String,
    val userId: Int,
    val userName: String,
    val userTypeId: Int,
    val enach:String,
    val rootOneEnable:String,
    val rootTwoEnable:String
)
