package com.ht_locker.retailer.databinding

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ScrollView

/**
 * The views of activity_retailer_form. The pickers call the country, state and city fields
 * codeField, nameField and pickField, and the country picker calls the other two stateInput and cityInput.
 */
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
) {
    val codeField: EditText get() = etCountry
    val nameField: EditText get() = etState
    val pickField: EditText get() = etCity
    val stateInput: EditText get() = etState
    val cityInput: EditText get() = etCity

    // The names DialogClickListener kind 4 clears the form by, one for each remaining field.
    val ownerNameInput: EditText get() = etFullName
    val mobileInput: EditText get() = etUserName
    val emailInput: EditText get() = etEmail
    val shopNameInput: EditText get() = etCompanyName
    val gstInput: EditText get() = etReferralCode
    val panInput: EditText get() = etPassword
    val aadhaarInput: EditText get() = etConfirmPassword
    val pincodeInput: EditText get() = etCountry
    val addressInput: EditText get() = etAddress
}
