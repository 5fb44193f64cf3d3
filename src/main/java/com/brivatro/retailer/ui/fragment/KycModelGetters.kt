package com.brivatro.retailer.ui.fragment

import com.brivatro.retailer.data.model.AadharOtpSendOtpResponse
import com.brivatro.retailer.data.model.AadharVerificationResponse
import com.brivatro.retailer.data.model.BusinessType
import com.brivatro.retailer.data.model.CardData
import com.brivatro.retailer.data.model.CreateEnachOnboardingResponse
import com.brivatro.retailer.data.model.EnachBusinessTypeListResponse
import com.brivatro.retailer.data.model.EnachKycDataItem
import com.brivatro.retailer.data.model.EnachKycFetchDataResponse
import com.brivatro.retailer.data.model.GstData
import com.brivatro.retailer.data.model.GstVerificationResponse
import com.brivatro.retailer.data.model.OtpData
import com.brivatro.retailer.data.model.PanVerificationResponse

// KycResultHandler reads the KYC answers through Java-style getters.

internal fun PanVerificationResponse.getStatus() = status
internal fun PanVerificationResponse.getCardData() = cardData
internal fun PanVerificationResponse.getMsg() = msg

internal fun CardData.getPan() = pan
internal fun CardData.getRegistered_name() = registered_name

internal fun GstVerificationResponse.getStatus() = status
internal fun GstVerificationResponse.getCardData() = cardData
internal fun GstVerificationResponse.getMsg() = msg

internal fun GstData.getGSTIN() = GSTIN
internal fun GstData.getLegal_name_of_business() = legal_name_of_business
internal fun GstData.getPrincipal_place_address() = principal_place_address

internal fun AadharOtpSendOtpResponse.getStatus() = status
internal fun AadharOtpSendOtpResponse.getCardData() = cardData
internal fun AadharOtpSendOtpResponse.getMsg() = msg
internal fun AadharOtpSendOtpResponse.getError() = error

internal fun OtpData.getRef_id() = ref_id

internal fun AadharVerificationResponse.getStatus() = status
internal fun AadharVerificationResponse.getMsg() = msg

internal fun EnachBusinessTypeListResponse.getStatus() = status
internal fun EnachBusinessTypeListResponse.getData() = data

internal fun BusinessType.getKey() = key

internal fun CreateEnachOnboardingResponse.getStatus() = status
internal fun CreateEnachOnboardingResponse.getMessage() = message

internal fun EnachKycFetchDataResponse.getStatus() = status
internal fun EnachKycFetchDataResponse.getData() = data

internal fun EnachKycDataItem.getAdhaar_front() = adhaar_front
internal fun EnachKycDataItem.getAdhaar_back() = adhaar_back
internal fun EnachKycDataItem.getPan_front() = pan_front
internal fun EnachKycDataItem.getPan_back() = pan_back
internal fun EnachKycDataItem.getRetailer_image() = retailer_image
internal fun EnachKycDataItem.getGstin_doc() = gstin_doc
internal fun EnachKycDataItem.getCheck_doc() = check_doc
internal fun EnachKycDataItem.getAlt_phone() = alt_phone
internal fun EnachKycDataItem.getMemberPinCode() = memberPinCode
internal fun EnachKycDataItem.getMember_business_type() = member_business_type
internal fun EnachKycDataItem.getGstin_no() = gstin_no
internal fun EnachKycDataItem.getAdhaar_no() = adhaar_no
internal fun EnachKycDataItem.getPan_no() = pan_no
internal fun EnachKycDataItem.getBank_ac_no() = bank_ac_no
internal fun EnachKycDataItem.getBank_ifsc_code() = bank_ifsc_code
internal fun EnachKycDataItem.getMember_gst_verify() = member_gst_verify
internal fun EnachKycDataItem.getMember_pan_verify() = member_pan_verify
internal fun EnachKycDataItem.getMember_email_verify() = member_email_verify
internal fun EnachKycDataItem.getMember_aadhar_verify() = member_aadhar_verify
