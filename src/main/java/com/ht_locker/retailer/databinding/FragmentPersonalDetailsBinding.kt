package com.ht_locker.retailer.databinding

import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

/**
 * The binding of fragment_personal_details (the retailer's e-NACH KYC form).
 */
class FragmentPersonalDetailsBinding(
    val root: ScrollView,
    val btnSave: Button,
    val btnVerifyAadhar: TextView,
    val btnVerifyEmail: TextView,
    val btnVerifyGst: TextView,
    val btnVerifyPan: TextView,
    val etAadharNumber: EditText,
    val etAccountNumber: EditText,
    val etAltPhoneCountryCode: EditText,
    val etAltPhoneNumber: EditText,
    val etBusinessType: EditText,
    val etEmail: EditText,
    val etFirmAddress: EditText,
    val etFirmName: EditText,
    val etGstNumber: EditText,
    val etIfscNumber: EditText,
    val etMemberCity: EditText,
    val etMemberPincode: EditText,
    val etMemberState: EditText,
    val etName: EditText,
    val etPanNumber: EditText,
    val etPhoneCountryCode: EditText,
    val etPhoneNumber: EditText,
    val ivVerifyAadhar: ImageView,
    val ivVerifyEmail: ImageView,
    val ivVerifyGst: ImageView,
    val ivVerifyPan: ImageView,
    val tvDownloadGstFrom: TextView
)
