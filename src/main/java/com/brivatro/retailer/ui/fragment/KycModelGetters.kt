package com.brivatro.retailer.ui.fragment

import com.brivatro.retailer.data.model.AadharOtpSendOtpResponse
import com.brivatro.retailer.data.model.AadharVerificationResponse
import com.brivatro.retailer.data.model.BusinessType
import com.brivatro.retailer.data.model.CardData
import com.brivatro.retailer.data.model.CreateEnachOnboardingResponse
import com.brivatro.retailer.data.model.EnachBusinessTypeListResponse
import com.brivatro.retailer.data.model.EnachKycDataItme
import com.brivatro.retailer.data.model.EnashKycFetchDataResponse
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

internal fun EnashKycFetchDataResponse.getStatus() = status
internal fun EnashKycFetchDataResponse.getData() = data

internal fun EnachKycDataItme.getAdhaar_front() = adhaar_front
internal fun EnachKycDataItme.getAdhaar_back() = adhaar_back
internal fun EnachKycDataItme.getPan_front() = pan_front
internal fun EnachKycDataItme.getPan_back() = pan_back
internal fun EnachKycDataItme.getRetailer_image() = retailer_image
internal fun EnachKycDataItme.getGstin_doc() = gstin_doc
internal fun EnachKycDataItme.getCheck_doc() = check_doc
internal fun EnachKycDataItme.getAlt_phone() = alt_phone
internal fun EnachKycDataItme.getMemberPinCode() = memberPinCode
internal fun EnachKycDataItme.getMember_business_type() = member_business_type
internal fun EnachKycDataItme.getGstin_no() = gstin_no
internal fun EnachKycDataItme.getAdhaar_no() = adhaar_no
internal fun EnachKycDataItme.getPan_no() = pan_no
internal fun EnachKycDataItme.getBank_ac_no() = bank_ac_no
internal fun EnachKycDataItme.getBank_ifsc_code() = bank_ifsc_code
internal fun EnachKycDataItme.getMember_gst_verify() = member_gst_verify
internal fun EnachKycDataItme.getMember_pan_verify() = member_pan_verify
internal fun EnachKycDataItme.getMember_email_verify() = member_email_verify
internal fun EnachKycDataItme.getMember_aadhar_verify() = member_aadhar_verify
