package com.brivatro.retailer.ui.fragment

import com.brivatro.retailer.data.model.PrimaryDetails

/**
 * PrimaryDetails as the e-NACH KYC form fills it, by its own field names. The form keeps its
 * Aadhaar and e-mail ticks crossed (verifiedEmail marks the Aadhaar, verifiedAadhar the e-mail),
 * so emailVerificationStatus is the Aadhaar's and aadhaarVerificationStatus the e-mail's; extra1
 * to extra3 are the Aadhaar, PAN and GSTIN answers.
 */
fun PrimaryDetails(
    userId: String, name: String, phoneNumber: String, alternateNumber: String, emailId: String,
    firmName: String, businessType: String, firmAddress: String, city: String, state: String,
    pincode: String, pan: String, aadhaar: String, accountNumber: String, ifscNumber: String,
    gstNumber: String, panVerificationStatus: String, emailVerificationStatus: String,
    gstVerificationStatus: String, aadhaarVerificationStatus: String, extra1: String, extra2: String,
    extra3: String
) = PrimaryDetails(
    userId, name, phoneNumber, alternateNumber, emailId, firmName, businessType, firmAddress, city,
    state, pincode, pan, aadhaar, accountNumber, ifscNumber, gstNumber, panVerificationStatus,
    emailVerificationStatus, gstVerificationStatus, aadhaarVerificationStatus, extra1, extra2, extra3
)
