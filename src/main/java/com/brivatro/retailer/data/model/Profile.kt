/*
 * Holds one user's account record: identity, contact, company, balance, device, PIN and status
 * fields, plus several numeric ids that refer to other accounts. Only paymentQRCode and UpiId are
 * nullable, so every other field must be set. updated_at is typed Any, so its shape is left
 * unchecked.
 */
package com.brivatro.retailer.data.model

data class Profile(
    val address: String,
    val available_balance: String,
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
    val enach: String,
    val rootOneEnable: String,
    val rootTwoEnable: String,
    val parentId: Int,
    val password: String,
    val phoneNumber: String,
    val retailer_mpin: String,
    val state: String,
    val paymentQRCode:String?,
    val UpiId:String?,
    val status: Int,
    val superDistributorId: Int,
    val tPin: Int,
    val updated_at: Any,
    val userEmail: String,
    val userId: Int,
    val userName: String,
    val userTypeId: Int
)
