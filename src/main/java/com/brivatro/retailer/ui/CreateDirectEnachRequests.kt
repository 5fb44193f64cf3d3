package com.brivatro.retailer.ui

import com.brivatro.retailer.data.model.CreateDirectEnachRequest

/** The direct-mandate request under the form's names: the GST flag is the e-NACH fee flag, the multiplier the days. */
fun CreateDirectEnachRequest(
    email: String, mobile: String, customerName: String, downPayment: String, emiGstapplicable: String,
    bankAccount: String, frequency: String, frequencyMultiplier: String, installmentCount: String, interestRate: String,
    otherCharges: String, processingFee: String, upfront: String, companyName: String, refUrl: String, fixedStartTime: String,
) = CreateDirectEnachRequest(
    customer_email_id = email, customer_mobile = mobile, customer_name = customerName, downPayment = downPayment,
    enachProcessFee = emiGstapplicable, end_date = bankAccount, frequency = frequency, inDays = frequencyMultiplier,
    emiCount = installmentCount, intrestRate = interestRate, otherCharges = otherCharges, processingFee = processingFee,
    productAmount = upfront, purpose = companyName, redirect_url = refUrl, start_date = fixedStartTime
)
