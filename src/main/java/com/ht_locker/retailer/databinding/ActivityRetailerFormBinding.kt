package com.ht_locker.retailer.databinding

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ScrollView

/** The views of activity_retailer_form. */
class ActivityRetailerFormBinding(
    val root: ScrollView,
    val backButton: View,
    val etFullName: EditText,
    val etUserName: EditText,
    val etEmail: EditText,
    val etCompanyName: EditText,
    val etReferralCode: EditText,
    val etPassword: EditText,
    val etConfirmPassword: EditText,
    val etCountry: EditText,
    val etState: EditText,
    val etCity: EditText,
    val etAddress: EditText,
    val btnSubmit: Button
)
