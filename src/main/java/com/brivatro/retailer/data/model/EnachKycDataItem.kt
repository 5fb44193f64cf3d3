/*
 * Describes one member KYC record as Gson builds it from JSON. It holds identity, tax and bank
 * numbers, document fields, approval status, audit values and four verify flags.
 */
package com.brivatro.retailer.data.model

import com.google.gson.annotations.SerializedName

/**
 * Properties bind to JSON keys of the same name, so renaming one changes parsing; only the verify
 * flags map from other keys.
 */
data class EnachKycDataItem(
    val adhaar_back: String,
    val adhaar_front: String,
    val adhaar_no: String,
    val alt_phone: String,
    val approveStatus: String,
    val bank_ac_no: String,
    val bank_ifsc_code: String,
    val check_doc: String,
    val createdBy: Int,
    val createdOn: String,
    val enachKycId: Int,
    val gstin_doc: String,
    val gstin_no: String,
    val memberId: Int,
    val memberPinCode: String,
    val member_business_type: String,
    val pan_back: String,
    val pan_front: String,
    val pan_no: String,
    val retailer_image: String,
    val status: String,
    val updatedBy: Int,
    val updatedOn: Any,
    val userId: Int,
    @SerializedName("pan_verify") val member_pan_verify : String,
    @SerializedName("aadhar_verify") val member_aadhar_verify : String,
    @SerializedName("gst_verify") val member_gst_verify : String,
    @SerializedName("email_verify") val member_email_verify : String
)
